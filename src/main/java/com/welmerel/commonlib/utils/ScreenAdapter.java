package com.welmerel.commonlib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Density adaptation to a 360dp design width: the density is rewritten so that the screen is
 * 360dp wide, and layouts written in dp keep their proportions on every screen. The user's font
 * scale is kept.
 */
public class ScreenAdapter {

    private static final float DESIGN_WIDTH_DP = 360f;

    private static Application sApplication;
    /**
     * The system values are saved before adaptWidth overwrites the metrics. Their ratio,
     * scaledDensity / density, is the user's font scale.
     */
    private static float sSystemDensity;
    private static float sSystemScaledDensity;

    /**
     * Remembers the system density and font scale; a later font size change in the system
     * settings is picked up.
     */
    public static void init(final Application application) {
        sApplication = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        sSystemDensity = metrics.density;
        sSystemScaledDensity = metrics.scaledDensity;
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig != null && newConfig.fontScale > 0) {
                    // Reads the scaled density that the application resources report after the
                    // change.
                    sSystemScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Applies the design-width density to the application and the activity. In landscape the
     * screen height is the width the design was made for.
     */
    public static void adaptWidth(Activity activity, boolean isLandscape) {
        // Falls back to lazy init when init was never called.
        if (sApplication == null) {
            init(activity.getApplication());
        }
        DisplayMetrics appMetrics = sApplication.getResources().getDisplayMetrics();
        int widthPixels = isLandscape ? appMetrics.heightPixels : appMetrics.widthPixels;
        // For example, 1080 px / 360 gives a density of 3.0 and a densityDpi of 160 × 3 = 480.
        float density = widthPixels / DESIGN_WIDTH_DP;
        // Keeps the font scale: with a system density of 2.0 and a scaled density of 2.3, a
        // density of 3.0 gives 3.45.
        float scaledDensity = density * (sSystemScaledDensity / sSystemDensity);
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);

        appMetrics.density = density;
        appMetrics.scaledDensity = scaledDensity;
        appMetrics.densityDpi = densityDpi;

        // The activity has its own metrics object, so both it and the application get the same
        // values.
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        activityMetrics.densityDpi = densityDpi;
    }
}
