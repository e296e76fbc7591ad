/*
 * Connects ChoiceSeriesActivity to its layout by putting fourteen views into its fields, and sends
 * clicks on the player window and the back header to the activity. The constructor looks up each
 * view by id under a root view and fails if any is missing or has the wrong type. It also keeps
 * the two clickable views so that unbind can later remove their listeners. unbind may run only
 * once; it nulls every bound field and removes both listeners.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ChoiceSeriesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks bindings that are already cleared.
   */
  private ChoiceSeriesActivity target;

  /**
   * Only the player window and the back header get listeners, so only these two views are kept.
   */
  private View viewPlayerWindow;

  private View viewHeaderBack;

  @UiThread
  public ChoiceSeriesActivity_ViewBinding(ChoiceSeriesActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceSeriesActivity_ViewBinding(final ChoiceSeriesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the type does not
    // match.
    target.mRecyclerStory = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerStory'", RecyclerView.class);
    target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
    target.mTvChoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_choice_title, "field 'mTvChoiceTitle'", TextView.class);
    target.mTvChoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_choice_content, "field 'mTvChoiceContent'", TextView.class);
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", TextView.class);
    target.mTvStoryNum = Utils.findRequiredViewAsType(source, R.id.tv_story_num, "field 'mTvStoryNum'", TextView.class);
    target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'mTvPlayCount'", TextView.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // ll_player_window is both a field and a click target, so it is found once and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.ll_player_window, "field 'mLlPlayerWindow' and method 'onViewClicked'");
    target.mLlPlayerWindow = Utils.castView(view, R.id.ll_player_window, "field 'mLlPlayerWindow'", LinearLayout.class);
    viewPlayerWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, so the handler does not receive the clicked view.
        target.onViewClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarLayout'", Toolbar.class);
    // layout_header_back binds no field, only a click that calls onBack.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceSeriesActivity target = this.target;
    // A second call throws rather than running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerStory = null;
    target.mDraweeView = null;
    target.mTvChoiceTitle = null;
    target.mTvChoiceContent = null;
    target.mTvReadCount = null;
    target.mTvStoryNum = null;
    target.mTvPlayCount = null;
    target.mRlVideo = null;
    target.mRlTop = null;
    target.mLlPlayerWindow = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;
    target.mHeaderView = null;
    target.mToolbarLayout = null;

    // Both listeners capture target, so removing them drops the views' last reference to the
    // activity from this binding.
    viewPlayerWindow.setOnClickListener(null);
    viewPlayerWindow = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
