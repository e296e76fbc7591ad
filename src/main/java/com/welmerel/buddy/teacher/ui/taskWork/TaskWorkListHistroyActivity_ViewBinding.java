/*
 * Connects the history list activity to its layout. The two-argument constructor looks up the
 * recycler view, refresh layout and progress layout under a source view and stores them in the
 * activity's fields. It also wires the header back area to the activity's onBack. unbind reverses
 * this by clearing the fields and the listener. Each binding can be cleared only once.
 */
package com.welmerel.buddy.teacher.ui.taskWork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class TaskWorkListHistroyActivity_ViewBinding implements Unbinder {
  private TaskWorkListHistroyActivity target;

  private View viewHeaderBack;

  @UiThread
  public TaskWorkListHistroyActivity_ViewBinding(TaskWorkListHistroyActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskWorkListHistroyActivity_ViewBinding(final TaskWorkListHistroyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type, so the layout must contain all three ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap does not call onBack twice.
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
    // The target is copied to a local and the field is nulled first, so a second call hits the
    // null check and throws instead of clearing again.
    TaskWorkListHistroyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;

    // Removing the listener drops the retained view's reference to the activity through the
    // anonymous class.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
