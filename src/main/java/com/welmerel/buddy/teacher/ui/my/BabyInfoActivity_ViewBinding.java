/*
 * Connects BabyInfoActivity to its layout. It finds the avatar, text fields and header view and
 * assigns them to the activity's fields, and routes clicks on the back header and the
 * remove-from-class text to onBack and onViewClicked. unbind clears the fields and listeners, and
 * throws on a second call.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class BabyInfoActivity_ViewBinding implements Unbinder {
  private BabyInfoActivity target;

  private View headerBackView;

  private View removeClassView;

  @UiThread
  public BabyInfoActivity_ViewBinding(BabyInfoActivity target) {
    // With no root view given, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInfoActivity_ViewBinding(final BabyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // layout mismatches show up at bind time.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tvBabyName'", TextView.class);
    target.tvBirthdayDate = Utils.findRequiredViewAsType(source, R.id.tv_birthday_date, "field 'tvBirthdayDate'", TextView.class);
    target.tvBloodValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_value, "field 'tvBloodValue'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
    // Rapid repeat clicks are filtered out before onBack is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_class, "method 'onViewClicked'");
    removeClassView = view;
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
    BabyInfoActivity target = this.target;
    // The first unbind clears target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer references its views after unbind.
    target.draweeView = null;
    target.tvBabyName = null;
    target.tvBirthdayDate = null;
    target.tvBloodValue = null;
    target.tvInterest = null;
    target.tvPhone = null;
    target.mHeaderView = null;

    // The click listeners are removed so these views stop holding the activity through their
    // anonymous listener classes.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    removeClassView.setOnClickListener(null);
    removeClassView = null;
  }
}
