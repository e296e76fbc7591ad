/*
 * Base activity that gives each screen one shared loading dialog, a mapping from exceptions to
 * toast messages, opt-in RxBus registration and window styling. onCreate adapts the screen width,
 * and setContentView styles the status bar after the layout is set. showLoading creates the dialog
 * on first use, and dismissLoading, handleError and onDestroy all close it. handleError, which
 * onError also reaches, picks a toast by exception type and can log the user out. Network state is
 * refreshed on each resume and pause. RxBus registration is left to subclasses, and nothing here
 * unregisters on destroy, so they must call unregisterRxBus themselves.
 */
package com.welmerel.buddy.teacher.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.hwangjr.rxbus.RxBus;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.ToastUtils;
import com.welmerel.buddy.teacher.utils.WindowUtils;
import com.welmerel.buddy.teacher.utils.statusbar.StatusBarUtils;
import com.welmerel.commonlib.utils.ScreenAdapter;
import com.welmerel.commonlib.view.LoadingDialog;
import com.pwe.android.teach.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class BaseActivity extends AppCompatActivity implements BaseView {

    private LoadingDialog loadingDialog;

    /**
     * Holds the runtime subclass's simple name, so a ForgetPasswordActivity instance gets
     * "ForgetPasswordActivity".
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Records whether this instance is registered on RxBus, so neither register nor unregister
     * runs twice in a row.
     */
    private boolean eventRegistered;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        ScreenAdapter.adaptWidth(this, false);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // setStatusBarColor exists only from API 21, so older devices that lack light status bar
        // support keep their default bar.
        if (!StatusBarUtils.applyLightStatusBar(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /* 不支持亮色状态栏时设置状态栏背景色 */
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_status_bg));
        }
    }

    @Override
    public void showDefaultLoading() {
        showLoading(R.string.com_label_loading);
    }

    @Override
    public void showLoading(@StringRes int messageResId) {
        // The dialog is built on the first call with that call's text and then reused. For
        // example, showDefaultLoading followed by showLoading(x) shows the same dialog with only
        // the text changed to x.
        if (loadingDialog == null) {
            synchronized (this) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this, getString(messageResId));
                }
            }
        } else {
            loadingDialog.setMessage(getString(messageResId));
        }
        loadingDialog.show();
    }

    /**
     * 刘海屏Notch屏幕适配
     */
    protected void adaptDisplayCutout() {
        WindowUtils.applyCutoutStyle(this);
        // layoutInDisplayCutoutMode exists only from API 28. SHORT_EDGES lets the window extend
        // into the cutout on the short screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Writing the params back is what makes the window apply the changed cutout mode.
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing when no dialog exists yet or it is already hidden, so handleError and
        // onDestroy can both call it freely.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void handleError(Throwable e) {
        // The dialog is closed before the finishing check, so it still goes away when the toast
        // and logout are skipped.
        dismissLoading();
        e.printStackTrace();
        if (isFinishing()) {
            return;
        }
        // The branch order decides the message. A CustomException shows its own message. Otherwise
        // no network wins over the exception type, then connect, timeout or HTTP errors, then
        // other IOExceptions, and anything else shows the unknown-error toast.
        if (e instanceof CustomException) {
            CustomException exception = (CustomException) e;
            switch (exception.getCode()) {
                case 40102:
                case 40103:
                    // 这两个错误码需要退出登录
                    ActivityNavigator.logout(this);
                    break;
                default:
                    break;
            }
            // The server message is still shown after a logout. A null or empty message gives no
            // toast.
            if (!TextUtils.isEmpty(e.getMessage())) {
                showToast(e.getMessage());
            }
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.toast_network_none);
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof HttpException) {
            showToastRes(R.string.toast_network_error);
        } else if (e instanceof IOException) {
            showToastRes(R.string.toast_network_error);
        } else {
            showToastRes(R.string.toast_unknown_error);
        }
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the activity's window still
        // exists.
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Empty default, for subclasses to override.
     */
    @Override
    public void onEvent(Object event) {
    }

    /**
     * A second call while registered is a no-op.
     */
    protected void registerRxBus() {
        if (!eventRegistered) {
            synchronized (this) {
                if (!eventRegistered) {
                    RxBus.get().register(this);
                    eventRegistered = true;
                }
            }
        }
    }

    /**
     * Calling this without a prior register does nothing.
     */
    protected void unregisterRxBus() {
        if (eventRegistered) {
            synchronized (this) {
                if (eventRegistered) {
                    RxBus.get().unregister(this);
                    eventRegistered = false;
                }
            }
        }
    }

    protected void showToastRes(@StringRes int resId) {
        // Resolves the text first so both toast paths end in the same ToastUtils call.
        showToast(getString(resId));
    }

    protected void showToast(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkUtils.refreshNetworkState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkUtils.refreshNetworkState();
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity finishes, while the focused view still has
        // its window token.
        hideKeyboard();
        super.finish();
    }

    public void hideKeyboard() {
        //隐藏软键盘
        View view = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when nothing has focus, and then there is nothing to hide.
        if (view != null && manager != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
