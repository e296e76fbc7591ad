// Stand-in for SmartRefreshLayout 1.0.x (not served): api.RefreshFooter, the callbacks the layout makes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    /**
     * The library's footer interface also requires getSpinnerStyle and state callbacks.
     */
    View getView();

    /** Called while the footer is dragged; percent reaches 1 at the load-more threshold. */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** Called when loading more starts. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Called when loading more finishes; returns how long (ms) to keep the footer before it hides. */
    int onFinish(RefreshLayout layout, boolean success);

    /** Switches the footer to (or back from) its "nothing more" text. */
    boolean setNoMoreData(boolean noMoreData);
}
