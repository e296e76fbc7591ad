/*
 * Sends a new password for the account cached under KEY_USER_NAME through
 * UserPresenter.updatePassword, and closes the screen once onEvent receives the answer with a
 * toast. The extra KEY_SETTING_PASSWORD only changes the header title; the request sent is the
 * same either way.
 */
package com.welmerel.buddy.teacher.ui.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welmerel.buddy.teacher.ExtraKeys;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

/**
 * Sets a new password for the logged-in account (key_setting_password true: first password,
 * otherwise a change).
 */
public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mAetPwd;

    private UserPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView);
        mAetPwd = (EditText) findViewById(R.id.aet_pwd);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        // Without the extra, the header keeps whatever title it already has.
        if (getIntent().getBooleanExtra(ExtraKeys.KEY_SETTING_PASSWORD, false)) {
            headerView.setTitle(R.string.title_setting_password);
        }
        presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().userPresenter();
    }

    @Override
    protected void onDestroy() {
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        hideKeyboard();
        // The account comes from the cache written at login, not from anything typed on this
        // screen, and falls back to "" when nothing is stored.
        String account = (String) CacheStore.getInstance().get(this, ExtraKeys.KEY_USER_NAME, "");
        presenter.updatePassword(account, mAetPwd.getText().toString());
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Only a NetworkResult carrying tag 2 counts as the update answer and closes the screen;
        // any other event is left to the base class call above.
        if (event instanceof NetworkResult && ((NetworkResult) event).getTag() == 2) {
            showToastRes(R.string.toast_password_updated);
            finish();
        }
    }
}
