/*
 * Shows messages through one shared Toast, built on first use from the application context with a
 * custom layout. The Toast is pinned to the top, stretched to full width by reflection, and
 * dismissed when tapped. Because the same Toast is reused, each message replaces the text on
 * screen and restarts the long duration.
 */
package com.welmerel.buddy.teacher.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerel.buddy.teacher.AppApplication;
import com.pwe.android.teach.R;

import java.lang.reflect.Field;

public class ToastUtils extends Toast {
    private static volatile Toast toast;

    private ToastUtils(Context context) {
        super(context);
    }

    private static Toast getToast() {
        if (toast == null) {
            synchronized (ToastUtils.class) {
                toast = new Toast(AppApplication.getAppContext());
                // The layout must contain a TextView with id tv_toast, which displayMessage fills
                // in.
                View toastView = LayoutInflater.from(AppApplication.getAppContext()).inflate(R.layout.layout_toast, null);
                toast.setView(toastView);
                toast.setGravity(Gravity.TOP, 0, 0);
                applyToastParams(toast);
                toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                toastView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast.cancel();
                    }
                });
            }
        }
        return toast;
    }

    public static void showMessage(@StringRes int stringId) {
        showMessage(AppApplication.getAppContext().getString(stringId));
    }

    public static void showMessage(String message) {
        displayMessage(message);
    }

    private static void displayMessage(String message) {
        Toast toast = getToast();
        TextView tv_toast = toast.getView().findViewById(R.id.tv_toast);
        tv_toast.setText(message);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    private static void applyToastParams(Toast toast) {
        try {
            // Reads the private mTN field of Toast and its mParams window parameters. If either is
            // absent or inaccessible, the exception is printed and the toast keeps its default
            // size, flags and animation.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) paramsField.get(tn);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Flags are assigned, not OR-ed, so these two replace any flags already set.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            layoutParams.windowAnimations = R.style.BaseToastAnimation;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
