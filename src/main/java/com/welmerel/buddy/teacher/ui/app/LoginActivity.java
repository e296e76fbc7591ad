package com.welmerel.buddy.teacher.ui.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.welmerel.buddy.teacher.ExtraKeys;
import com.welmerel.buddy.teacher.bean.GradeResult;
import com.welmerel.buddy.teacher.bean.UserBean;
import com.welmerel.buddy.teacher.bean.UserInfoResult;
import com.welmerel.buddy.teacher.bean.VersionUpdateResult;
import com.welmerel.buddy.teacher.bean.init.InitResult;
import com.welmerel.buddy.teacher.db.RealmUtil;
import com.welmerel.buddy.teacher.injector.component.PresenterComponent;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.service.QueryMessageService;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.pwe.android.teach.R;

/**
 * Launcher. With a stored session that has not expired it loads the startup data and opens the
 * main screen; otherwise it shows the login form. After a login the session is stored, push and
 * the user's Realm are set up, the unread counts are queried, and the same startup data is loaded before the main screen opens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Startup requests that must answer before the main screen opens: init, version, grade.
     */
    private static final int STARTUP_REQUESTS = 3;

    private View mLlLoginForm;
    private EditText mAetAccount;
    private EditText mAetPassword;

    private UserPresenter userPresenter;
    private AppPresenter appPresenter;

    private String account;
    /**
     * True only while the startup requests are outstanding; startupAnswered ignores every answer
     * while it is false.
     */
    private boolean loadingStartup;
    /**
     * Counts down from STARTUP_REQUESTS. The main screen opens when it reaches zero.
     */
    private int pendingStartup;
    /**
     * Set once a 40102 or 40103 code arrives and never cleared here, so every later error on this
     * screen is dropped.
     */
    private boolean sessionRefused;

    /**
     * A session counts as valid while its expiry (ms) lies ahead and the account is cached.
     */
    public static boolean isLoggedIn(Context context) {
        // A missing expiry reads as 0, which is never ahead of the clock, so a fresh install
        // always shows the form.
        long expired = (Long) ConfigHelper.getInstance().get(context, "accessTokenExpired", 0L);
        String userName = (String) CacheStore.getInstance().get(context, ExtraKeys.KEY_USER_NAME, "");
        return expired > System.currentTimeMillis() && !TextUtils.isEmpty(userName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mLlLoginForm = findViewById(R.id.ll_login_form);
        mAetAccount = (EditText) findViewById(R.id.aet_account);
        mAetPassword = (EditText) findViewById(R.id.aet_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_register_protocol).setOnClickListener(this);
        findViewById(R.id.tv_service_protocol).setOnClickListener(this);
        findViewById(R.id.tv_privacy_protocol).setOnClickListener(this);

        PresenterComponent component = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build();
        userPresenter = component.userPresenter();
        appPresenter = component.appPresenter();

        // The cached account fills the form even when the session has expired, so only the
        // password has to be typed.
        account = (String) CacheStore.getInstance().get(this, ExtraKeys.KEY_USER_NAME, "");
        mAetAccount.setText(account);

        // Offline, the form stays visible even with a valid session, and no startup request is
        // made.
        if (isLoggedIn(this) && NetworkUtils.isNetworkAvailable(this)) {
            mLlLoginForm.setVisibility(View.GONE);
            loadStartupData();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending login keeps a late UserInfoResult from reaching a destroyed
        // screen.
        userPresenter.disposeAll();
        appPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_password:
                ActivityNavigator.openForgetPassword(this, mAetAccount.getText().toString().trim());
                break;
            case R.id.tv_register_protocol:
                ActivityNavigator.openRegisterProtocol(this);
                break;
            case R.id.tv_service_protocol:
                ActivityNavigator.openServiceProtocol(this);
                break;
            case R.id.tv_privacy_protocol:
                ActivityNavigator.openPrivacyProtocol(this);
                break;
            default:
                break;
        }
    }

    private void login() {
        String userName = mAetAccount.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so surrounding spaces stay part of it.
        String password = mAetPassword.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToastRes(R.string.toast_account_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.toast_password_empty);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.toast_network_none);
            return;
        }
        hideKeyboard();
        // Set only after every check passes; saveSession uses this field as the Realm name and the
        // push alias.
        account = userName;
        userPresenter.login(userName, password, true);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof UserInfoResult) {
            // The session is saved before loadStartupData, so the token and account are stored
            // before the startup requests go out.
            saveSession(((UserInfoResult) event).getData());
            loadStartupData();
        } else if (event instanceof InitResult) {
            CourseThemeCache.setCourseTheme((InitResult) event);
            // Each startup answer counts once, whatever its kind.
            startupAnswered();
        } else if (event instanceof VersionUpdateResult || event instanceof GradeResult) {
            startupAnswered();
        }
    }

    @Override
    public void handleError(Throwable e) {
        // Once the session was refused, the other startup answers are dropped: one logout.
        if (sessionRefused) {
            return;
        }
        super.handleError(e);
        // A failed login is outside startup and gets only the base class handling.
        if (!loadingStartup) {
            return;
        }
        if (e instanceof CustomException) {
            int code = ((CustomException) e).getCode();
            // The session was refused; the base class has already logged out.
            if (code == 40102 || code == 40103) {
                loadingStartup = false;
                sessionRefused = true;
                return;
            }
        }
        // The tabs request their data again, so a failed startup request does not stop the start.
        startupAnswered();
    }

    /**
     * Stores what the rest of the app reads: token and expiry (AppModule, AppApplication),
     * member, name, avatar, school and grade (same keys and types as StartupRepository), and the
     * account that names the Realm file and the push alias. Then resumes push, opens the
     * user's Realm and queries the unread counts.
     */
    private void saveSession(UserBean user) {
        Context context = getApplicationContext();
        ConfigHelper config = ConfigHelper.getInstance();
        if (user != null) {
            config.put(context, "key_token", user.getToken());
            config.put(context, "accessTokenExpired", user.getAccessTokenExpired());
            config.put(context, "key_member", user.getId());
            config.put(context, "key_name", user.getName());
            config.put(context, "key_avatar", user.getAvatar());
            if (user.getSchool() != null) {
                config.put(context, "key_school_id", user.getSchool().getId());
                config.put(context, "key_school_name", user.getSchool().getName());
            }
            if (user.getGrade() != null) {
                config.put(context, "key_grade_id", user.getGrade().getId());
                config.put(context, "key_grade_name", user.getGrade().getName());
                config.put(context, "key_grade_rank", user.getGrade().getRank());
                config.put(context, "key_grade_num", user.getGrade().getStudentNum());
            }
        }
        // The account is stored even when the result carries no user.
        CacheStore.getInstance().put(context, ExtraKeys.KEY_USER_NAME, account);

        JPushInterface.resumePush(context);
        // The 1 is the sequence number JPush returns in its alias callback.
        JPushInterface.setAlias(context, 1, account);
        // Each account has its own Realm, named by the account.
        RealmUtil.openRealm(account);
        // The query made when the app came to the foreground had no session yet.
        startService(new Intent(context, QueryMessageService.class));
    }

    /**
     * The tabs read the init data when their views are created, so the main screen opens only
     * after init, version check and grade info have answered.
     */
    private void loadStartupData() {
        loadingStartup = true;
        // Reset on every call, so each call waits for three new answers: 3, 2, 1, then 0 opens the
        // main screen.
        pendingStartup = STARTUP_REQUESTS;
        appPresenter.requestInit();
        appPresenter.checkVersion();
        appPresenter.fetchGradeInfo();
    }

    private void startupAnswered() {
        // Answers after the main screen opened, or after a refused session, change nothing.
        if (!loadingStartup) {
            return;
        }
        pendingStartup--;
        if (pendingStartup <= 0) {
            loadingStartup = false;
            ActivityNavigator.openMain(this);
            // Finishing keeps back on the main screen from returning to the login.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A password reset returns the phone it was made for.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String phone = data.getStringExtra(ExtraKeys.KEY_PHONE);
            if (!TextUtils.isEmpty(phone)) {
                mAetAccount.setText(phone);
                // A password typed for the old credentials no longer applies.
                mAetPassword.setText("");
            }
        }
    }
}
