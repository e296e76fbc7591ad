/*
 * Connects TalentPublishActivity's view fields and click handlers to views found under a root
 * view. The constructor looks up each required view by id and type, stores it in the activity's
 * field, and attaches click listeners that call onPublish and onBackClick. It keeps those two
 * clicked views so unbind can detach their listeners. unbind nulls every field and listener, and a
 * second call throws.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.welmerel.buddy.teacher.view.RuleView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TalentPublishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it and uses that to reject a repeated call.
   */
  private TalentPublishActivity target;

  /**
   * Kept only so unbind can remove the publish listener.
   */
  private View publishView;

  private View backView;

  @UiThread
  public TalentPublishActivity_ViewBinding(TalentPublishActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalentPublishActivity_ViewBinding(final TalentPublishActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails fast if the id is missing or the view has another type, and the
    // message names the field.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTalantTitle = Utils.findRequiredViewAsType(source, R.id.tv_talant_title, "field 'mTvTalantTitle'", TextView.class);
    target.mTvTalantContent = Utils.findRequiredViewAsType(source, R.id.tv_talant_content, "field 'mTvTalantContent'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRuleView = Utils.findRequiredViewAsType(source, R.id.ruleView, "field 'mRuleView'", RuleView.class);
    // One lookup serves both the field and the click binding for the publish button.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish' and method 'onPublish'");
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", TextView.class);
    publishView = view;
    // The debouncing listener collapses rapid repeat taps, so one tap calls onPublish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublish();
      }
    });
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mBlurview = Utils.findRequiredViewAsType(source, R.id.blurview, "field 'mBlurview'", RealtimeBlurView.class);
    // The back area has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalentPublishActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mTvTalantTitle = null;
    target.mTvTalantContent = null;
    target.mRefreshLayout = null;
    target.mRuleView = null;
    target.mBtnPublish = null;
    target.mToolbarLayout = null;
    target.mBlurview = null;

    // Removing the listeners drops their references to the activity before the views are released.
    publishView.setOnClickListener(null);
    publishView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
