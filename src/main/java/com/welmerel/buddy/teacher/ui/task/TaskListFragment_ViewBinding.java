/*
 * Binds TaskListFragment's view fields to views in the inflated layout and sends filter-icon
 * clicks to onFilterClick. It is created by ButterKnife.bind in onCreateView, and unbind, called
 * from onDestroyView, reverses every step.
 */
package com.welmerel.buddy.teacher.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class TaskListFragment_ViewBinding implements Unbinder {
	private TaskListFragment target;

	/**
	 * Kept so that unbind can remove the click listener it set.
	 */
	private View clickView;

	@UiThread
	public TaskListFragment_ViewBinding(final TaskListFragment target, View source) {
		this.target = target;

		// Throws if a view is missing or has the wrong type, naming the field in the message.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_habit, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
		// The filter view is looked up once and serves both the field and the click method.
		View view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter' and method 'onFilterClick'");
		target.mIvFilter = Utils.castView(view, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
		clickView = view;
		// Repeated clicks that come too quickly are collapsed into a single call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onFilterClick();
			}
		});
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
		target.mRlCagegory = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'mRlCagegory'", ConstraintLayout.class);
		target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
		target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TaskListFragment target = this.target;
		// The target is cleared first, so a second unbind throws instead of running again.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// The fields become null, which is why the fragment's dismissLoading checks its refresh
		// layout before using it.
		target.mRecyclerView = null;
		target.mRefreshLayout = null;
		target.mProgressLayout = null;
		target.mIvFilter = null;
		target.mTabLayout = null;
		target.mRlCagegory = null;
		target.mToolbarLayout = null;
		target.mAppBar = null;

		clickView.setOnClickListener(null);
		clickView = null;
	}
}
