/*
 * Wires TaskCategoryActivity's view fields and back-button click to views in its layout, and
 * undoes that wiring in unbind. Each lookup throws, naming the field, if the view is missing or
 * has the wrong type.
 */
package com.welmerel.buddy.teacher.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

/**
 * 题库类型列表 文件名：TaskCategoryActivity_ViewBinding
 */
public class TaskCategoryActivity_ViewBinding implements Unbinder {
  private TaskCategoryActivity target;

  /**
   * Kept only so unbind can detach the click listener from it.
   */
  private View viewHeaderBack;

  @UiThread
  public TaskCategoryActivity_ViewBinding(TaskCategoryActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCategoryActivity_ViewBinding(final TaskCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mTvClass'", TextView.class);
    target.mLlSelectType = Utils.findRequiredViewAsType(source, R.id.ll_select_type, "field 'mLlSelectType'", LinearLayout.class);
    target.mLlClassSelect = Utils.findRequiredViewAsType(source, R.id.ll_class_select, "field 'mLlClassSelect'", LinearLayout.class);
    target.mRecyclerType = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'mRecyclerType'", RecyclerView.class);
    target.mRecyclerClassType = Utils.findRequiredViewAsType(source, R.id.recycler_class_type, "field 'mRecyclerClassType'", RecyclerView.class);
    target.mVSpace = Utils.findRequiredView(source, R.id.v_space, "field 'mVSpace'");
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onBack once.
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
    TaskCategoryActivity target = this.target;
    // A second unbind throws. Clearing target first marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mTvType = null;
    target.mTvClass = null;
    target.mLlSelectType = null;
    target.mLlClassSelect = null;
    target.mRecyclerType = null;
    target.mRecyclerClassType = null;
    target.mVSpace = null;

    // Removing the listener drops the anonymous listener's reference back to the activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
