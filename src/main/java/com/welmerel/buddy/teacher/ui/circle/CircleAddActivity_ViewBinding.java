/*
 * Binds the activity's annotated views and header click handlers to the views found in its layout.
 * The one-argument constructor uses the window's decor view as the search root. Each required
 * lookup assigns straight into the activity's package-visible fields, and the two header views get
 * debouncing listeners that call onClickBack and onAdd. unbind reverses all of this once, and a
 * second call throws.
 */
package com.welmerel.buddy.teacher.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pwe.android.teach.R;

public class CircleAddActivity_ViewBinding implements Unbinder {
  private CircleAddActivity target;

  private View layoutHeaderBackView;
  private View layoutHeaderRightView;

  @UiThread
  public CircleAddActivity_ViewBinding(CircleAddActivity target) {
    // Searching from the decor view finds ids anywhere in the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleAddActivity_ViewBinding(final CircleAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws at once; the quoted text names the field in that
    // error.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onClickBack'");
    // The view is kept so unbind can detach its listener later.
    layoutHeaderBackView = view;
    // The debouncing listener drops a rapid second tap, so finish is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onAdd'");
    layoutHeaderRightView = view;
    // The same debouncing also stops a double tap from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleAddActivity target = this.target;
    // Guards against a second unbind; target doubles as the "still bound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    layoutHeaderBackView.setOnClickListener(null);
    layoutHeaderBackView = null;
    layoutHeaderRightView.setOnClickListener(null);
    layoutHeaderRightView = null;
  }
}
