/*
 * Connects AboutActivity to its layout. It finds the two item rows and assigns them to the
 * activity's fields, and routes clicks on the back header and the protocol item to onBack and
 * onViewClicked. unbind later clears all of these again.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.teacher.view.MyItemView;
import com.pwe.android.teach.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View headerBackView;

  private View protocolView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root view given, lookups start at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in the error.
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", MyItemView.class);
    target.itemEmail = Utils.findRequiredViewAsType(source, R.id.item_email, "field 'itemEmail'", MyItemView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_protocol, "method 'onViewClicked'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPhone = null;
    target.itemEmail = null;

    // Removing the listeners stops these views from holding the activity through their anonymous
    // listener classes.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
