/*
 * Custom line chart that plots integer values on a y range from 0 to maxValue. It draws a
 * gradient-filled area under the line, white points, x-axis labels, solid lines at the top and the
 * baseline, and a dashed line at half of maxValue. setData stores the data and range; updateData
 * copies the lists and posts initPaints plus invalidate, optionally behind scale animations.
 * onDraw lays everything out from the view size and rebuilds labelbounds, which the
 * GestureDetector uses to turn a tap into onItemClick, while horizontal drags and flings become
 * onPageChange calls.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welmerel.commonlib.utils.DensityUtils;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps gesture state across events: selectedIndex and tappedIndex each mark one item for a single
 * draw, and animating blocks swipes while a scale animation runs.
 */
public class WXSportStatistics extends View implements View.OnTouchListener {
    float viewHeight = 0;
    float viewWidth = 0;
    List<Integer> values = new ArrayList<Integer>();
    List<String> labels = new ArrayList<String>();
    /**
     * 子项 label 的坐标
     */
    List<RectF> labelbounds = new ArrayList<RectF>();
    /**
     * y轴 坐标最大值
     */
    int maxValue = 0;
    /**
     * x轴显示label 个数
     */
    private int labelCapacity = 10;
    /**
     * x轴左右间隔label 个数
     */
    private int emptyLabelCount = 3;
    private Paint pointPaint;
    private Paint textPaint;
    private Paint selectedTextPaint;
    private Paint linePaint;
    private Paint areaPaint;
    private float pointSpacing;            // 点与点间隔
    int highlightColor = Color.argb(250, 255, 242, 195);
    // 点半径 
    int pointRadius = 6;
    // 底部预留距离 
    int bottomPadding = 0;
    // 选中焦点和选中的 label
    public int selectedIndex = -1;
    private int averageValue = 0; // y轴 平均值
    private Path chartPath;
    OnItemClickListener listener;
    /**
     * Index whose value is printed above its point on the next draw; onDraw sets it back to -1
     * after drawing it once.
     */
    int tappedIndex = -1;
    int groupIndex = 0;
    GestureDetector gestureDetector;
    /**
     * Horizontal drag distance summed over one gesture; onDown and finger-up clear it.
     */
    private int scrollOffset;
    /**
     * Set once a drag crosses the threshold, so one gesture triggers at most one onPageChange and
     * a fling at its end is ignored.
     */
    private boolean scrollEdgeHit;
    /**
     * The drag distance that turns a page; twice this number, read as pixels per second, is the
     * fling speed needed.
     */
    private int swipeThreshold;
    Animation showAnimation;// 显示动画
    Animation hideAnimation;// 隐藏动画
    private boolean animating;
    Shader gradientShader;
    private int leftPadding;
    private int topPadding = 0;

    /**
     * Sizes are set before initPaints, which builds the paints and the gesture detector; the
     * one-argument constructor repeats the same steps for views created in code.
     */
    public WXSportStatistics(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointRadius = DensityUtils.dpToPx(context, 4);
        bottomPadding = DensityUtils.dpToPx(context, 24);
        topPadding = DensityUtils.dpToPx(context, 16);
        leftPadding = bottomPadding;
        swipeThreshold = DensityUtils.dpToPx(context, 100);
        initPaints();
    }

