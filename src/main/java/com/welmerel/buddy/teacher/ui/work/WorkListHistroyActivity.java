/*
 * Lists published courses from WorkPresenter in two phases. The unfinished list is paged first;
 * when a page comes back short, the presenter is asked via loadNextPage(true) for the finished
 * list, and those rows are appended below. Views are found by id in onCreate, and tapping a row
 * opens that course's detail. onRefresh restarts phase one and onLoadMore requests the page after
 * currentPage in the phase set by loadFinish. Errors show a retry screen only while nothing is
 * listed.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.adapter.work.WorkPublishAdapter;
import com.welmerel.buddy.teacher.bean.work.WorkPublishBean;
import com.welmerel.buddy.teacher.bean.work.WorkPublishResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.work.presenter.WorkPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * Published courses: the unfinished ones page by page, then the finished ones.
 */
public class WorkListHistroyActivity extends BaseActivity implements OnRefreshLoadMoreListener {

  private RecyclerView mRecyclerView;
  private SmartRefreshLayout mRefreshLayout;
  private ProgressLinearLayout mProgressLayout;

  private WorkPresenter presenter;
  private WorkPublishAdapter adapter;
  /**
   * false while paging the unfinished list, true once it is exhausted and the finished list pages.
   */
  private boolean loadFinish;
  /**
   * Starts at 0 and is then set from each reply's current page.
   */
  private int currentPage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_work_history);
    ((HeaderView) findViewById(R.id.headerView)).setTitle(R.string.title_work_history);
    // These must be found before the adapter and listeners below use them.
    mRecyclerView = findViewById(R.id.recyclerView);
    mRefreshLayout = findViewById(R.id.refreshLayout);
    mProgressLayout = findViewById(R.id.progressLayout);
    presenter = PresenterComponentImpl.builder()
        .activityModule(new ActivityModule(this))
        .build().workPresenter();

    adapter = new WorkPublishAdapter(mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    mRecyclerView.setAdapter(adapter);
    adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
      @Override
      public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        ActivityNavigator.openWorkDetail(WorkListHistroyActivity.this, adapter.getData().get(position));
      }
    });
    mRefreshLayout.setOnRefreshLoadMoreListener(this);
    mRefreshLayout.autoRefresh();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    loadFinish = false;
    // Back to phase one; the reply tagged 6 then replaces every row.
    presenter.loadFirstPage(false);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Pages the unfinished list while loadFinish is false and the finished list after that.
    presenter.loadPage(loadFinish, currentPage + 1);
  }

  @Override
  public void onEvent(Object event) {
    super.onEvent(event);
    if (event instanceof WorkPublishResult) {
      WorkPublishResult result = (WorkPublishResult) event;
      List<WorkPublishBean> list = result.getData().getContList();
      // Taken from the reply, so the page the presenter reports is the base for the next
      // load-more.
      currentPage = result.getData().getCurrPage();
      // Tag 6 is the first page of the unfinished list; every later page is appended.
      if (result.getTag() == 6) {
        adapter.setData(list);
      } else {
        adapter.addMoreData(list);
      }
      // A null or short page ends the phase. If PAGE_SIZE were 10, 3 unfinished rows start the
      // finished list, while 10 rows allow another load-more.
      boolean lastPage = list == null || list.size() < WorkPresenter.PAGE_SIZE;
      if (lastPage && !loadFinish) {
        // The unfinished list is done, so the finished one follows from its first page.
        loadFinish = true;
        // Returning here skips setNoMoreData and the empty/content switch until a finished-list
        // page arrives.
        presenter.loadNextPage(true);
        return;
      }
      // Reached in the finished phase, or in phase one after a full page.
      mRefreshLayout.setNoMoreData(lastPage);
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
    // With rows already listed an error leaves them in place; only an empty list gets the retry
    // screen.
    if (adapter.getData().size() == 0) {
      mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
          getString(R.string.label_check_network), getString(R.string.label_reload),
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mProgressLayout.showContent();
              // Retry begins again from the unfinished list, since onRefresh clears loadFinish.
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
