// Stand-in for RealtimeBlurView (com.github.mmin18, not served). The real view blurs what lies behind
// it with RenderScript (native, unavailable under Robolectric); this one only draws the library's
// default translucent overlay colour over it.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    private static final int DEFAULT_OVERLAY_COLOR = 0xAAFFFFFF;

    /**
     * XML attributes are ignored, unlike the library.
     */
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(DEFAULT_OVERLAY_COLOR);
    }
}
