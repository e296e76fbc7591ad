/*
 * Shows the students passed in through the intent as a list with their count, and lets the teacher
 * send a prompt for one work id through WorkPresenter. The outcome comes back asynchronously: any
 * NetworkResult reaching onEvent counts as sent, and handleError closes the screen, with RESULT_OK
 * only for the CODE_WORK_PROMPT error.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmerel.buddy.teacher.adapter.ClassListAdapter;
import com.welmerel.buddy.teacher.bean.ChildBean;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.work.presenter.WorkPresenter;
import com.pwe.android.teach.R;

import java.util.ArrayList;

/**
 * Lists the students who have not finished a published course and lets the teacher prompt them once.
 */
public class WorkPromptListActivity extends BaseActivity {

  private Button mBtnPrompt;

  private WorkPresenter presenter;
  private int workId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_work_check_list);
    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    TextView tvUnFinish = findViewById(R.id.tv_unfinish_count);
    mBtnPrompt = findViewById(R.id.btn_prompt);
    presenter = PresenterComponentImpl.builder()
        .activityModule(new ActivityModule(this))
        .build().workPresenter();
    // A missing id extra gives 0, which is passed to submitWork unchanged.
    workId = getIntent().getIntExtra("id", 0);
    ArrayList<ChildBean> beans = getIntent().getParcelableArrayListExtra("bean");
    boolean isPrompt = getIntent().getBooleanExtra("key_prompt", false);

    ClassListAdapter adapter = new ClassListAdapter(recyclerView, false);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    adapter.setData(beans);
    // When key_prompt says a prompt already went out, the button starts disabled and shows the
    // toast_prompt_today text instead.
    mBtnPrompt.setEnabled(!isPrompt);
    if (isPrompt) {
      mBtnPrompt.setText(R.string.toast_prompt_today);
    }
    tvUnFinish.setText(String.format(getString(R.string.label_unfinish_count), beans.size()));
    mBtnPrompt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each click sends a request, and the answer arrives through onEvent or handleError below.
        presenter.submitWork(workId);
      }
    });
  }

  @Override
  public void onEvent(Object object) {
    super.onEvent(object);
    if (object instanceof NetworkResult) {
      mBtnPrompt.setEnabled(false);
      showToastRes(R.string.label_prompt_today);
      // RESULT_OK tells the calling screen that the prompt was sent before this one closes.
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  public void handleError(Throwable throwable) {
    super.handleError(throwable);
    // This error code also returns RESULT_OK, so the caller treats it like a sent prompt; any
    // other error closes with the default result.
    if (throwable instanceof CustomException
        && ((CustomException) throwable).getCode() == NetworkResult.CODE_WORK_PROMPT) {
      setResult(RESULT_OK);
    }
    finish();
  }

  @Override
  protected void onDestroy() {
    // disposeAll runs before super.onDestroy, while the activity is still alive.
    presenter.disposeAll();
    super.onDestroy();
  }
}
