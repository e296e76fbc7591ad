/*
 * Draws the whole chart in onDraw from two inputs: the value list and an optional maximum.
 * Changing either one redraws. The web always has at least three spokes, and its size comes from
 * the padded content box. When no positive maximum is set, the largest value is used as the
 * maximum.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart: one axis per value, starting at the top and going clockwise, over a web of
 * concentric polygons; the values form a filled polygon scaled so that the max value reaches
 * the outer ring. Fewer than three values draw only the web.
 */
public class RadarView extends View {

    /**
     * Four rings, at 1/4, 2/4, 3/4 and all of the radius.
     */
    private static final int RINGS = 4;

    private final List<Float> dataList = new ArrayList<>();
    /**
     * A value of zero or below means none is set, and the largest data value is used instead.
     */
    private float maxValue;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float line = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setStrokeWidth(line);
        webPaint.setColor(0xFFE0E0E0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x66FF9A2E);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(line * 1.5f);
        strokePaint.setColor(0xFFFF9A2E);
    }

    public void setDataList(List<? extends Number> values) {
        dataList.clear();
        if (values != null) {
            for (Number value : values) {
                // Null entries become 0, keeping their place on the axis order.
                dataList.add(value == null ? 0f : value.floatValue());
            }
        }
        invalidate();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = (float) maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The web is drawn with at least three spokes, so two values still show a triangle web
        // with no data polygon.
        int count = Math.max(dataList.size(), 3);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The radius is half the smaller padded side, but the centre is the view's centre; a
        // 200x150 view without padding gets radius 75 at (100,75).
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0) {
            return;
        }

        for (int ring = 1; ring <= RINGS; ring++) {
            float r = radius * ring / RINGS;
            path.reset();
            for (int i = 0; i < count; i++) {
                // With x from sine and y minus cosine, index 0 points straight up, and larger
                // angles go clockwise because screen y grows downwards; with four axes, index 1
                // points right.
                float x = centerX + (float) (r * Math.sin(angle(i, count)));
                float y = centerY - (float) (r * Math.cos(angle(i, count)));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(centerX, centerY,
                    centerX + (float) (radius * Math.sin(angle(i, count))),
                    centerY - (float) (radius * Math.cos(angle(i, count))), webPaint);
        }

        if (dataList.size() < 3) {
            return;
        }
        float max = maxValue;
        // Starting from the set maximum (zero or below), the loop finds the largest value; for 2,
        // 5, 3 the max becomes 5. If every value is zero or below, nothing is filled.
        if (max <= 0) {
            for (float value : dataList) {
                max = Math.max(max, value);
            }
        }
        if (max <= 0) {
            return;
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            // The ratio is clamped to 0..1; with max 10, a value of 5 reaches half the radius, 15
            // stops at the outer ring and -3 sits at the centre.
            float r = radius * Math.min(Math.max(dataList.get(i), 0f) / max, 1f);
            float x = centerX + (float) (r * Math.sin(angle(i, count)));
            float y = centerY - (float) (r * Math.cos(angle(i, count)));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        // Fill first and outline second, so the solid edge lies on top of the translucent fill.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }

    /**
     * The index's share of a full turn; index 2 of 5 gives 2π·2/5, which is 144 degrees.
     */
    private static double angle(int index, int count) {
        return 2 * Math.PI * index / count;
    }
}
