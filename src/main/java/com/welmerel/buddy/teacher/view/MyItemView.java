/*
 * Builds a settings row in code rather than from a layout: a title, a content text that takes the
 * remaining width, and an arrow only when one is given. Attribute values are read once in the
 * constructor, so the texts can only be changed later through getmTvContent. Default height and
 * side padding apply unless the layout gives its own.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pwe.android.teach.R;

/**
 * A settings row: title on the left, content text on the right and an optional arrow. Set in
 * layouts with app:itemTitle, app:itemContent and app:itemArrow (a drawable).
 */
public class MyItemView extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvContent;

    public MyItemView(Context context) {
        this(context, null);
    }

    public MyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));
        // The 15dp side padding is used only when the layout sets neither side; a row with
        // android:paddingLeft="20dp" keeps 20dp on the left and 0 on the right.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }

        // With the code-only constructor, attrs is null, and every attribute read below returns
        // null, giving an empty row without an arrow.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
        CharSequence title = a.getText(R.styleable.MyItemView_itemTitle);
        CharSequence content = a.getText(R.styleable.MyItemView_itemContent);
        Drawable arrow = a.getDrawable(R.styleable.MyItemView_itemArrow);
        // The TypedArray is recycled only after all three values are read, because it must not be
        // used after recycle.
        a.recycle();

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvTitle.setTextColor(0xFF333333);
        mTvTitle.setText(title);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvContent = new TextView(context);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvContent.setTextColor(0xFF999999);
        mTvContent.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // One line, but not setSingleLine: that scrolls horizontally, laying an END-aligned text out
        // about a million pixels to the right once a movement method (AboutActivity's links) is set.
        mTvContent.setMaxLines(1);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        mTvContent.setText(content);
        // Width 0 with weight 1 lets the content fill the space between the title and the arrow,
        // so its END gravity puts the text right beside the arrow.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        contentParams.leftMargin = dp(10);
        addView(mTvContent, contentParams);

        if (arrow != null) {
            ImageView arrowView = new ImageView(context);
            arrowView.setImageDrawable(arrow);
            LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowParams.leftMargin = dp(8);
            addView(arrowView, arrowParams);
        }
    }

    /**
     * Rounds to whole pixels, so 15dp at density 1.5 gives Math.round(22.5) = 23.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * The only way to reach the content text after construction, for example to change its text or
     * attach a movement method.
     */
    public TextView getmTvContent() {
        return mTvContent;
    }
}
