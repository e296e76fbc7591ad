/*
 * Binds TaskWorkDetailActivity's view fields and click handlers for ButterKnife. The constructor
 * looks up each required view under the source root, casts it, and routes taps on the prompt,
 * arrow and back views to onPrompt, onArrowClick and onBackClick through debouncing listeners.
 * unbind undoes this by clearing the target's fields and removing the three listeners, and it can
 * succeed only once.
 */
package com.welmerel.buddy.teacher.ui.taskWork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class TaskWorkDetailActivity_ViewBinding implements Unbinder {
  private TaskWorkDetailActivity target;

  private View promptView;

  private View arrowView;

  private View backView;

  @UiThread
  public TaskWorkDetailActivity_ViewBinding(TaskWorkDetailActivity target) {
    // The one-argument form searches from the window's decor view, covering the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskWorkDetailActivity_ViewBinding(final TaskWorkDetailActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws IllegalStateException naming the field when the id is missing from the
    // layout, and castView throws when the found view has another type.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_prompt, "field 'mTvPrompt' and method 'onPrompt'");
    target.mTvPrompt = Utils.castView(view, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    // Kept so unbind can remove this listener later.
    promptView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls onPrompt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrompt();
      }
    });
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvFinishCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_count, "field 'mTvFinishCount'", TextView.class);
    target.mTvFinishStatus = Utils.findRequiredViewAsType(source, R.id.tv_finish_status, "field 'mTvFinishStatus'", TextView.class);
    target.mClUnfinish = Utils.findRequiredViewAsType(source, R.id.cl_unfinish, "field 'mClUnfinish'", ConstraintLayout.class);
    target.mRbStudy = Utils.findRequiredViewAsType(source, R.id.rb_study, "field 'mRbStudy'", RadioButton.class);
    target.mRbChart = Utils.findRequiredViewAsType(source, R.id.rb_chart, "field 'mRbChart'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow' and method 'onArrowClick'");
    target.mIvArrow = Utils.castView(view, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onArrowClick();
      }
    });
    target.mLlThoughtTitle = Utils.findRequiredViewAsType(source, R.id.ll_thought_title, "field 'mLlThoughtTitle'", LinearLayout.class);
    target.mFlGroup = Utils.findRequiredViewAsType(source, R.id.fl_group, "field 'mFlGroup'", FrameLayout.class);
    // The back view gets no field; it is looked up only to attach onBackClick.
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
    TaskWorkDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching already nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views.
    target.mHeaderView = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvPrompt = null;
    target.mTvProgress = null;
    target.mTvFinishCount = null;
    target.mTvFinishStatus = null;
    target.mClUnfinish = null;
    target.mRbStudy = null;
    target.mRbChart = null;
    target.mRadioGroup = null;
    target.mIvSelect = null;
    target.mIvArrow = null;
    target.mLlThoughtTitle = null;
    target.mFlGroup = null;

    // Listeners are removed before the references are dropped, since the views could otherwise
    // still call into the activity.
    promptView.setOnClickListener(null);
    promptView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
