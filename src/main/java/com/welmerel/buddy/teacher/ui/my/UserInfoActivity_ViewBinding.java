/*
 * Connects UserInfoActivity to its layout: it puts views into the activity's fields and sends
 * their clicks to the activity, and unbind undoes both. The constructor looks up each view by id
 * under a root view. Views that get a click listener are also kept in this object's own fields,
 * and their listeners call onViewClicked with the clicked view, or onBack. unbind may run only
 * once after construction; it nulls the activity's view fields and removes every listener it
 * attached.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.view.MyItemView;
import com.pwe.android.teach.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here is how a second unbind call is
   * detected.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view. The other View fields below
   * are kept for the same reason.
   */
  private View viewItemName;

  private View viewItemGander;

  private View viewItemBirthday;

  private View viewHeaderBack;

  private View viewRlHead;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing or the view has another type, so a
    // layout mismatch shows up at bind time.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.item_name, "field 'itemName' and method 'onViewClicked'");
    target.itemName = Utils.castView(view, R.id.item_name, "field 'itemName'", MyItemView.class);
    viewItemName = view;
    // The anonymous listener captures target, which is why unbind removes it.
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_gander, "field 'itemGander' and method 'onViewClicked'");
    target.itemGander = Utils.castView(view, R.id.item_gander, "field 'itemGander'", MyItemView.class);
    viewItemGander = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_birthday, "field 'itemBirthday' and method 'onViewClicked'");
    target.itemBirthday = Utils.castView(view, R.id.item_birthday, "field 'itemBirthday'", MyItemView.class);
    viewItemBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // itemSchool gets no listener, so no View is kept for it.
    target.itemSchool = Utils.findRequiredViewAsType(source, R.id.item_school, "field 'itemSchool'", MyItemView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // rl_head binds no field, only a click. Four views share onViewClicked, and the view passed in
    // is its only way to tell them apart.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    viewRlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call fails fast instead of clearing state that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
    target.itemName = null;
    target.itemGander = null;
    target.itemBirthday = null;
    target.itemSchool = null;

    // Removing the listeners drops their captured reference to the activity after the fields above
    // are nulled.
    viewItemName.setOnClickListener(null);
    viewItemName = null;
    viewItemGander.setOnClickListener(null);
    viewItemGander = null;
    viewItemBirthday.setOnClickListener(null);
    viewItemBirthday = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewRlHead.setOnClickListener(null);
    viewRlHead = null;
  }
}
