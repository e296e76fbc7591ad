package com.welmerel.commonlib.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * Converts dp to whole pixels with the context's current density, rounding to the nearest
     * pixel (negative values too).
     */
    public static int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 10dp is 27.5 px and rounds to 28 px.
        return Math.round(dpValue * density);
    }
}
