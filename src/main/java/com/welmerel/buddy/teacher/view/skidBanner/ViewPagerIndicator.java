/*
 * Draws one dot per real banner item and follows the pager through a page-change listener added in
 * setViewPager. The pager's position is reduced modulo the item count to pick the opaque dot.
 * Nothing is drawn until a positive count is given.
 */
package com.welmerel.buddy.teacher.view.skidBanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Dots under a banner, one per page, the current one opaque. The pager may loop (more pages
 * than real items), so the current dot is the page position modulo the count.
 */
public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    /**
     * Kept in 0..count-1 by the modulo in setViewPager and onPageSelected.
     */
    private int selected;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call adds another listener and none are removed; every listener reads the current count
     * field, so all of them pick the same dot.
     */
    public void setViewPager(ViewPager viewPager, int count) {
        this.count = count;
        // Pager item 7 with three real items marks dot 7 % 3 = 1.
        this.selected = count > 0 ? viewPager.getCurrentItem() % count : 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A count of zero skips the modulo, avoiding a division by zero.
                if (ViewPagerIndicator.this.count > 0) {
                    selected = position % ViewPagerIndicator.this.count;
                    invalidate();
                }
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // The width is split into equal slots with one dot centred in each; a 90px view with three
        // items gets centres at 15, 45 and 75.
        float slot = (float) getWidth() / count;
        // The radius is 3dp, shrunk to half the slot width or the height when either is smaller,
        // so neighbouring dots never overlap.
        float radius = Math.min(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()), Math.min(slot, getHeight()) / 2f);
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The selected dot is opaque white and the others are half-transparent white.
            paint.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(slot * i + slot / 2f, cy, radius, paint);
        }
    }
}
