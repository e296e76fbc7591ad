/*
 * Fills ResourceListFragment's nine view fields from the inflated view and sends clicks on
 * tv_category_all and ll_player_window to onViewClicked. unbind nulls every field and detaches
 * both click listeners, using the two stored view references. A missing id or a wrong view type
 * throws during binding.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.teacher.view.skidBanner.ViewPagerIndicator;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class ResourceListFragment_ViewBinding implements Unbinder {

    private ResourceListFragment target;
    /**
     * Both click views are kept only so unbind can remove their listeners.
     */
    private View categoryAllView;
    private View playerWindowView;

    @UiThread
    public ResourceListFragment_ViewBinding(final ResourceListFragment target, View source) {
        this.target = target;
        // The message names both the field and the click method, so a missing id reports what
        // depends on it.
        View view = Utils.findRequiredView(source, R.id.tv_category_all, "field 'mTvCategoryAll' and method 'onViewClicked'");
        target.mTvCategoryAll = Utils.castView(view, R.id.tv_category_all, "field 'mTvCategoryAll'", TextView.class);
        categoryAllView = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs on the
        // main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_category, "field 'mRecyclerView'", RecyclerView.class);
        target.mRlCategory = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'mRlCategory'", RelativeLayout.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        // The same local is reused for the second click target.
        view = Utils.findRequiredView(source, R.id.ll_player_window, "field 'mLlPlayerWindow' and method 'onViewClicked'");
        target.mLlPlayerWindow = Utils.castView(view, R.id.ll_player_window, "field 'mLlPlayerWindow'", LinearLayout.class);
        playerWindowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mVspace is a plain View, so no cast is needed.
        target.mVspace = Utils.findRequiredView(source, R.id.v_space, "field 'mVspace'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.viewPager_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerView'", MZBannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResourceListFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCategoryAll = null;
        target.mRecyclerView = null;
        target.mRlCategory = null;
        target.mLlContainer = null;
        target.mLlPlayerWindow = null;
        target.mVspace = null;
        target.mRefreshLayout = null;
        target.mIndicator = null;
        target.mBannerView = null;

        // Removing the listeners drops their hold on the fragment, so the views can no longer call
        // into it.
        categoryAllView.setOnClickListener(null);
        categoryAllView = null;
        playerWindowView.setOnClickListener(null);
        playerWindowView = null;
    }
}
