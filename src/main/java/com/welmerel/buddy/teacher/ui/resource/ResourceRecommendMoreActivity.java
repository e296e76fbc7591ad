/*
 * Shows a paged resource list whose rows use the layout chosen by the model extra. The list loads
 * through ResourcePresenter, and the results come back as ResourceRecommendMoreResult events.
 * onCreate reads the intent, builds the list and starts loading with autoRefresh. After that the
 * refresh layout calls onRefresh for the first page and onLoadMore for currentPage + 1. onEvent
 * replaces or appends rows by the result tag, keeps currentPage in step and switches between the
 * content and empty states, while handleError shows a retry screen only when no rows are loaded.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.ExtraKeys;
import com.welmerel.buddy.teacher.adapter.resource.ResourceModelAdapter;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.bean.init.InitSupCategorysBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceRecommendMoreResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.buddy.teacher.view.ResourceRecommendView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * Full paged list behind a recommend section's "more" link ("more" true: recommend id) or behind
 * a category of a theme ("more" false: category id), in the layout of the given model.
 */
public class ResourceRecommendMoreActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private HeaderView mHeaderView;
    private SmartRefreshLayout mRefreshLayout;
    private ProgressLinearLayout mProgressLayout;
    private RecyclerView mRecyclerView;

    private ResourcePresenter presenter;
    private ResourceModelAdapter adapter;
    private boolean isRecommend;
    /**
     * Sent with every load, and its meaning follows isRecommend. It is 0 when the KEY_ID extra is
     * missing.
     */
    private int requestId;
    /**
     * Number of the last page received. Load-more asks for the page after it, and it changes only
     * when a result arrives.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_recommend_more);
        mHeaderView = findViewById(R.id.headerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mProgressLayout = findViewById(R.id.progressLayout);
        mRecyclerView = findViewById(R.id.recyclerView);

        // The model picks both the layout manager and the adapter's row layout, so the two agree.
        // A missing extra gives 0.
        int model = getIntent().getIntExtra(ExtraKeys.KEY_TYPE, 0);
        requestId = getIntent().getIntExtra(ExtraKeys.KEY_ID, 0);
        // A missing KEY_MORE extra selects the recommend path.
        isRecommend = getIntent().getBooleanExtra(ExtraKeys.KEY_MORE, true);
        String title = getIntent().getStringExtra(ExtraKeys.KEY_TITLE);
        // Only when no title is passed is a name looked up, using the theme id extra and requestId
        // as a category id.
        if (title == null) {
            title = findCategoryName(getIntent().getIntExtra(ExtraKeys.KEY_THEME_ID, 0), requestId);
        }
        mHeaderView.setTitle(title);

        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build().resourcePresenter();

        mRecyclerView.setLayoutManager(ResourceRecommendView.createLayoutManager(this, model));
        adapter = new ResourceModelAdapter(mRecyclerView, model);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Opens the theme of the tapped row, taking its bean from the adapter data at that
                // position.
                ActivityNavigator.openResourceTheme(ResourceRecommendMoreActivity.this, adapter.getData().get(position));
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The first page is requested through onRefresh by this autoRefresh, the same path the
        // retry button takes.
        mRefreshLayout.autoRefresh();
    }

    /**
     * A category list gets no title extra, so the category is named from the cached init data.
     */
    private String findCategoryName(int themeId, int categoryId) {
        InitContBean contBean = CourseThemeCache.getCourseTheme().getSourceData().getContBeanByThemeId(themeId);
        // A theme missing from the cache, or one without sup-categories, gives an empty title.
        if (contBean == null || contBean.getSupCategorys() == null) {
            return "";
        }
        // Scans the categories of every sup-category in order and returns the name of the first
        // one whose id matches.
        for (InitSupCategorysBean supCategory : contBean.getSupCategorys()) {
            for (InitCategorysBean category : supCategory.getCategorys()) {
                if (category.getId() == categoryId) {
                    return category.getCategoryName();
                }
            }
        }
        // No category matched, so the theme's own title names the screen.
        return contBean.getTitle();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Asks for the first page again; currentPage is reset only when its tag-1 result arrives.
        presenter.loadRecommend(isRecommend, requestId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after the last one received, e.g. page 3 when currentPage is 2.
        presenter.loadRecommendPage(isRecommend, requestId, currentPage + 1);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof ResourceRecommendMoreResult) {
            ResourceRecommendMoreResult result = (ResourceRecommendMoreResult) event;
            List<ResourceThemeContListBean> list = result.getData().getContList();
            // Tag 1 is the first page and replaces the list; tag 2 appends.
            if (result.getTag() == 1) {
                // Reset here rather than in onRefresh, so a failed refresh leaves the paging
                // position as it was.
                currentPage = 1;
                adapter.setData(list);
            } else {
                // Counted only when a page arrives, so a failed load-more asks for the same page
                // number next time.
                currentPage++;
                adapter.addMoreData(list);
            }
            // A null or short page ends paging. If PAGE_SIZE were 10, a page of 7 rows stops
            // load-more, while exactly 10 rows allow one more request.
            mRefreshLayout.setNoMoreData(list == null || list.size() < ResourcePresenter.PAGE_SIZE);
            // Checked against the whole adapter, so an empty later page keeps the earlier rows on
            // screen.
            if (adapter.getData().size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), null);
            } else {
                mProgressLayout.showContent();
            }
        }
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        // When rows are already shown they stay in place after an error; only an empty list gets
        // the retry screen.
        if (adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mProgressLayout.showContent();
                            // Retry reruns the same first-page load that opening the screen uses.
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // The null check covers a call made before onCreate has found the views.
        if (mRefreshLayout != null) {
            // Both are finished because this one hook ends either a refresh or a load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.disposeAll();
        super.onDestroy();
    }
}
