/*
 * Handles a forgotten password on one screen. The get-code button asks UserPresenter to send a
 * verify code; the submit button checks that phone, code and new password are not empty, then asks
 * the presenter to change the password. Results come back through onEvent. A NetworkResult tagged
 * 3 finishes with RESULT_OK and the phone; any other NetworkResult starts a 60-second lockout on
 * the get-code button.
 */
package com.welmerel.buddy.teacher.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmerel.buddy.teacher.ExtraKeys;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.welmerel.buddy.teacher.view.AutoEditTextView;
import com.pwe.android.teach.R;

/**
 * Resets a forgotten password: get a verify code for the phone, then send phone, code and the new
 * password. On success it returns RESULT_OK with the phone under key_phone.
 */
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * 60000 ms, the wait before another code may be requested.
     */
    private static final long CODE_INTERVAL_MS = 60 * 1000;

    AutoEditTextView mAetPhone;
    AutoEditTextView mAetPwd;
    AutoEditTextView mAetCode;
    TextView tvGetCode;
    Button btnRegister;
    LinearLayout mLlAll;

    private UserPresenter presenter;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().userPresenter();
        // The phone is prefilled from the caller's key_phone extra. A missing extra leaves the
        // field empty.
        mAetPhone.setText(getIntent().getStringExtra(ExtraKeys.KEY_PHONE));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from touching the views of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // disposeAll drops the presenter's pending requests, so no result arrives after
        // destruction.
        presenter.disposeAll();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // The phone is trimmed, but the password is not, so its leading and trailing spaces are
        // kept.
        String phone = mAetPhone.getText().toString().trim();
        String pwd = mAetPwd.getText().toString();
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(phone)) {
                    showToastRes(R.string.toast_phone_empty);
                    return;
                }
                // The current password field goes along with the phone, even if it is still empty.
                presenter.sendVerifyCode(phone, pwd);
                break;
            case R.id.btn_register:
                String code = mAetCode.getText().toString().trim();
                // The checks run in the order phone, code, password, and the first empty field is
                // the one reported.
                if (TextUtils.isEmpty(phone)) {
                    showToastRes(R.string.toast_phone_empty);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToastRes(R.string.toast_code_empty);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToastRes(R.string.toast_password_empty);
                    return;
                }
                hideKeyboard();
                presenter.changePassword(phone, code, pwd);
                break;
            default:
                break;
        }
    }

    public void onBack() {
        finish();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Events that are not NetworkResult are left to the base class alone.
        if (!(event instanceof NetworkResult)) {
            return;
        }
        // Tag 3 is handled as the password-change result. Any other tagged NetworkResult is taken
        // as the code having been sent.
        if (((NetworkResult) event).getTag() == 3) {
            showToastRes(R.string.toast_password_reset);
            Intent data = new Intent();
            // The phone is read again from the field, trimmed, for the caller to use.
            data.putExtra(ExtraKeys.KEY_PHONE, mAetPhone.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        } else {
            showToastRes(R.string.toast_code_sent);
            startCountDown();
        }
    }

    /**
     * The get-code button stays disabled and shows the seconds left until a new code may be sent.
     */
    private void startCountDown() {
        // The button is disabled first so it cannot be pressed again during the countdown.
        tvGetCode.setEnabled(false);
        // The timer runs 60000 ms and ticks about every 1000 ms.
        countDownTimer = new CountDownTimer(CODE_INTERVAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds are rounded down: 42500 ms left shows 42.
                tvGetCode.setText(getString(R.string.label_code_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the time is up, the button is enabled again and gets its original label
                // back.
                tvGetCode.setEnabled(true);
                tvGetCode.setText(R.string.label_get_code);
            }
        };
        countDownTimer.start();
    }
}
