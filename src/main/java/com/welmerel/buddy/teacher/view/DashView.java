/*
 * Draws a 1dp dashed light-grey line across the view's middle, rebuilding the path from the
 * current size on every draw. The colour can be changed later from a resource.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A dashed line through the middle of the view, vertical when the view is taller than wide,
 * else horizontal.
 */
public class DashView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dash and gap are both 3dp, so at density 2.0 the line alternates 6px drawn and 6px
        // blank.
        float dash = dp(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(0xFFDDDDDD);
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the context before
     * redrawing.
     */
    public void setLineColor(@ColorRes int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The path field is reused and reset on each draw, so onDraw allocates nothing.
        path.reset();
        // Padding is ignored, and a square view counts as horizontal; a 10x10 view gets a line
        // from (0,5) to (10,5).
        if (height > width) {
            path.moveTo(width / 2f, 0);
            path.lineTo(width / 2f, height);
        } else {
            path.moveTo(0, height / 2f);
            path.lineTo(width, height / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
