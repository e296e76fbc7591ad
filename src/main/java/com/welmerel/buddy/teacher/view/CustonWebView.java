/*
 * Adds a scroll callback to a WebView; every scroll change is passed on after the WebView has
 * handled it itself.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll position to an OnScrollListener.
 */
public class CustonWebView extends WebView {

    public interface OnScrollListener {
        void onScrolled(int l, int t, int oldL, int oldT);
    }

    private OnScrollListener onScrollListener;

    public CustonWebView(Context context) {
        super(context);
    }

    public CustonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops the reports.
     */
    public void setOnScrollChangeListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first, so the listener sees the position after the WebView has
        // already updated it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrolled(l, t, oldl, oldt);
        }
    }
}
