package com.welmerel.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pwe.android.teach.R;

/**
 * Title bar of the screens: back button (layout_header_back), title (header_title) and a right
 * action (layout_header_right), inflated from layout_header_view. A title can be given in the
 * layout with android:text, the right action text with android:hint (hidden when empty).
 *
 * The back button finishes the hosting activity unless the screen sets its own click listener
 * (most bind layout_header_back with ButterKnife).
 */
public class HeaderView extends RelativeLayout {

    private TextView mTvTitle;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated views directly as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_header_view, this, true);
        mTvTitle = findViewById(R.id.header_title);

        // Attribute ids in ascending order, as obtainStyledAttributes requires (text < hint).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = a.getText(0);
        CharSequence action = a.getText(1);
        // The array is recycled as soon as both texts are read; it is not used afterwards.
        a.recycle();
        // Without android:text, the title set in the layout file stays.
        if (title != null) {
            mTvTitle.setText(title);
        }
        TextView right = findViewById(R.id.layout_header_right);
        // The right action is optional in the layout.
        if (right != null) {
            // A missing hint clears the text and hides the view.
            right.setText(action);
            right.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
        }

        View back = findViewById(R.id.layout_header_back);
        if (back != null) {
            // A screen that sets its own listener on layout_header_back replaces this one.
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getContext() may be a ContextWrapper, such as a themed one, around the
                    // activity, so the chain is unwrapped.
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * Follows base contexts until it finds an Activity. Returns null if the chain ends without
     * one, for example at the application context.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        mTvTitle.setText(resId);
    }

    public TextView getTextHeaderTitle() {
        return mTvTitle;
    }
}
