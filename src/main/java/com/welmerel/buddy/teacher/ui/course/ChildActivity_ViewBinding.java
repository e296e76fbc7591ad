/*
 * Binds ChildActivity's banner and arrow fields to its layout and sends clicks on both arrows and
 * the back button to onViewClicked. Each view is looked up by id as required, so binding fails if
 * one is absent; unbind clears the fields and listeners and may run only once.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pwe.android.teach.R;

public class ChildActivity_ViewBinding implements Unbinder {
  private ChildActivity target;

  /**
   * Kept so unbind can detach their listeners; the back button has no field in the activity, so
   * this is its only reference.
   */
  private View viewPrevious;
  private View viewNext;
  private View viewWindowBack;

  @UiThread public ChildActivity_ViewBinding(ChildActivity target) {
    // With no explicit root, the window's decor view is searched, which holds the content set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ChildActivity_ViewBinding(final ChildActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the error raised when the id is missing or has the
    // wrong view type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'mIvPrevious' and method 'onViewClicked'");
    target.mIvPrevious = Utils.castView(view, R.id.iv_previous, "field 'mIvPrevious'", ImageView.class);
    viewPrevious = view;
    // A debounced listener that ignores taps arriving in quick succession, then forwards the view
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_window_back, "method 'onViewClicked'");
    viewWindowBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    ChildActivity target = this.target;
    // A second unbind throws here instead of failing on the view references that are nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mIvPrevious = null;
    target.mIvNext = null;

    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewWindowBack.setOnClickListener(null);
    viewWindowBack = null;
  }
}
