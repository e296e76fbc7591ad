/*
 * One page of a paged, filterable list of course items for a theme and category, whose rows can be
 * checked into a selection held by the host CharacterActivity. onCreateView binds the views,
 * registers on RxBus, builds the presenter, sets up the adapter and refresh layout, and then
 * starts an automatic refresh. A refresh waits one second, clears the accumulated rows and
 * requests page 1; load-more requests the next page. Each CourseListResult in onEvent appends rows
 * and decides whether more pages are offered. Selection changes flow both ways: toggles here call
 * the activity and post on RxBus, and the activity's add, remove and clear-all actions come back
 * through changeTask.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.teacher.adapter.CharacterAdapter;
import com.welmerel.buddy.teacher.bean.course.CourseListBean;
import com.welmerel.buddy.teacher.bean.course.CourseListResult;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CharacterListFragment extends BaseFragment {
    private static final String KEY_THEME_ID = "arg_themeId";
    private static final String KEY_CATEGORY = "arg_category";
    private static final String KEY_POSITION = "position";
    @BindView(R.id.lin_all)
    LinearLayout mLinAll;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.recyclerView_habit)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    public CharacterAdapter adapter;
    private Unbinder unbinder;
    private CoursePresenter presenter;
    /**
     * The host activity is cast once in initView. This fragment reads and writes its
     * selectedTasks, addedTask and removedTask fields.
     */
    private CharacterActivity activity;
    private int position;
    private int themeId;

    private InitCategorysBean category;

    public static CharacterListFragment newInstance(int position, InitCategorysBean cate, int themeId) {
        CharacterListFragment fragment = new CharacterListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putInt(KEY_THEME_ID, themeId);
        args.putParcelable(KEY_CATEGORY, cate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to position -1, theme 3 and a null category. Every list
        // request calls category.getId().
        position = getArguments().getInt(KEY_POSITION, -1);
        themeId = getArguments().getInt(KEY_THEME_ID, 3);
        category = getArguments().getParcelable(KEY_CATEGORY);
    }

    private void initPresenter() {
        presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this))
                .build().coursePresenter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_character_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The fragment is registered here and unregistered in onDestroyView, so changeTask
        // receives bus actions only while the view exists.
        registerRxBus();
        initPresenter();
        initView();
        return view;
    }

    private void initView() {
        activity = (CharacterActivity) getActivity();
        mLinAll.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_view));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new CharacterAdapter(mRecyclerView);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                // Only taps on the selector icon toggle a row; other child clicks are ignored
                // here.
                if (view.getId() == R.id.iv_character_selector) {
                    CourseListBean.Cont cont = adapter.getData().get(i);
                    toggleSelect(i, cont);
                }
            }
        });
        adapter.setThemeId(themeId);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setEnableLoadMore(false);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                CourseListBean.Cont cont = adapter.getData().get(i);
                // Themes 3 and 4 open their detail screens for a result, passing the id, publish
                // id, check flag and state flag. Theme 1 opens a screen by id with no result. Any
                // other theme ignores the tap.
                switch (themeId) {
                    case 3:
                        ActivityNavigator.openCharacterDetailForResult(CharacterListFragment.this, cont.getId(), cont.getPublishId(), cont.isCheck(), cont.isState(), true);
                        break;
                    case 4:
                        ActivityNavigator.openThinkingPracticeDetailForResult(CharacterListFragment.this, cont.getId(), cont.getPublishId(), cont.isCheck(), cont.isState(), true);
                        break;
                    case 1:
                        ActivityNavigator.openShortFilmById(getActivity(), cont.getId());
                        break;
                }
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {  // 加载更多
                // page is incremented before the request; refreshDelayed resets it to 1.
                page++;
                presenter.loadCourseList(themeId, category.getId(), filterStatus, page, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) { // 刷新
                refreshDelayed();
            }

        });
        // autoRefresh invokes onRefresh, so the first page also goes through the one-second delay.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Holds the pending delayed refresh so that a newer refresh or onDestroyView can cancel it.
     */
    private Disposable disposable;

    /**
     * -1 means no filter has been chosen yet; refreshDelayed then takes the stored default from
     * ConfigHelper.
     */
    private int filterStatus = -1;
    private int page = 1;
    private int pageSize = 10;
    private boolean firstLoad = true;

    public void onFilterChanged(int filterStatus, int position) {
        // The reload is skipped when this page's last completed load used the same filter.
        // selectedMap is written only in onEvent, so a filter change before the first result
        // always reloads.
        if (selectedMap.get(position) != null && selectedMap.get(position) == filterStatus) {
            return;
        }
        this.filterStatus = filterStatus;
        // mRefreshLayout is null before onCreateView and after unbind. In that case the filter is
        // only stored for the next refresh.
        if (mRefreshLayout != null) {
            adapter.setData(new ArrayList<>());   //重置UI列表
            mProgressLayout.showContent();
            mRefreshLayout.autoRefresh();
            // Both paths end in refreshDelayed, which cancels any pending timer, so at most one
            // delayed request stays queued.
            refreshDelayed();
        }
    }

    private void toggleSelect(int i, CourseListBean.Cont cont) {
        // After the branch, state holds the row's new check value: false if the row was checked,
        // true otherwise.
        boolean state = true;
        if (cont.isCheck()) {
            cont.setCheck(false);
            state = false;
        } else {
            cont.setCheck(true);
        }
        // The row is stamped with this page's position before it is handed to the activity.
        cont.setPosition(position);
        adapter.notifyItemChanged(i);
        RxBus.get().post("rxbus_select_task");
        activity.onTaskToggled(cont, state);
    }

    private void selectById(int characterId) {
        List<CourseListBean.Cont> contents = adapter.getData();
        for (int i = 0; i < contents.size(); i++) {
            // Only the first row with the id is toggled; if no row matches, nothing changes.
            if (adapter.getData().get(i).getId() == characterId) {
                toggleSelect(i, adapter.getData().get(i));
                break;
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void changeTask(String action) {
        if (action.equals("rxbus_del_task")) {
            // addedTask and removedTask are read from the activity when the action arrives. If the
            // relevant one is null, the action is ignored.
            if (activity.removedTask != null) {
                syncSelected(false);
            }
        } else if (action.equals("rxbus_add_task")) {
            if (activity.addedTask != null) {
                syncSelected(true);
            }
        } else if (action.equals("rxbus_remove_all_task")) {
            uncheckAll();
        }
    }

    private void uncheckAll() {
        List<CourseListBean.Cont> conts = adapter.getData();
        for (CourseListBean.Cont cont : conts) {
            if (cont.isCheck()) {
                cont.setCheck(false);
                // Each cleared row is also given state 1, and setData rebinds the whole list
                // rather than single rows.
                cont.setState(1);
            }
        }
        adapter.setData(conts);
    }

    private void syncSelected(boolean added) {
        CourseListBean.Cont cont = activity.removedTask;
        if (added) {
            cont = activity.addedTask;
        }
        List<CourseListBean.Cont> infos = adapter.getData();
        for (int i = 0; i < infos.size(); i++) {
            // Every row with a matching id is updated, not only the first.
            if (infos.get(i).getId() == cont.getId()) {
                infos.get(i).setCheck(added);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pending presenter work is disposed and the delayed refresh is cancelled together with
        // the view.
        if (presenter != null) {
            presenter.disposeAll();
        }
        cancelDelayed();
        unregisterRxBus();
        super.onDestroyView();
    }

    /**
     * Rows accumulated across pages; the adapter is handed this same list. refreshDelayed clears
     * it before requesting page 1.
     */
    private List<CourseListBean.Cont> contents = new ArrayList<>();
    private CourseListBean courseList;

    @Override
    public void onEvent(Object obj) {
        super.onEvent(obj);
        if (obj instanceof CourseListResult) {
            courseList = ((CourseListResult) obj).getData();
            // There are three cases. A non-empty page is appended. An empty page with rows already
            // shown only ends paging. An empty first result shows the empty state.
            if (courseList != null && courseList.getContList().size() > 0) {
                List<CourseListBean.Cont> loadData = courseList.getContList();
                // This runs only on the first non-empty load of the page at position 0. There, the
                // unchecked rows whose state is false become the activity's selection and are
                // checked in place.
                if (position == 0 && firstLoad) {
                    activity.selectedTasks = filterSelectable(loadData);
                    activity.onTasksChanged();
                    loadData = autoCheck(loadData);
                    firstLoad = false;
                }

                contents.addAll(loadData);
                adapter.setData(contents);
                if (mRefreshLayout != null) {
                    // Load-more stays on only after a full page. With pageSize 10, a page of 7
                    // rows turns it off.
                    mRefreshLayout.setEnableLoadMore(loadData.size() == pageSize);
                }
                adapter.setCharacters(activity.selectedTasks);
                if (mProgressLayout != null) {
                    mProgressLayout.showContent();
                }
            } else if (adapter.getData().size() > 0) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                }
            }
            // Records which filter this page last loaded, even for an empty result, for the skip
            // check in onFilterChanged.
            selectedMap.put(position, filterStatus);  //记录页面请求参数

        }
    }

    // 首次自动选中
    private List<CourseListBean.Cont> autoCheck(List<CourseListBean.Cont> data) {
        // Changes the list in place and returns it; rows that are already checked or whose state
        // is true are left as they are.
        for (CourseListBean.Cont value : data) {
            if (!value.isCheck() && !value.isState()) {
                value.setCheck(true);
            }
        }
        return data;
    }

    /**
     * Uses the same test as autoCheck but builds a new list. It must run before autoCheck, because
     * afterwards every candidate is checked and this filter would return nothing.
     */
    private List<CourseListBean.Cont> filterSelectable(List<CourseListBean.Cont> data) {
        List<CourseListBean.Cont> subList = new ArrayList<>();
        for (CourseListBean.Cont cont : data) {
            if (!cont.isCheck() && !cont.isState()) {
                subList.add(cont);
            }
        }
        return subList;
    }

    private Map<Integer, Integer> selectedMap = new HashMap<>(); //position-filterStatus

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Both indicators are finished, whichever one started the request.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any OK result toggles the row with the returned id, so a row that is already checked
            // becomes unchecked. A missing extra gives id 0, which matches only a row whose id is
            // 0.
            int characterId = data.getIntExtra("key_character_id", 0);
            selectById(characterId);
        }
    }


    /* --------下拉刷新-------- */

    private void refreshDelayed() {
        Log.e(tag, "test delay 1秒");
        // Cancelling first collapses repeated refreshes into one request, sent one second after
        // the last call.
        cancelDelayed();
        disposable = Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.e(tag, "test delay 开始刷新");
                        if (filterStatus == -1) {
                            filterStatus = ConfigHelper.getInstance().getFilterStatus(0);
                        }
                        // The rows are dropped and page is reset to 1 before the request, so the
                        // result replaces the list instead of extending it.
                        contents.clear();
                        page = 1;
                        presenter.loadCourseList(themeId, category.getId(), filterStatus, page, pageSize);
                    }
                });
    }

    private void cancelDelayed() {
        // After the first call disposable is null, so later calls do nothing.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }

}
