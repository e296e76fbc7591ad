/*
 * Lists every student's progress on one published work and lets a teacher open a student's detail.
 * Arguments supply the publish id, course theme, finished flag, total count and, optionally, an
 * already loaded detail result. When that result is present the list is filled from it directly;
 * otherwise an auto refresh calls onRefresh, which asks the WorkPresenter for the work detail. The
 * answer comes back through onEvent, fills the adapter or shows an empty page, and is passed on to
 * an OnDetailLoadedListener set by the host. The host can also ask for the students who have not
 * completed the work.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.adapter.work.StudentProgressAdapter;
import com.welmerel.buddy.teacher.bean.ChildBean;
import com.welmerel.buddy.teacher.bean.work.WorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.work.WorkStudentBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.work.presenter.WorkPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WorkDetailStudyFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private static String TOTAL_NUM_KEY = "total_num";
    private static String RESULT_KEY = "result";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private WorkPresenter presenter;
    private StudentProgressAdapter adapter;
    private int publishId;
    private int courseThemeId;
    private Unbinder unbinder;
    /**
     * Latest detail result, from the arguments or the most recent load; getIncompleteStudents
     * reads it.
     */
    private WorkPublishDetailResult detailResult;
    /**
     * finished and totalNum only shape the adapter built in initRecyclerView.
     */
    private boolean finished;
    private int totalNum;
    private OnDetailLoadedListener listener;

    /**
     * The course theme id goes under "id"; onCreate must read each value back with the same keys.
     */
    public static WorkDetailStudyFragment newInstance(int publishId, int courseThemeId, boolean finished, int totalNum, WorkPublishDetailResult result) {
        WorkDetailStudyFragment fragment = new WorkDetailStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", publishId);
        bundle.putBoolean("isFinish", finished);
        bundle.putInt("id", courseThemeId);
        bundle.putInt(TOTAL_NUM_KEY, totalNum);
        bundle.putParcelable(RESULT_KEY, result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talent_detail_study, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before initRecyclerView, because that method may start an auto
        // refresh whose onRefresh uses it.
        initPresenter();
        initRecyclerView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publishId = getArguments().getInt("type");
        finished = getArguments().getBoolean("isFinish");
        courseThemeId = getArguments().getInt("id");
        totalNum = getArguments().getInt(TOTAL_NUM_KEY, 0);
        detailResult = getArguments().getParcelable(RESULT_KEY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result reloads the list; other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
    }

    @Override
    public void onError(Throwable e) {
        // The error page is shown only when nothing is listed yet, so a failed refresh keeps the
        // rows already on screen; its retry button returns to the content and refreshes again.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
        super.handleError(e);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof WorkPublishDetailResult) {
            detailResult = (WorkPublishDetailResult) event;
            List<WorkStudentBean> contList = detailResult.getData().getContList();
            // A null or empty student list shows the empty page without clearing the adapter, and
            // the listener is notified in either case.
            if (contList == null || contList.size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_work_student_empty), null);
            } else {
                mProgressLayout.showContent();
                adapter.setData(contList);

            }
            if (listener != null) {
                listener.onDetailLoaded(detailResult);
            }
        }
    }

    // pull to refresh
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The publish id is kept under the "type" argument key.
        presenter.loadWorkDetail(publishId);
    }

    // load more, not used here
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * mRefreshLayout is null-checked since this can run after unbind has cleared the view fields.
     */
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
        unbinder.unbind();
        if (presenter != null) {
            presenter.disposeAll();
        }
        super.onDestroyView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new StudentProgressAdapter(mRecyclerView, courseThemeId, finished, totalNum);
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Marking no more data keeps the empty load-more handler from firing.
        mRefreshLayout.setNoMoreData(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Rows open the student's detail only after completion when courseThemeId is 4,
                // never when it is 1, and always otherwise.
                if (courseThemeId == 4) {
                    if (!adapter.getData().get(position).isComplete()) {
                        return;
                    }
                } else if (courseThemeId == 1) {
                    return;
                }
                ActivityNavigator.openWorkDetailStudentCourse(getContext(), adapter.getData().get(position),
                        courseThemeId, publishId);
            }

        });
        // Data passed in the arguments is shown as is, without changing the progress layout or
        // calling the listener; a load is started only when it is absent.
        if (detailResult != null) {
            List<WorkStudentBean> contList = detailResult.getData().getContList();
            adapter.setData(contList);
        } else {
            mRefreshLayout.autoRefresh();
        }
    }


    private void initPresenter() {
        ActivityModule activityModule = new ActivityModule(this);
        presenter = PresenterComponentImpl
                .builder()
                .activityModule(activityModule)
                .build()
                .workPresenter();
    }

    /**
     * Returns null, not an empty list, when no detail has loaded yet, and starts a refresh so a
     * later call can succeed; a null student list gives an empty result. For rows A complete, B
     * not, C not, the result holds B's and C's students in that order.
     */
    public ArrayList<ChildBean> getIncompleteStudents() {
        if (detailResult == null) {
            mRefreshLayout.autoRefresh();
            return null;
        }
        ArrayList<ChildBean> childBeanList = new ArrayList<>();
        List<WorkStudentBean> list = detailResult.getData().getContList();
        if (list == null) return childBeanList;
        for (WorkStudentBean studentBean : list) {
            if (!studentBean.isComplete()) {
                childBeanList.add(studentBean.getStudent());
            }
        }
        return childBeanList;
    }

    public void setListener(OnDetailLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to receive each detail result loaded through onEvent.
     */
    interface OnDetailLoadedListener {
        void onDetailLoaded(WorkPublishDetailResult detailResult);
    }
}
