/*
 * ButterKnife binding that fills BaseWebViewActivity's header, web view and progress-layout fields
 * from its layout. It also sends clicks on the header back view to backPressed. The back view is
 * kept in a private field so unbind can detach its listener, since no activity field holds it.
 */
package com.welmerel.buddy.teacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.teacher.view.MyWebView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  private View viewHeaderBack;

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebViewActivity_ViewBinding(final BaseWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'mWebView'", MyWebView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'backPressed'");
    viewHeaderBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // yields a single back step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mWebView = null;
    target.mProgressLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
