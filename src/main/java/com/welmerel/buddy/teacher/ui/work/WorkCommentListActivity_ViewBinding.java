/*
 * Looks up the header and recycler views of WorkCommentListActivity, assigns them to its fields,
 * and clears those fields again on unbind.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class WorkCommentListActivity_ViewBinding implements Unbinder {
  private WorkCommentListActivity target;

  @UiThread
  public WorkCommentListActivity_ViewBinding(WorkCommentListActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkCommentListActivity_ViewBinding(WorkCommentListActivity target, View source) {
    this.target = target;

    // The description string names the target field for the error raised when the view is missing
    // or has the wrong type.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkCommentListActivity target = this.target;
    // The target is nulled before the fields, so a second unbind call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
  }
}
