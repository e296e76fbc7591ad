/*
 * Edits the teacher's name and hands the saved name back to the caller. onCreate fills the field
 * from key_user_name and puts the cursor at the end. The header's right button calls save. save
 * trims the text, rejects an empty one with a toast, and sends it with AccountApi.TYPE_NAME. The
 * trimmed name is kept in a field so the NetworkResult handler can return it under key_user_name
 * with RESULT_OK.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.account.AccountApi;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.pwe.android.teach.R;

/**
 * Edits the teacher's name (extra key_user_name); on save returns RESULT_OK with the new name under
 * key_user_name.
 */
public class UpdateNameActivity extends BaseActivity {

    private EditText mEtName;
    private UserPresenter presenter;
    /**
     * Trimmed name last sent; onEvent returns this value, not the field's current text.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        mEtName = (EditText) findViewById(R.id.et_name);
        String current = getIntent().getStringExtra("key_user_name");
        if (current != null) {
            mEtName.setText(current);
            // The cursor goes after the last character so typing continues the existing name.
            mEtName.setSelection(current.length());
        }
        findViewById(R.id.layout_header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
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

    private void save() {
        name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastRes(R.string.toast_name_empty);
            return;
        }
        hideKeyboard();
        presenter.setUserInfo(name, AccountApi.TYPE_NAME);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Any NetworkResult ends the screen, since save is the only request made here.
        if (event instanceof NetworkResult) {
            showToastRes(R.string.toast_save_success);
            Intent intent = new Intent();
            intent.putExtra("key_user_name", name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
