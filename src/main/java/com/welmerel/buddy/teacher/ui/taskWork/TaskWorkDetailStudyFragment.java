/*
 * Lists the students of one published task-work item with their submission state inside a
 * pull-to-refresh layout. Arguments from newInstance are read in onCreate and used in onCreateView
 * to build the adapter; the list is filled from an initial bean when one is given, or by a refresh
 * that calls TaskWorkPresenter.loadDetail. Fetched details arrive in onEvent, which updates the
 * kept bean, shows either the list or an empty page, and notifies the host through
 * OnStudentsLoadedListener. The host then reads the unsubmitted students from that kept bean.
 */
package com.welmerel.buddy.teacher.ui.taskWork;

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

import com.welmerel.buddy.teacher.adapter.taskwork.TaskWorkStudentStatusAdapter;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishBean;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkStudentBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.taskWork.presenter.TaskWorkPresenter;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 任务圈作业 学习情况
 */
public class TaskWorkDetailStudyFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Sent to loadDetail on every refresh.
     */
    private int publishId;
    private boolean isFinish;
    /**
     * Passed to the adapter together with isFinish and totalNum; loading does not use it.
     */
    private int id;
    private TaskWorkStudentStatusAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private int totalNum;
    /**
     * Latest detail, null until the initial argument or a fetch supplies one;
     * getUnsubmittedStudents depends on it.
     */
    private TaskWorkPublishBean publishBean;
    private Unbinder unbinder;
    private TaskWorkPresenter presenter;

    public static TaskWorkDetailStudyFragment newInstance(int publishId, int id, boolean isFinish, int totalNum,
                                                          TaskWorkPublishDetailResult detailResult) {
        TaskWorkDetailStudyFragment fragment = new TaskWorkDetailStudyFragment();
        Bundle args = new Bundle();
        args.putInt("type", publishId);
        args.putBoolean("isFinish", isFinish);
        args.putInt("id", id);
        args.putInt(KEY_TOTAL_NUM, totalNum);
        // Only the inner bean is stored, or null when no result was given, which later makes
        // initRecyclerView start a refresh.
        args.putParcelable(KEY_RESULT, detailResult == null ? null : detailResult.getData());
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talent_detail_study, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The presenter is created before initRecyclerView, because that method may start a
        // refresh that needs it.
        initPresenter();

        initRecyclerView();
        return view;
    }

    /**
     * Static fields are set when the class loads, so newInstance can use these keys even though
     * they are declared further down.
     */
    private static String KEY_TOTAL_NUM = "total_num";
    private static String KEY_RESULT = "result";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so these fields are ready when initRecyclerView
        // builds the adapter.
        publishId = getArguments().getInt("type");
        isFinish = getArguments().getBoolean("isFinish");
        id = getArguments().getInt("id");
        totalNum = getArguments().getInt(KEY_TOTAL_NUM, 0);
        publishBean = getArguments().getParcelable(KEY_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result from a started screen triggers a refresh, which reloads the detail
        // through onRefresh.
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
        // The error page replaces only an empty list; when rows already show, only the base
        // handling runs. Its reload button returns to content and starts a refresh.
        if (adapter.getData() == null || adapter.getData().size() == 0) {//兼容刷新的空，错误提示
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }

        // Runs in both cases, after any error page is set.
        super.handleError(e);
    }

    @Override
    public void onEvent(Object data) {
        super.onEvent(data);
        if (data instanceof TaskWorkPublishDetailResult) {
            TaskWorkPublishDetailResult publishDetailResult = (TaskWorkPublishDetailResult) data;
            // Kept so getUnsubmittedStudents works on the newest data.
            publishBean = publishDetailResult.getData();
            List<TaskWorkStudentBean> students = publishDetailResult.getData().getStudents();
            if (students == null || students.size() == 0) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty,
                        getString(R.string.label_work_student_empty),
                        null);
            } else {
                mProgressLayout.showContent();
                adapter.setData(students);
            }
            // The host is told even when the list is empty; with no students it finds none
            // unsubmitted and marks the prompt done.
            if (studentsLoadedListener != null) {
                studentsLoadedListener.onStudentsLoaded(publishBean);
            }
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The publish id is kept under the "type" argument key.
        presenter.loadDetail(publishId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // The refresh layout is null after onDestroyView unbinds it, so a late dismiss skips it;
        // both refresh and load-more indicators are closed.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding before the parent call clears the view fields while the view still exists.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void initRecyclerView() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        adapter = new TaskWorkStudentStatusAdapter(mRecyclerView, id, isFinish, totalNum);
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//是单chang的动画不闪烁
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load more stays off: no more data is declared up front and onLoadMore does nothing.
        mRefreshLayout.setNoMoreData(true);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // With initial data the list binds without a fetch; otherwise autoRefresh fires onRefresh,
        // which calls loadDetail.
        if (publishBean != null) {
            //初次加载有数据时，绑定到列表
            List<TaskWorkStudentBean> students = publishBean.getStudents();
            adapter.setData(students);
        } else {
            mRefreshLayout.autoRefresh();
        }
    }

    private void initPresenter() {
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .taskWorkPresenter();
        getLifecycle().addObserver(presenter);
    }

    public ArrayList<TaskWorkStudentBean> getUnsubmittedStudents() {
        // Returns null, not an empty list, while nothing is loaded, and starts a refresh; callers
        // must check for null.
        if (publishBean == null) {
            mRefreshLayout.autoRefresh();
            return null;
        }

        ArrayList<TaskWorkStudentBean> taskWorkStudents = new ArrayList<>();
        // A bean without a students list yields an empty list.
        if (publishBean.getStudents() == null) {
            return taskWorkStudents;
        }
        // Keeps students whose isSubmit is false, in bean order; e.g. three students with one
        // submitted give two.
        for (TaskWorkStudentBean student : publishBean.getStudents()) {
            //获取未提交作业的学员
            if (!student.isSubmit()) {
                taskWorkStudents.add(student);
            }
        }
        return taskWorkStudents;
    }

    /**
     * Holds one listener set by the host; setting another replaces it, and while it is null no
     * notice is sent.
     */
    private OnStudentsLoadedListener studentsLoadedListener;

    public void setOnStudentsLoadedListener(OnStudentsLoadedListener studentsLoadedListener) {
        this.studentsLoadedListener = studentsLoadedListener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnStudentsLoadedListener {
        void onStudentsLoaded(TaskWorkPublishBean publishBean);
    }
}
