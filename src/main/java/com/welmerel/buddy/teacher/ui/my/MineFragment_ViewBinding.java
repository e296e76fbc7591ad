/*
 * Links MineFragment to its layout: the constructor looks up views by id inside a source view,
 * stores some of them in the fragment's fields, and gives ten of them click listeners that all
 * call the fragment's onViewClicked. The binding keeps its own references to the clickable views,
 * so unbind can later clear both the fragment's fields and those listeners. Construct once, then
 * call unbind once; after that the binding holds nothing.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.view.MyItemView;
import com.pwe.android.teach.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where it is set to null to mark the bindings as
   * cleared.
   */
  private MineFragment target;

  /**
   * Each click-view field exists only so unbind can remove that view's listener; the last six
   * clickable views have no matching field on the fragment.
   */
  private View itemCacheClickView;

  private View draweeClickView;

  private View itemUpdateClickView;

  private View itemClassClickView;

  private View updatePasswordView;

  private View feedBackView;

  private View aboutUsView;

  private View userInfoView;

  private View existView;

  private View updateHeadView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the error message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.item_cache, "field 'itemCache' and method 'onViewClicked'");
    target.itemCache = Utils.castView(view, R.id.item_cache, "field 'itemCache'", MyItemView.class);
    itemCacheClickView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All ten listeners call the same method, so onViewClicked must tell the views apart by
        // clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    // These views are bound without a listener, so lookup and cast are done in one call.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvChildSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_child_school_name, "field 'tvChildSchoolName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.draweeView, "field 'draweeView' and method 'onViewClicked'");
    target.draweeView = Utils.castView(view, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    draweeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", MyItemView.class);
    itemUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_class, "field 'itemClass' and method 'onViewClicked'");
    target.itemClass = Utils.castView(view, R.id.item_my_class, "field 'itemClass'", MyItemView.class);
    itemClassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    target.mTvHor = Utils.findRequiredViewAsType(source, R.id.tv_hor, "field 'mTvHor'", TextView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHeader'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // These views are clickable only; the fragment has no field for them, so this binding holds
    // the only reference needed to detach the listener.
    view = Utils.findRequiredView(source, R.id.item_update_password, "method 'onViewClicked'");
    updatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feed_back, "method 'onViewClicked'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about_us, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info, "method 'onViewClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exist, "method 'onViewClicked'");
    existView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update_head, "method 'onViewClicked'");
    updateHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Must be called at most once; a second call finds target already null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the clearing below after the field is
    // nulled.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before the clearing steps means any later call fails at the check above.
    this.target = null;

    // Clearing the fragment's view fields stops the fragment from holding views after its layout
    // is released.
    target.itemCache = null;
    target.tvUserName = null;
    target.tvChildSchoolName = null;
    target.draweeView = null;
    target.itemUpdate = null;
    target.itemClass = null;
    target.mTvHeader = null;
    target.mTvHor = null;
    target.mIvTopBg = null;
    target.mLlHeader = null;
    target.scrollView = null;

    // Each listener refers to the fragment through the captured target, so removing it stops the
    // views from keeping the fragment reachable.
    itemCacheClickView.setOnClickListener(null);
    itemCacheClickView = null;
    draweeClickView.setOnClickListener(null);
    draweeClickView = null;
    itemUpdateClickView.setOnClickListener(null);
    itemUpdateClickView = null;
    itemClassClickView.setOnClickListener(null);
    itemClassClickView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    existView.setOnClickListener(null);
    existView = null;
    updateHeadView.setOnClickListener(null);
    updateHeadView = null;
  }
}
