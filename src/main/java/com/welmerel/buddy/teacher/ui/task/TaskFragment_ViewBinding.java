/*
 * Binds TaskFragment's header, tab strip and bottom bar views from its inflated layout, and routes
 * clicks on the pick-count and publish views to onBottomBarClick. unbind clears those fields and
 * listeners. Each lookup throws, naming the field, if the view is missing or has the wrong type.
 */
package com.welmerel.buddy.teacher.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pwe.android.teach.R;

/**
 * 任务列表界面 文件名：TaskFragment_ViewBinding
 */
public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * The two click targets are kept so unbind can detach their listeners.
   */
  private View viewSelectTask;

  private View viewPublish;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    // tv_select_task and tv_publish are each bound both as a field and as a click target. Both
    // clicks go to onBottomBarClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_select_task, "field 'mTvSelectTask' and method 'onBottomBarClick'");
    // castView checks the type of the view already found instead of looking it up again.
    target.mTvSelectTask = Utils.castView(view, R.id.tv_select_task, "field 'mTvSelectTask'", TextView.class);
    viewSelectTask = view;
    // Debouncing drops a quick second tap, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarClick(v);
      }
    });
    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onBottomBarClick'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarClick(v);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mTvDivide = Utils.findRequiredViewAsType(source, R.id.tv_divide, "field 'mTvDivide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // Unbinding twice throws. target is cleared first to mark the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectTask = null;
    target.mTvHeader = null;
    target.mTvPublish = null;
    target.mLlBottom = null;
    target.mTabLayout = null;
    target.mTvDivide = null;

    // Detaching the listeners drops their references back to the fragment, whose view is going
    // away.
    viewSelectTask.setOnClickListener(null);
    viewSelectTask = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
