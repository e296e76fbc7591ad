/*
 * Finds each view WorkDetailActivity uses, assigns it to the matching field, and wires the prompt
 * text, arrow image and header back view to the activity's click handlers. Those three clickable
 * views are kept in fields so that unbind can detach their listeners. unbind nulls every bound
 * field and the kept views, and works only once per binding.
 */
package com.welmerel.buddy.teacher.ui.work;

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

public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  private View promptView;

  private View arrowView;

  private View backView;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    View view;
    // The view is fetched and cast in separate steps because the same reference also receives the
    // click listener. The description names both the field and the method for the error raised
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_prompt, "field 'mTvPrompt' and method 'onPrompt'");
    target.mTvPrompt = Utils.castView(view, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    promptView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onPrompt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Fetched and cast in separate steps like the prompt view, since it is both a field and the
    // source of onArrowClick.
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow' and method 'onArrowClick'");
    target.mIvArrow = Utils.castView(view, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClick();
      }
    });
    target.mLlThoughtTitle = Utils.findRequiredViewAsType(source, R.id.ll_thought_title, "field 'mLlThoughtTitle'", LinearLayout.class);
    target.mFlGroup = Utils.findRequiredViewAsType(source, R.id.fl_group, "field 'mFlGroup'", FrameLayout.class);
    // The back view has no field in the activity. It is bound only to onBackClick and kept here so
    // its listener can be removed.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailActivity target = this.target;
    // Nulling the target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    promptView.setOnClickListener(null);
    promptView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
