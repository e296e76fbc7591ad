/*
 * Shows an expert's video series: cover, title, subtitle, expert name, video count and a paged
 * list of videos. loadSeries returns the series details with the first page, and loadSeriesPage
 * returns later pages; both arrive as a ResourceSeriesResult. pageIndex is kept locally: refresh
 * resets it to 1 and load-more increments it before asking. onEvent uses the reply tag to either
 * bind the details and replace the rows or append rows. It then compares the page length with
 * ResourcePresenter.PAGE_SIZE to decide whether more pages exist. The series' expert is kept so
 * that tapped rows without one get it before the video opens.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.ExtraKeys;
import com.welmerel.buddy.teacher.adapter.resource.ResourceModelAdapter;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.resource.ContExpertBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceSeriesBean;
import com.welmerel.buddy.teacher.bean.resource.ResourceSeriesResult;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.resource.presenter.ResourcePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * An expert's video series: cover, title, expert and the paged list of its videos. A row opens the
 * video screen.
 */
public class ExpertSeriesActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private HeaderView mHeaderView;
    private SimpleDraweeView mDraweeView;
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private TextView mTvName;
    private TextView mTvCount;
    private SmartRefreshLayout mRefreshLayout;
    private ProgressLinearLayout mProgressLayout;
    private RecyclerView mRecyclerView;

    private ResourcePresenter presenter;
    private ResourceModelAdapter adapter;
    /**
     * Expert from the last first-page reply; null until then, and it stays null if the series has
     * none.
     */
    private ContExpertBean expert;
    private int resourceId;
    /**
     * Page last requested; since load-more increments before asking, the first load-more asks for
     * page 2.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_series);
        mHeaderView = findViewById(R.id.headerView);
        mDraweeView = findViewById(R.id.draweeView);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mTvName = findViewById(R.id.tv_name);
        mTvCount = findViewById(R.id.tv_count);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mProgressLayout = findViewById(R.id.progressLayout);
        mRecyclerView = findViewById(R.id.recyclerView);

        // A missing resource id extra is sent as 0.
        resourceId = getIntent().getIntExtra(ExtraKeys.KEY_RESOURCE_ID, 0);
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build().resourcePresenter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResourceModelAdapter(mRecyclerView, AppType.RESOURCE_1_NORMAL);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                ResourceThemeContListBean bean = adapter.getData().get(position);
                // The video screen shows the expert of the bean; the rows of a series may leave it
                // to the series.
                if (bean.getExpert() == null) {
                    // The expert is set on the listed bean itself, so later taps on the same row
                    // already carry it.
                    bean.setExpert(expert);
                }
                ActivityNavigator.openResourceVideo(ExpertSeriesActivity.this, bean);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        // loadSeries takes no page number; its reply carries tag 1 together with the series
        // details.
        presenter.loadSeries(resourceId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        presenter.loadSeriesPage(resourceId, pageIndex);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof ResourceSeriesResult) {
            ResourceSeriesResult result = (ResourceSeriesResult) event;
            ResourceSeriesBean seriesBean = result.getData();
            List<ResourceThemeContListBean> list = seriesBean.getContList();
            // Tag 1 is the series with its first page; tag 2 a later page.
            if (result.getTag() == 1) {
                bindSeriesInfo(seriesBean);
                adapter.setData(list);
            } else {
                adapter.addMoreData(list);
            }
            // A null list, or one shorter than the presenter's page size, stops further load-more.
            mRefreshLayout.setNoMoreData(list == null || list.size() < ResourcePresenter.PAGE_SIZE);
            if (adapter.getData().size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), null);
            } else {
                mProgressLayout.showContent();
            }
        }
    }

    private void bindSeriesInfo(ResourceSeriesBean seriesBean) {
        expert = seriesBean.getExpert();
        mHeaderView.setTitle(seriesBean.getTitle());
        mTvTitle.setText(seriesBean.getTitle());
        mTvSubtitle.setText(seriesBean.getSubTitle());
        // A series without an expert shows an empty name.
        mTvName.setText(expert == null ? "" : expert.getName());
        mTvCount.setText(getString(R.string.label_series_count, seriesBean.getTotalNodeNum()));
        // An empty image link leaves the cover view as it is.
        if (!TextUtils.isEmpty(seriesBean.getImgLink())) {
            mDraweeView.setImageURI(NetworkUtils.listImageUrl(seriesBean.getImgLink()));
        }
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        // The retry screen appears only when no rows are listed; otherwise the list stays and only
        // the base handling runs.
        if (adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Guarded because the layout field is only set once onCreate has run; ends both refresh
        // and load-more animations.
        if (mRefreshLayout != null) {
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
