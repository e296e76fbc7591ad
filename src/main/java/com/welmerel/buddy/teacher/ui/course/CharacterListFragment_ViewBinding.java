/*
 * Attaches CharacterListFragment's four view fields to views found by id under the fragment's
 * inflated root, and clears them in unbind. The fragment keeps the returned Unbinder and calls
 * unbind in onDestroyView, so these fields are valid only from onCreateView up to that point. No
 * click listeners are set here; the fragment attaches its list and refresh listeners itself.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class CharacterListFragment_ViewBinding implements Unbinder {
  private CharacterListFragment target;

  @UiThread
  public CharacterListFragment_ViewBinding(CharacterListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_habit, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLinAll = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'mLinAll'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharacterListFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLinAll = null;
    target.mProgressLayout = null;
  }
}
