/*
 * Shows one student's character messages for a publish id in a pull-to-refresh list with an
 * empty-state view. onCreate reads the ids and header padding from the arguments written by
 * newInstance, and then onCreateView binds the views, builds the presenter and sets up the list.
 * The autoRefresh at the end of setup triggers the refresh listener, which asks the presenter to
 * loadCharacter. The result comes back through onEvent as a CharacterResult, which fills the
 * adapter and switches the progress layout between content and empty, while dismissLoading ends
 * the refresh spinner. Tapping an item child pauses the shared MusicPlayerManager and has the
 * adapter play that position.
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

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import com.welmerel.buddy.teacher.adapter.work.CharacterMessageAdapter;
import com.welmerel.buddy.teacher.bean.course.character.CharacterBean;
import com.welmerel.buddy.teacher.bean.course.character.CharacterResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;
import com.welmerel.buddy.teacher.ui.work.presenter.WorkPresenter;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

public class StudentCharacterFragment extends BaseFragment
{
    /**
     * Argument key shared by newInstance and onCreate; if the two ever used different strings,
     * headerPadding would silently read as 0.
     */
    private static final String HEADER_PADDING_KEY = "header_padding";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private WorkPresenter presenter;
    private CharacterMessageAdapter adapter;
    private Unbinder unbinder;
    /**
     * Copied from the arguments in onCreate and passed unchanged to every loadCharacter call, so
     * each refresh reloads the same student's list.
     */
    private int publishId;
    private int studentId;
    /**
     * Width and height in pixels of the blank header view; 0 when the argument is absent, which
     * gives a header that takes no space.
     */
    private int headerPadding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must contain recyclerView, refreshLayout and progressLayout, because the
        // generated binding fails when any of them is missing or of another type.
        View view = inflater.inflate(R.layout.fragment_student_talent, container, false);
        // Binding comes before setupList, which reads mRecyclerView and mRefreshLayout straight
        // away.
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before setupList runs, since setupList ends with autoRefresh,
        // whose listener calls presenter.loadCharacter.
        initPresenter();
        setupList();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Relies on arguments set by newInstance; a missing key falls back to 0.
        publishId = getArguments().getInt("id", 0);
        studentId = getArguments().getInt("id2", 0);
        headerPadding = getArguments().getInt(HEADER_PADDING_KEY, 0);
    }

    @Override
    public void onDestroyView()
    {
        // Unbinding nulls the bound view fields, which is why dismissLoading checks mRefreshLayout
        // for null; a later onCreateView makes a fresh binding and presenter.
        unbinder.unbind();
        presenter.disposeAll();
        super.onDestroyView();
    }

    private void setupList()
    {
        adapter = new CharacterMessageAdapter(mRecyclerView);
        // Empty header view that keeps the list clear of the parent's header
        View view = new View(getContext());
        // Square blank view: for example, a headerPadding of 120 gives a 120 x 120 px header above
        // the first message.
        view.setLayoutParams(new RelativeLayout.LayoutParams(headerPadding, headerPadding));
        adapter.addHeaderView(view);
        // The adapter from getHeaderAndFooterAdapter() is set on the list, not the
        // CharacterMessageAdapter itself, so the header added just above is part of what is shown.
        mRecyclerView.setAdapter(adapter.getHeaderAndFooterAdapter());

        // The cast assumes the list still uses a SimpleItemAnimator, which RecyclerView's default
        // animator is; with change animations off, rows updated in place are redrawn without a
        // cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Only pull-to-refresh is enabled, and each refresh replaces the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i)
            {
                // Stops anything already playing on the shared player before the adapter starts
                // the tapped position i.
                if (MusicPlayerManager.getInstance().isPlaying())
                    MusicPlayerManager.getInstance().pause();
                adapter.playAt(i);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // The data does not come back here; it arrives later in onEvent as a
                // CharacterResult.
                presenter.loadCharacter(publishId, studentId);
            }
        });
        // The first load goes through the same listener as a manual pull, so it shows the refresh
        // spinner until dismissLoading.
        mRefreshLayout.autoRefresh();
    }

    private void initPresenter()
    {
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .workPresenter();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        // Stops the adapter's playback once the fragment is no longer visible.
        adapter.pause();
        super.onStop();
    }

    @Override
    public void onEvent(Object event)
    {
        super.onEvent(event);
        if (event instanceof CharacterResult)
        {
            // The list goes to the adapter before the null or empty check, so a null list also
            // reaches setData.
            List<CharacterBean> data = ((CharacterResult) event).getData().getContList();
            adapter.setData(data);
            // Null and size 0 are treated alike: both show the empty image and label with an empty
            // description.
            if (data == null || data.size() == 0)
            {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page),
                        "");
            }
            else
            {
                mProgressLayout.showContent();
            }
        }
    }

    @Override
    public void dismissLoading()
    {
        super.dismissLoading();
        // After onDestroyView the binding has set mRefreshLayout to null, so a loading call that
        // finishes late skips these calls.
        if (mRefreshLayout != null)
        {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * publishId and studentId are stored under "id" and "id2", which onCreate reads back.
     */
    public static StudentCharacterFragment newInstance(int publishId, int studentId, int headerPadding)
    {
        StudentCharacterFragment fragment = new StudentCharacterFragment();
        Bundle args = new Bundle();
        args.putInt("id", publishId);
        args.putInt("id2", studentId);
        args.putInt(HEADER_PADDING_KEY, headerPadding);
        fragment.setArguments(args);


        return fragment;
    }
}
