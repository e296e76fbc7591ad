/*
 * An AppCompatEditText that adds no behaviour of its own; each constructor passes straight to the
 * parent.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Input field of the account screens.
 */
public class AutoEditTextView extends AppCompatEditText {

    public AutoEditTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML calls this two-argument constructor.
     */
    public AutoEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
