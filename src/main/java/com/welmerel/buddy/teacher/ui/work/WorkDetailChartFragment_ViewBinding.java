/*
 * Connects WorkDetailChartFragment's fields and click handlers to the views under a given root
 * view, and undoes that on unbind. The constructor looks each required view up by id and stores it
 * in the fragment's package-visible fields. It routes taps on the guide text to onGuideClick and
 * taps on the close hint to onViewClicked; unbind clears all of it.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.teacher.view.WXSportStatistics;
import com.pwe.android.teach.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class WorkDetailChartFragment_ViewBinding implements Unbinder {
  private WorkDetailChartFragment target;

  private View talentGuideView;

  private View hintCloseView;

  @UiThread
  public WorkDetailChartFragment_ViewBinding(final WorkDetailChartFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method when the id is missing
    // from the layout.
    target.mWxsStatistics = Utils.findRequiredViewAsType(source, R.id.wxs_statistics, "field 'mWxsStatistics'", WXSportStatistics.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_talent_guide, "field 'mTvTalentGuide' and method 'onGuideClick'");
    target.mTvTalentGuide = Utils.castView(view, R.id.tv_talent_guide, "field 'mTvTalentGuide'", TextView.class);
    talentGuideView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuideClick();
      }
    });
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hint_close, "method 'onViewClicked'");
    hintCloseView = view;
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
    WorkDetailChartFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWxsStatistics = null;
    target.mProgressLayout = null;
    target.mTvTalentGuide = null;
    target.mLlTips = null;

    // Removing the listeners drops the views' references to the fragment.
    talentGuideView.setOnClickListener(null);
    talentGuideView = null;
    hintCloseView.setOnClickListener(null);
    hintCloseView = null;
  }
}
