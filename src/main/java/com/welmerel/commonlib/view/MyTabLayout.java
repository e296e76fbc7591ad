package com.welmerel.commonlib.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The design library TabLayout under the common library's name, for use in layouts.
 */
public class MyTabLayout extends TabLayout {

    /**
     * All three TabLayout constructors are passed through; inflation from XML uses the
     * two-argument one.
     */
    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
