/*
 * Text view for a course theme's rule; setContent sets plain text.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows a course theme's rule text.
 */
public class RuleView extends AppCompatTextView {

    public RuleView(Context context) {
        super(context);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The string is set as is, without parsing any markup.
     */
    public void setContent(String content) {
        setText(content);
    }
}