    public WXSportStatistics(Context context) {
        super(context);
        pointRadius = DensityUtils.dpToPx(context, 4);
        bottomPadding = DensityUtils.dpToPx(context, 24);
        topPadding = DensityUtils.dpToPx(context, 16);
        leftPadding = bottomPadding;
        swipeThreshold = DensityUtils.dpToPx(context, 100);
        initPaints();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Each run rebuilds every paint, a new empty chartPath and a new GestureDetector; updateData
     * posts this method, so all of these are recreated for every data set.
     */
    private void initPaints() {
        // Width and height are read here and again in onSizeChanged, so a draw before updateData
        // posts this method, or after a resize, sees the chart's real size.
        viewHeight = getHeight();
        viewWidth = getWidth();
        // 点
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(2.0f);
        pointPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        pointPaint.setStyle(Paint.Style.FILL);
        // label
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(4.0f);
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 11));
        // 选中的 label
        selectedTextPaint = new Paint();
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStrokeWidth(4.0f);
        selectedTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextSize(DensityUtils.dpToPx(getContext(), 11));
        // 线 paint
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2.0f);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        linePaint.setStyle(Paint.Style.STROKE);
        // 线条下面的背景
        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStrokeWidth(0f);
        areaPaint.setColor(Color.rgb(255, 255, 255));
        areaPaint.setStyle(Paint.Style.FILL);
        chartPath = new Path();
        // The gradient runs from orange_dark at y=0 to transparent at the height read now; before
        // layout that height is 0, and updateData's posted call rebuilds the gradient after the
        // view has a size.
        gradientShader = new LinearGradient(0, 0, 0, getHeight(),
                new int[]{ContextCompat.getColor(getContext(), R.color.orange_dark), getResources().getColor(R.color.transparent)}, null, Shader.TileMode.CLAMP);
        areaPaint.setShader(gradientShader);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Each new gesture starts with no accumulated drag, and page changes are allowed
                // again.
                scrollOffset = 0;
                scrollEdgeHit = false;
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float x = e.getX();
                float y = e.getY();
                // labelbounds holds full-height columns one pointSpacing wide, centred on each
                // point, so a tap anywhere in a column selects that index; the first match wins.
                for (int i = 0; i < labelbounds.size(); i++) {
                    RectF r = labelbounds.get(i);
                    if (r.contains(x, y)) {
                        if (listener != null) {
                            tappedIndex = i;
                            selectedIndex = i;
                            listener.onItemClick(groupIndex, i);
                        }
                        break;
                    }
                }
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                Log.w("test", "onScroll " + distanceX + " total " + scrollOffset);
                if (animating || scrollEdgeHit) {
                    return false;
                }
                // distanceX is the last x minus the current x, so it is negative while the finger
                // moves right. With a 300px threshold, a 310px drag to the right sums to -310 and
                // fires onPageChange(true).
                scrollOffset += distanceX;
                if (scrollOffset < -swipeThreshold) {
                    if (listener != null) {
                        listener.onPageChange(true);
                    }
                    scrollEdgeHit = true;
                } else if (scrollOffset > swipeThreshold) {
                    if (listener != null) {
                        listener.onPageChange(false);
                    }
                    scrollEdgeHit = true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                Log.w("test", "onFling " + velocityX);
                if (animating) {
                    return false;
                }
                if (scrollEdgeHit) {
                    return false;
                }
                // velocityX is positive for a rightward fling, matching onScroll: with a 300px
                // threshold, a fling faster than 600 px/s to the right reports true.
                if (velocityX > swipeThreshold * 2) {
                    if (listener != null) {
                        listener.onPageChange(true);
                    }
                } else if (velocityX < -swipeThreshold * 2) {
                    if (listener != null) {
                        listener.onPageChange(false);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Draws in four passes over the same index order: the area fill with its connecting segments,
     * then the labels, then the points with their tap areas, then the reference lines, which are
     * drawn even with no data.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.w("test", " ondraw ");
        // height is the y of the baseline; values map linearly from it (value 0) up to topPadding
        // (maxValue).
        float height = viewHeight - bottomPadding;
        // A single value is placed at mid-width; otherwise the points span the width minus both
        // insets, so width 1080, leftPadding 72 and 7 values give (1080 - 144) / 6 = 156px.
        if (values.size() == 1) {
            pointSpacing = viewWidth / 2;
        } else {
            pointSpacing = (viewWidth - leftPadding * 2) / (values.size() - 1);
        }
        float measureTextOfLabel = 0;

        if (values != null && values.size() != 0 && labels != null && labels.size() != 0) {
            // Float arithmetic: viewHeight 600, bottomPadding 72 and topPadding 48 give height
            // 528, and a value of 40 with maxValue 80 lands at 528 - 480 * 0.5 = 288. A zero
            // maxValue yields infinity or NaN rather than an exception, and the maxValue check
            // below replaces it.
            for (int i = 0; i < values.size(); i++) {
                // 这里算的是y值。
                float y = height - (height - topPadding) * values.get(i) / maxValue;//top
                float x = leftPadding + i * pointSpacing;//left
                // A value too small to clear a point radius above the baseline is lifted so the
                // whole circle stays above it; the next two checks keep y inside the chart
                // vertically.
                if (values.get(i) * height / maxValue < pointRadius) {
                    y = height - pointRadius - 1f;
                }
                if (y < pointRadius) {
                    y = pointRadius + 1f;//top
                }
                if (y > (height - pointRadius)) {
                    y = height - pointRadius + 1f;
                }
                if (maxValue == 0) {
                    y = height - pointRadius - 1f;
                }
                // 画折线
                if (i == 0) {
                    // The path starts at the first point; with one value only this branch runs, so
                    // no area is filled.
                    chartPath.moveTo(x, y);
                } else if (i == values.size() - 1) {
                    chartPath.lineTo(x, y);
                    // On the last point the outline drops to the baseline, runs back to the left
                    // inset and is closed before it is filled with the gradient paint.
                    chartPath.lineTo(x, height);
                    chartPath.lineTo(leftPadding, height);
                    chartPath.lineTo(leftPadding, height - (values.get(0) * height / maxValue));
                    chartPath.close();
                    canvas.drawPath(chartPath, areaPaint);
                } else {
                    chartPath.lineTo(x, y);
                }
                // 画线
                if (i != values.size() - 1) {
                    // The next point's y is recomputed with the same clamps as the point itself,
                    // so each segment ends where the next circle is drawn.
                    float next_y = height - (height - topPadding) * values.get(i + 1) / maxValue;
                    float next_x = leftPadding + (i + 1) * pointSpacing;
                    if (values.get(i + 1) * height / maxValue < pointRadius) {
                        next_y = height - pointRadius - 1f;
                    }
                    if (next_y < pointRadius) {
                        next_y = pointRadius + 1f;
                    }
                    if (maxValue == 0) {
                        next_y = height - pointRadius - 1f;
                    }
                    if (next_y > (height - pointRadius)) {
                        next_y = height - pointRadius + 1f;
                    }
                    canvas.drawLine(x, y, next_x, next_y, pointPaint);
                }
            }

            labelbounds.clear();
            // 画labels
            for (int i = 0; i < labels.size(); i++) {
                float x = leftPadding + i * pointSpacing;
                String fullText = labels.get(i);
                String text = fullText;
                measureTextOfLabel = measureText(textPaint, fullText);
                int length = fullText.length();
                if (measureTextOfLabel > pointSpacing) {
                    // An overlong label keeps a share of its characters in proportion to the
                    // space: a 10-character label 200px wide in 156px keeps round(7.8) = 8
                    // characters plus "..", centred on its point.
                    int subIndex = Math.round(pointSpacing * length / measureTextOfLabel);
                    String subText = fullText.substring(0, subIndex) + "..";
                    float wid = measureText(textPaint, subText);
                    x = x - Math.min(wid, pointSpacing) / 2;
                    text = subText;

                } else {
                    x = x - (int) measureTextOfLabel / 2;
                }
                // 靠近左右边缘的 label 重新截断并贴边显示
                if (x < 10f) {
                    // A label that would start within 10px of the left edge is pinned at x = 10
                    // and cut to fit leftPadding - 10 plus half a spacing, keeping subIndex - 1
                    // characters before "..".
                    float wid = leftPadding - 10 + pointSpacing / 2;
                    if (wid < measureTextOfLabel) {
                        int subIndex = Math.round(fullText.length() * wid / measureTextOfLabel);
                        if (subIndex < fullText.length()) {
                            text = fullText.substring(0, subIndex - 1) + "..";
                        }
                    }
                    x = 10f;
                } else if ((x + measureTextOfLabel) >= (viewWidth - 10)) {
                    // The right edge mirrors this: the label is cut with the same width budget and
                    // then placed to end 10px from the edge.
                    float wid = leftPadding - 10 + pointSpacing / 2;
                    if (wid < measureTextOfLabel) {
                        int subIndex = Math.round(fullText.length() * wid / measureTextOfLabel);
                        if (subIndex < fullText.length()) {
                            text = fullText.substring(0, subIndex - 1) + "..";
                        }
                        measureTextOfLabel = measureText(textPaint, text);
                        x = viewWidth - 10 - measureTextOfLabel;
                    } else {
                        x = viewWidth - 10 - measureTextOfLabel;
                    }
                }
                // The selected label uses selectedTextPaint once; selectedIndex is then cleared,
                // so the highlight lasts only until the next redraw.
                if (selectedIndex == i) {
                    canvas.drawText(text, x, viewHeight - 2, selectedTextPaint);
                    selectedIndex = -1;
                } else {
                    canvas.drawText(text, x, viewHeight - 2, textPaint);
                }
            }
            // 画点
            for (int i = 0; i < values.size(); i++) {
                // 这里算的是y值。
                float y = height - (height - topPadding) * values.get(i) / maxValue;//top
                float x = leftPadding + i * pointSpacing;//left
                if (values.get(i) * height / maxValue < pointRadius) {
                    y = height - pointRadius - 1f;
                }
                if (y < pointRadius) {
                    y = pointRadius + 1f;
                }
                if (y > (height - pointRadius)) {
                    y = height - pointRadius + 1f;
                }
                if (maxValue == 0) {
                    y = height - pointRadius - 1f;
                }
                canvas.drawCircle(x, y, pointRadius, pointPaint);
                RectF label = new RectF();
                // The tap area for index i spans half a spacing on each side of the point and the
                // full view height; onSingleTapUp tests taps against these.
                label.set(x - pointSpacing / 2, 0, x + pointSpacing / 2, getHeight());
                if (tappedIndex == i) {
                    // The tapped value is printed at the top, one text height down, and shifted so
                    // it stays inside the view at either edge; the halves of its width use integer
                    // division.
                    int width1 = measureText(selectedTextPaint, values.get(i) + "");
                    int textHeight = (int) getTextHeight(selectedTextPaint);
                    if ((x - width1 / 2) < 0) {
                        canvas.drawText(values.get(i) + "", x, textHeight, selectedTextPaint);
                    } else if ((x + width1 / 2) > viewWidth) {
                        canvas.drawText(values.get(i) + "", x - width1, textHeight, selectedTextPaint);
                    } else {
                        canvas.drawText(values.get(i) + "", x - width1 / 2, textHeight, selectedTextPaint);
                    }
                    tappedIndex = -1;
                }
                labelbounds.add(label);
            }
        }
        drawAverageLine(canvas);
    }


    /**
     * Copies both lists so later changes by the caller do not reach the chart, then posts
     * initPaints and invalidate to run after the current message. With animate, the view is hidden
     * and the scale-in animation starts after delay ms, making the view visible on start and
     * clearing animating on end.
     */
    private void updateData(final List<String> labels, final List<Integer> values, final boolean animate, int delay) {
        this.labels = new ArrayList<String>();
        this.labels.addAll(labels);
        this.values = new ArrayList<Integer>();
        this.values.addAll(values);
        post(new Runnable() {

            @Override
            public void run() {
                initPaints();
                invalidate();
            }
        });
        if (animate) {
            animating = true;
            setVisibility(View.INVISIBLE);
            showAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.sacle_bottom_in);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }
            });
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    startAnimation(showAnimation);
                }
            }, delay);
        }
    }

    /**
     * 设置数据:
     *
     * @param values
     * @param animate   显示样式是否 animate
     * @param labels,  x轴label
     * @param listener ,监听器
     * @param groupIndex
     * @param maxValue y轴坐标最大值
     */
    public void setData(final List<Integer> values, final boolean animate, final List<String> labels,
                        OnItemClickListener listener, int groupIndex, int maxValue) {
        this.listener = listener;
        this.groupIndex = groupIndex;
        this.maxValue = maxValue;
        this.averageValue = 0;
        if (labels != null) {
            this.emptyLabelCount = labelCapacity - labels.size();
        }
        // The first data set, or any call with animate false, goes straight to updateData with a
        // 600ms show delay; otherwise the current chart scales out first, and the update follows
        // 10ms after that animation ends.
        if (this.values == null || this.values.size() == 0 || !animate) {
            updateData(labels, values, animate, 600);
        } else {
            animating = true;
            hideAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.sacle_bottom_out);
            startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    setVisibility(View.INVISIBLE);
                    updateData(labels, values, animate, 10);
                }
            });
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs only where this view is registered as an OnTouchListener: finger-up clears the drag
        // sum, and returning true consumes every event it receives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollOffset = 0;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view, which the detector needs in order to report scrolls, flings and
        // taps.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * chartIndex is the groupIndex from setData and entriesIndex is the tapped point; isRight is
     * true for a rightward drag or fling.
     */
    public static interface OnItemClickListener {
        public void onItemClick(int chartIndex, int entriesIndex);

        public void onPageChange(boolean isRight);
    }

    public void refresh() {
        setData(values, false, labels, listener, groupIndex, maxValue);
    }

    /**
     * 测量宽度
     *
     * @param paint
     * @param text
     * @return
     */
    public int measureText(Paint paint, String text) {
        // Sums each character's width rounded up, so widths of 6.2 and 6.2 give 14 rather than
        // 12.4; null or empty text gives 0.
        int textWidth = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                textWidth += (int) Math.ceil(widths[j]);
            }
        }

        return textWidth;
    }

    /**
     * 获取文字高度
     */
    public static float getTextHeight(Paint paint) {
        // ascent is negative, so descent - ascent is the full line height; onDraw uses it as the
        // baseline for the value text at the top.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * 画中间虚线
     */
    private void drawAverageLine(Canvas canvas) {
        // Draws solid lines at the maxValue level and at the baseline, a dashed line at
        // averageValue, and both numbers centred in the left inset. With maxValue 0 nothing is
        // drawn, and averageValue has already been set to 0 by then.
        linePaint.setStyle(Paint.Style.STROKE);
        // setData clears averageValue, so it is the midpoint of the current maxValue: 80 gives 40,
        // and 120 afterwards gives 60.
        if (averageValue == 0) {
            averageValue = maxValue / 2;
        }
        if (maxValue == 0) {
            return;
        }
        float viewHeight = this.viewHeight - bottomPadding;
        // Same mapping as the points: with height 528 and topPadding 48, an averageValue of 40 out
        // of 80 sits at y = 288, level with a point of value 40.
        float y = viewHeight - (viewHeight - topPadding) * averageValue / maxValue;

        canvas.drawLine(leftPadding, topPadding, getWidth() - leftPadding, topPadding, linePaint);
        canvas.drawLine(leftPadding, viewHeight, getWidth() - leftPadding, viewHeight, linePaint);

        Path path = new Path();
        path.moveTo(leftPadding, y);
        path.lineTo(getWidth() - leftPadding, y);
        DashPathEffect pathEffect = new DashPathEffect(new float[]{6, 5, 6, 5}, 2);
        linePaint.setPathEffect(pathEffect);
        canvas.drawPath(path, linePaint);
        String text = String.valueOf(averageValue);
        TextPaint tp = new TextPaint();
        tp.setAntiAlias(true);
        tp.setColor(ContextCompat.getColor(getContext(), R.color.white));
        tp.setTextAlign(Paint.Align.CENTER);
        tp.setTextSize(DensityUtils.dpToPx(getContext(), 12));
        Layout.getDesiredWidth(text, tp);
        canvas.drawText(text, leftPadding / 2, y + pointRadius, tp);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawText(String.valueOf(maxValue), leftPadding / 2, topPadding + pointRadius, tp);
    }
}
