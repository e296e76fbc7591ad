/*
 * Lists the students of the teacher's grade in pages, loaded by the user presenter inside a
 * SmartRefreshLayout. Refresh asks for page 1, and load-more asks for the page after currentPage,
 * which comes from each reply. onEvent replaces or appends rows depending on the reply's tag. It
 * then sets the no-more-data state and switches the progress layout between content and empty. An
 * error shows a retry screen only when nothing is listed yet. A student screen that returns
 * RESULT_OK with key_baby_info triggers a full refresh.
 */
package com.welmerel.buddy.teacher.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.adapter.ClassListAdapter;
import com.welmerel.buddy.teacher.bean.ChildBean;
import com.welmerel.buddy.teacher.bean.MyClassResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * The students of the teacher's class, page by page; a row opens the student, who may be removed
 * from the class there.
 */
public class MyClassActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Size sent with each request, and also the limit for "no more data": any page shorter than
     * this ends loading more.
     */
    private static final int PAGE_SIZE = 10;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ProgressLinearLayout mProgressLayout;

    private UserPresenter presenter;
    private ClassListAdapter adapter;
    private int gradeId;
    /**
     * Page number as reported in the last reply, so load-more continues from the server's count
     * rather than from a local counter.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mProgressLayout = findViewById(R.id.progressLayout);
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .userPresenter();
        // Grade id comes from the shared cache, with 0 when none is stored.
        gradeId = (Integer) ConfigHelper.getInstance().get(this, "key_grade_id", 0);

        adapter = new ClassListAdapter(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The row position indexes the adapter's data directly, and that student is handed
                // to the detail screen.
                ActivityNavigator.openBabyInfo(MyClassActivity.this, adapter.getData().get(position));
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh shows the refresh header and calls onRefresh, which loads the first page.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadMyClasses(gradeId, 1, PAGE_SIZE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMyClasses(gradeId, currentPage + 1, PAGE_SIZE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A student was removed from the class.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("key_baby_info")) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof MyClassResult) {
            MyClassResult result = (MyClassResult) event;
            List<ChildBean> list = result.getData().getContList();
            currentPage = result.getData().getCurrPage();
            // Tag 1 is the first page; tag 2 a later one.
            if (result.getTag() == 1) {
                adapter.setData(list);
            } else {
                adapter.addMoreData(list);
            }
            // With a page size of 10, a reply of 10 rows keeps load-more open, while 7 rows or a
            // null list closes it.
            mRefreshLayout.setNoMoreData(list == null || list.size() < PAGE_SIZE);
            if (adapter.getData().size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_work_student_empty), null);
            } else {
                mProgressLayout.showContent();
            }
        }
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
        // Once rows are listed, only the base handling runs, so the existing list stays visible
        // after a failed refresh or load-more.
        if (adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Content is restored before refreshing so the retry screen does not
                            // hide the refresh header.
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Guarded because the layout field is only set once onCreate has run.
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
