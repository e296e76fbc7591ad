/*
 * Sends a teacher's suggestion through the user presenter and closes when the server answers. The
 * submit button trims the text and refuses an empty one with a toast. Otherwise it hides the
 * keyboard and calls submitSuggestion. Any NetworkResult event that follows counts as success. The
 * presenter's work is disposed in onDestroy.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.pwe.android.teach.R;

/**
 * Sends the teacher's suggestion to the server.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mEtContent;
    private UserPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mEtContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .userPresenter();
    }

    @Override
    protected void onDestroy() {
        presenter.disposeAll();
        super.onDestroy();
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty and is never
        // sent.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.toast_feedback_empty);
            return;
        }
        hideKeyboard();
        presenter.submitSuggestion(content);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Any NetworkResult is taken as the reply to the submit, since this screen sends no other
        // request.
        if (event instanceof NetworkResult) {
            showToastRes(R.string.toast_feedback_success);
            finish();
        }
    }
}
