// Stand-in for SmartRefreshLayout 1.0.x (not served): api.RefreshHeader, the callbacks the layout makes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /**
     * The library's header interface also requires getSpinnerStyle and state callbacks.
     */
    View getView();

    /** Called while the header is dragged; percent reaches 1 at the refresh threshold. */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** Called when refreshing starts. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Called when refreshing finishes; returns how long (ms) to keep the header before it hides. */
    int onFinish(RefreshLayout layout, boolean success);
}
