/*
 * Abstract fragment base that gives fragments the same loading dialog, error-to-toast mapping and
 * RxBus helpers as the activity base. It differs in three ways. Errors are ignored for UI once the
 * host activity is gone or finishing. onDestroy unregisters from RxBus itself, so subclasses only
 * need to call registerRxBus. There is no separate IOException branch, so with the network up a
 * plain IOException shows the unknown-error toast.
 */
package com.welmerel.buddy.teacher.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.ToastUtils;
import com.welmerel.commonlib.view.LoadingDialog;
import com.pwe.android.teach.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class BaseFragment extends Fragment implements BaseView {

    private LoadingDialog loadingDialog;

    /**
     * Holds the runtime subclass's simple name.
     */
    protected final String tag = getClass().getSimpleName();

    private boolean eventRegistered;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void showToast(String msg) {
        ToastUtils.showMessage(msg);
    }

    protected void showToastRes(@StringRes int resId) {
        // getString needs the fragment to be attached and throws IllegalStateException otherwise.
        showToast(getString(resId));
    }

    @Override
    public void showDefaultLoading() {
        showLoading(R.string.com_label_loading);
    }

    @Override
    public void showLoading(@StringRes int messageResId) {
        if (loadingDialog == null) {
            synchronized (this) {
                if (loadingDialog == null) {
                    // The dialog is built on the host activity's context, so the first call must
                    // happen while the fragment is attached.
                    loadingDialog = new LoadingDialog(getContext(), getString(messageResId));
                }
            }
        } else {
            loadingDialog.setMessage(getString(messageResId));
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void handleError(Throwable e) {
        dismissLoading();
        e.printStackTrace();
        // When detached or the host is finishing, only the dialog is closed and the trace printed.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (e instanceof CustomException) {
            CustomException exception = (CustomException) e;
            switch (exception.getCode()) {
                case 40102:
                case 40103:
                    // 这两个错误码需要退出登录
                    ActivityNavigator.logout(getContext());
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(e.getMessage())) {
                showToast(e.getMessage());
            }
        } else if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showToastRes(R.string.toast_network_none);
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof HttpException) {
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
    public void onDestroy() {
        dismissLoading();
        // Unregisters on destroy. This is a no-op when registerRxBus was never called.
        unregisterRxBus();
        super.onDestroy();
    }

    @Override
    public void onEvent(Object event) {

    }

    /**
     * Repeat calls while registered do nothing.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
