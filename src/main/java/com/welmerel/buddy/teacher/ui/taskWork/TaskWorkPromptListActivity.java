/*
 * Shows the list of beans passed in the intent with a count label, and lets the user send a prompt
 * for one work id. onCreate reads the id, the list and a flag saying whether a prompt was already
 * sent, then fills the adapter and label and disables the button when the flag is set. Tapping the
 * button asks the presenter to prompt. The presenter answers through onEvent on success or
 * handleError on failure. Both paths close the screen, setting RESULT_OK when the prompt succeeded
 * or the server answered with CODE_WORK_PROMPT.
 */
package com.welmerel.buddy.teacher.ui.taskWork;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.teacher.adapter.taskwork.TaskWorkStudentNameAdapter;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkStudentBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.taskWork.presenter.TaskWorkPresenter;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

public class TaskWorkPromptListActivity extends BaseActivity {

  @BindView(R.id.headerView)
  HeaderView mHeaderView;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_unfinish_count)
  TextView mTvUnFinish;
  @BindView(R.id.btn_prompt)
  Button mBtnPrompt;

  private TaskWorkStudentNameAdapter adapter;

  private TaskWorkPresenter presenter;
  private int workId;
  private List<TaskWorkStudentBean> beans = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_work_check_list);
    ButterKnife.bind(this);
    // Builds the presenter with this activity as its view; it must run before any click can reach
    // onViewClicked, and onDestroy relies on it too.
    initComponent();
    // Missing extras fall back to 0 for the id and false for the flag; workId is passed unchanged
    // to presenter.prompt.
    workId = getIntent().getIntExtra("id", 0);
    beans = getIntent().getParcelableArrayListExtra("bean");
    boolean isPrompt = getIntent().getBooleanExtra("key_prompt", false);

    adapter = new TaskWorkStudentNameAdapter(mRecyclerView, false);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(adapter);
    adapter.setData(beans);
    // When the flag is true the button is disabled and its text replaced, so a second prompt
    // cannot be sent from this screen.
    mBtnPrompt.setEnabled(!isPrompt);
    if (isPrompt) {
      mBtnPrompt.setText(R.string.toast_prompt_today);
    }
    String unfinish = getString(R.string.label_unfinish_count);
    // The format string receives the list size; for example, three beans fill its placeholder with
    // 3.
    mTvUnFinish.setText(String.format(unfinish, beans.size()));
  }


  @OnClick({R.id.btn_prompt})
  public void onViewClicked() {
    presenter.prompt(workId);
  }

  @OnClick(R.id.layout_header_back)
  public void onBack(){
    finish();
  }

  private void initComponent() {
    presenter = PresenterComponentImpl.builder()
        .activityModule(new ActivityModule(this))
        .build().taskWorkPresenter();
  }

  @Override
  public void onEvent(Object object) {
    super.onEvent(object);
    // Only a NetworkResult, the type the presenter's prompt call delivers, disables the button,
    // shows the confirmation toast and returns RESULT_OK; other events stop at the base handler.
    if (object instanceof NetworkResult) {
      mBtnPrompt.setEnabled(false);
      showToastRes(R.string.label_prompt_today);
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  public void handleError(Throwable throwable) {
    super.handleError(throwable);
    // An error whose code equals CODE_WORK_PROMPT also gives the caller RESULT_OK; for any other
    // error this method sets no result before finishing.
    if (throwable instanceof CustomException) {
      int code = ((CustomException) throwable).getCode();
      if (code == NetworkResult.CODE_WORK_PROMPT) {
        setResult(RESULT_OK);
        finish();
      }
    }
    finish();
  }

  @Override
  protected void onDestroy() {
    // The presenter disposes its subscriptions before the activity is torn down, so a late prompt
    // response does not reach this screen.
    presenter.disposeAll();
    super.onDestroy();
  }
}
