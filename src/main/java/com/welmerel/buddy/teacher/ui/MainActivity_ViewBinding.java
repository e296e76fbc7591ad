/*
 * Each required id is looked up in the source view and cast. A missing id or wrong view type fails
 * with an exception that names the field or method. Every clickable view is also kept in a private
 * field, so unbind can detach its listener even where no activity field exists. unbind may run at
 * most once. It nulls the activity's fields first and then clears the listeners.
 */
package com.welmerel.buddy.teacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pwe.android.teach.R;

/**
 * ButterKnife binding for MainActivity: fills its view fields and routes the four tab views to
 * onViewClicked and the message icon to onMessageClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewCourse;

  private View viewWork;

  private View viewEducation;

  private View viewMy;

  private View viewMessage;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // One lookup serves both the field and the click listener. The description names both, so an
    // error for a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.tv_course, "field 'mTvCourse' and method 'onViewClicked'");
    target.mTvCourse = Utils.castView(view, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    viewCourse = view;
    // All four tabs share onViewClicked, which gets the clicked view so it can tell the tabs
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work, "field 'mTvWork' and method 'onViewClicked'");
    target.mTvWork = Utils.castView(view, R.id.tv_work, "field 'mTvWork'", TextView.class);
    viewWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'mTvEducation' and method 'onViewClicked'");
    target.mTvEducation = Utils.castView(view, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my, "field 'mTvMy' and method 'onViewClicked'");
    target.mTvMy = Utils.castView(view, R.id.tv_my, "field 'mTvMy'", TextView.class);
    viewMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are bound only as fields and get no listeners here.
    target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'mTvMessageCount'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
    // iv_message is bound only for its click; no MainActivity field holds it.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onMessageClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Null target means unbind already ran; clearing it below makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mTvCourse = null;
    target.mTvWork = null;
    target.mTvEducation = null;
    target.mTvMy = null;
    target.mTvMessageCount = null;
    target.mLayoutBottom = null;
    target.mRlMessage = null;

    // Detaching each listener drops its reference to the activity, which the fields nulled above
    // do not cover.
    viewCourse.setOnClickListener(null);
    viewCourse = null;
    viewWork.setOnClickListener(null);
    viewWork = null;
    viewEducation.setOnClickListener(null);
    viewEducation = null;
    viewMy.setOnClickListener(null);
    viewMy = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
  }
}
