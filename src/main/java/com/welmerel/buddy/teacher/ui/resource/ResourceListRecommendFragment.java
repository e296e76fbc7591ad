/*
 * Shows the sections of one theme: loadTheme runs when the view is created, and loadThemeMore runs
 * on each pull-to-refresh, including the automatic one. Every ResourceThemeResult rebuilds the
 * content from scratch. Old section views are released and removed, and those with model 2 or
 * higher and at least one item are added. Model 1 items fill a looping, snapping banner, or hide
 * it when there are none. Views made in onCreateView are dropped in onDestroyView after the
 * presenter's requests are disposed.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welmerel.buddy.teacher.adapter.resource.BannerPagerAdapter;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.view.ResourceRecommendView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * The recommend tab of the resource page (theme 0): a swipeable banner of the model 1 items and
 * one ResourceRecommendView per section, filled from ResourceThemeResult events.
 */
public class ResourceListRecommendFragment extends BaseFragment {

    private static final String themeIdArgKey = "arg_themeId";

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mBannerRecyclerView;
    private LinearLayout mLlContainer;

    private BannerPagerAdapter bannerAdapter;
    private ResourcePresenter presenter;
    private int themeId;

    public static BaseFragment newInstance(int themeId) {
        ResourceListRecommendFragment fragment = new ResourceListRecommendFragment();
        Bundle args = new Bundle();
        args.putInt(themeIdArgKey, themeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must exist, as newInstance sets them; a missing id falls back to 0.
        themeId = getArguments().getInt(themeIdArgKey, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_list_recommend, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mBannerRecyclerView = view.findViewById(R.id.recyclerView_banner);
        mLlContainer = view.findViewById(R.id.ll_container);

        presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().resourcePresenter();
        // A second request follows through autoRefresh's refresh callback; since each result
        // rebuilds everything, the last one to arrive decides what is shown.
        presenter.loadTheme(themeId);

        setupBanner();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadThemeMore(themeId);
            }
        });
        mRefreshLayout.autoRefresh();
        return view;
    }

    private void setupBanner() {
        mBannerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(mBannerRecyclerView);
        // The banner starts with no items and is filled when the first theme result arrives.
        bannerAdapter = new BannerPagerAdapter(getContext(), null);
        mBannerRecyclerView.setAdapter(bannerAdapter);
        // The adapter has no click callback, so each page gets one when it is attached.
        mBannerRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Rows are recycled, so the click listener is set on every attach and cleared on
                // detach.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = mBannerRecyclerView.getChildAdapterPosition(v);
                        // NO_POSITION comes while a row is being removed or laid out; such clicks
                        // are ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            ActivityNavigator.openResourceTheme(getContext(), bannerAdapter.getItem(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof ResourceThemeResult) {
            // The theme arrives as a single page, so load-more is switched off after each result.
            mRefreshLayout.setNoMoreData(true);
            ResourceThemeResult themeResult = (ResourceThemeResult) event;
            // Old sections go first; otherwise every refresh would add a second copy below the
            // first.
            clearSections();
            renderSections(themeResult);
            List<ResourceThemeContListBean> bannerBeans = themeResult.getData() == null ? null : themeResult.getBannerType(1);
            if (bannerBeans == null || bannerBeans.size() == 0) {
                mBannerRecyclerView.setVisibility(View.GONE);
            } else {
                bannerAdapter.setItems(bannerBeans);
                // The adapter repeats the items, so starting at a multiple of the count in the
                // middle lets the banner swipe both ways from the first item.
                int middle = bannerAdapter.getItemCount() / 2;
                // If the adapter reported 1000 items with 3 banners, middle is 500 and 500 % 3 is
                // 2, so the list starts at 498, a multiple of 3 that holds the first banner.
                mBannerRecyclerView.scrollToPosition(middle - middle % bannerBeans.size());
                mBannerRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void renderSections(ResourceThemeResult themeResult) {
        if (themeResult.getData() == null) {
            return;
        }
        for (ResourceThemeBean themeBean : themeResult.getData()) {
            // Model 1 is the banner; sections without items are skipped.
            if (themeBean.getContList() == null || themeBean.getContList().size() == 0 || themeBean.getModel() < 2) {
                continue;
            }
            mLlContainer.addView(new ResourceRecommendView(getContext(), themeBean));
        }
    }

    private void clearSections() {
        if (mLlContainer == null) {
            return;
        }
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            // Each recommendation view is released before removal so it can free what it holds.
            if (mLlContainer.getChildAt(i) instanceof ResourceRecommendView) {
                ((ResourceRecommendView) mLlContainer.getChildAt(i)).release();
            }
        }
        mLlContainer.removeAllViews();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        // Requests are disposed before the view fields are nulled; onEvent uses mRefreshLayout
        // without a null check.
        presenter.disposeAll();
        clearSections();
        mRefreshLayout = null;
        mLlContainer = null;
        super.onDestroyView();
    }
}
