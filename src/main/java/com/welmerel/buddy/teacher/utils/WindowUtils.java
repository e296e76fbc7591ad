package com.welmerel.buddy.teacher.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.statusbar.StatusBarUtils;

/**
 * Window setup for screens whose header is drawn under the status bar (and a display cutout).
 */
public class WindowUtils {

    /**
     * Lets the activity's content run under a transparent status bar and stores what screens need
     * to push their header down: "key_notch_top" (int px, the status bar height) and "key_notch"
     * (boolean, whether the window reports a display cutout).
     */
    public static void applyCutoutStyle(Activity activity) {
        // The status bar is set up before the cutout is read.
        StatusBarUtils.setupStatusBar(activity);
        View decorView = activity.getWindow().getDecorView();

        boolean hasNotch = false;
        // Display cutouts exist only from API 28; earlier devices always store false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the view is attached, so an earlier call stores no
            // notch.
            WindowInsets insets = decorView.getRootWindowInsets();
            hasNotch = insets != null && insets.getDisplayCutout() != null;
        }
        // Both values are overwritten on every call, so they reflect the last activity set up.
        CacheStore.getInstance().put(activity, "key_notch", hasNotch);
        CacheStore.getInstance().put(activity, "key_notch_top", getStatusBarHeight(activity));
    }

    private static int getStatusBarHeight(Activity activity) {
        // This reads the platform's status_bar_height dimen. A missing resource gives 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
