package com.welmerel.buddy.teacher.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

/**
 * Binds the fragment's annotated views and its header-right click handler to the views found in
 * the fragment's inflated layout. The constructor fills the four view fields and gives the header
 * view a debouncing listener that calls onRightClick. unbind clears all four fields and the
 * listener exactly once, and a second call throws.
 */
public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  private View layoutHeaderRightView;

  @UiThread
  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has a different view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.layout_activity, "field 'mParentLayout'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onRightClick'");
    // The view is kept so unbind can detach its listener.
    layoutHeaderRightView = view;
    // The debouncing listener stops a double tap from opening two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    // After this, mRefreshLayout is null, which is why dismissLoading checks it before use.
    target.mRefreshLayout = null;
    target.mParentLayout = null;
    target.mProgressLayout = null;

    // The listener is detached so the header view no longer holds a reference to the fragment.
    layoutHeaderRightView.setOnClickListener(null);
    layoutHeaderRightView = null;
  }
}
