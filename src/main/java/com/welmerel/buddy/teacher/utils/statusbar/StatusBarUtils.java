package com.welmerel.buddy.teacher.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar styling shared by the screens.
 */
public class StatusBarUtils {

    /**
     * Switches the status bar to dark icons where the platform allows it (API 23+) and says
     * whether it did; callers give the bar a background colour when it did not.
     */
    public static boolean applyLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // OR-ing keeps the flags already set on the decor view.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    /**
     * Makes the status bar transparent and lets the content start at the top of the screen.
     */
    public static void setupStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent status bar ignores setStatusBarColor, so that flag is cleared first.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the colour take effect.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        View decorView = activity.getWindow().getDecorView();
        // These flags apply on every version. Content then starts under the status bar, so headers
        // must pad themselves, for example with key_notch_top.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
