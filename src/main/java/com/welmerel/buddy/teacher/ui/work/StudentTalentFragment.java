/*
 * Shows a student's talent stages as an expandable grouped list and passes each loaded result to
 * an optional listener. onCreate reads the ids and header padding from the arguments, and
 * onCreateView binds the views, builds the presenter and sets up the list. Setup ends with a
 * single loadTalent request. The TalentResult comes back through onEvent: its groups replace the
 * adapter data, every group is expanded, and then each stage that is not complete is collapsed. A
 * listener is attached from outside through setListener and cleared in onDetach.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmerel.buddy.teacher.adapter.talent.TalentAdapter;
import com.welmerel.buddy.teacher.bean.course.talent.TalentBean;
import com.welmerel.buddy.teacher.bean.course.talent.TalentResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentTalentFragment extends BaseFragment
{
    private static final String HEADER_PADDING_KEY = "header_padding";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private int publishId;
    private int studentId;

    private CoursePresenter presenter;
    private TalentAdapter adapter;
    /**
     * Backing list handed to TalentAdapter; it stays empty until onEvent replaces it with the
     * group list.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Optional callback; it is told about a TalentResult only when set, and onDetach drops it so
     * the fragment stops holding it.
     */
    private TalentLoadListener listener;
    private Unbinder unbinder;
    private int headerPadding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        publishId = getArguments().getInt("id", 0);
        studentId = getArguments().getInt("id2", 0);
        headerPadding = getArguments().getInt(HEADER_PADDING_KEY, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_student_talent, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        setupList();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        unbinder.unbind();
        presenter.disposeAll();
        super.onDestroyView();
    }

    private void setupList()
    {
        adapter = new TalentAdapter(items);
        adapter.setEditable(true);
        // Here the TalentAdapter itself is set on the list, and the header is added to that same
        // adapter afterwards.
        mRecyclerView.setAdapter(adapter);

        // Empty header view that keeps the list clear of the parent's header
        View view = new View(getContext());
        // Same square blank header as the other student fragments, headerPadding pixels on each
        // side.
        view.setLayoutParams(new RelativeLayout.LayoutParams(headerPadding, headerPadding));
        adapter.addHeaderView(view);
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // No refresh listener is registered, so the only load is the loadTalent call below.
        mRefreshLayout.setNoMoreData(true);
        // Issued at the end of setup, so the adapter already exists when the result arrives in
        // onEvent.
        presenter.loadTalent(publishId, studentId);
    }

    private void initPresenter()
    {
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .coursePresenter();
    }

    @Override
    public void onEvent(Object event)
    {
        super.onEvent(event);
        if (event instanceof TalentResult)
        {
            TalentResult result = (TalentResult) event;
            TalentBean data = result.getData();
            items = data.castGroupList();
            adapter.setNewData(items);
            // Expanding everything first means every stage starts open, and complete stages stay
            // open.
            adapter.expandAll();
            // Collapse unfinished stages; position 0 is the header view
            for (int i = 0; i < data.getStages().size(); i++)
            {
                // The group row is looked up each time, since expanded children and earlier
                // collapses move it away from i + 1.
                if (!data.getStages().get(i).isComplete())
                    adapter.collapse(adapter.getData().indexOf(data.getStages().get(i)) + 1);
            }

            // Called after the list has been rebuilt, with the whole result.
            if (listener != null)
                listener.onTalentLoaded(result);
        }
    }

    @Override
    public void dismissLoading()
    {
        super.dismissLoading();
        if (mRefreshLayout != null)
        {
            // finishRefresh is only called while a refresh is running; the null check covers a
            // load that ends after the binding was cleared.
            if (mRefreshLayout.isRefreshing())
                mRefreshLayout.finishRefresh();
        }
    }

    public static StudentTalentFragment newInstance(int publishId, int studentId, int headerPadding)
    {
        StudentTalentFragment fragment = new StudentTalentFragment();
        Bundle args = new Bundle();
        args.putInt("id", publishId);
        args.putInt("id2", studentId);
        args.putInt(HEADER_PADDING_KEY, headerPadding);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropping the listener here means a result arriving after detach reaches no callback.
        listener = null;
    }

    public void setListener(TalentLoadListener listener)
    {
        this.listener = listener;
    }

    /**
     * Implemented by the holder of the fragment to receive each loaded TalentResult.
     */
    public interface TalentLoadListener
    {
        void onTalentLoaded(TalentResult talentResult);
    }
}
