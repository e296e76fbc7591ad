/*
 * Shows one course theme's tasks as a paged, pull-to-refresh list with checkboxes, optionally
 * split into category tabs. onCreateView finds the theme in CourseThemeCache by the "id" argument,
 * picks the rank, then builds the list and the tabs. Tab changes, filter results and re-showing
 * the fragment all go through refreshIfIdle, which ends in a one-second delayed
 * presenter.loadCourseList call for page 1. Results come back through onEvent as a
 * CourseListResult, whose rows take their check state from the shared selectedCourses list and
 * either replace or extend the list. Check changes are reported through OnCourseCheckListener.
 */
package com.welmerel.buddy.teacher.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.adapter.CharacterAdapter;
import com.welmerel.buddy.teacher.bean.course.CourseListBean;
import com.welmerel.buddy.teacher.bean.course.CourseListResult;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.bean.init.InitSupCategorysBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.task.presenter.TaskPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.commonlib.utils.DensityUtils;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 任务列表
 */

public class TaskListFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

	@BindView(R.id.app_bar) AppBarLayout mAppBar;
	@BindView(R.id.toolbar_layout) CollapsingToolbarLayout mToolbarLayout;
	@BindView(R.id.tabLayout) TabLayout mTabLayout;
	@BindView(R.id.recyclerView_habit) RecyclerView mRecyclerView;
	@BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.progressLayout) ProgressLinearLayout mProgressLayout;
	@BindView(R.id.iv_filter) ImageView mIvFilter;
	@BindView(R.id.rl_category) ConstraintLayout mRlCagegory;

	/////////
	private Unbinder unbinder;
	/**
	 * Built in initPresenter, which must run before any load is requested; its work is disposed in
	 * onDestroyView.
	 */
	public TaskPresenter presenter;
	public CharacterAdapter adapter;

	/**
	 * Set in onCreateView to the cached theme whose id equals the "id" argument; its first
	 * sup-category supplies the tabs and categoryId.
	 */
	private InitContBean courseBean;
	/**
	 * Pending one-second timer from loadFirstPageDelayed; disposed before each new timer and in
	 * onDestroyView, so at most one delayed first-page load is waiting.
	 */
	private Disposable loadDisposable;
	private OnCourseCheckListener listener;
	/**
	 * Courses chosen outside this fragment; their ids decide the check marks in onEvent and
	 * refreshCheckedState.
	 */
	public List<CourseListBean.Cont> selectedCourses;
	/**
	 * Passed to every loadCourseList call; in all-courses mode it comes from ConfigHelper,
	 * otherwise it mirrors AppApplication.taskRank and is re-synced in onHiddenChanged.
	 */
	private int rank;
	private boolean isAllCourses;
	/**
	 * Set through setNeedRefresh and cleared in dismissLoading once a load ends.
	 */
	private boolean pendingRefresh; // 再次显示时是否需要刷新

	/////////
	private final int requestCode = 0x0b;
	private int categoryId; // 课程分类id
	/**
	 * Page number of the last applied result, taken from the server; starts at 0.
	 */
	private int currentPage; // 当前展示页
	private int pageSize = 10; // 分页数量

	/**
	 * Only the id goes into the arguments Bundle; the listener and the selection are held only on
	 * this instance.
	 */
	public static TaskListFragment newInstance(int supCourseId,
	                                           OnCourseCheckListener listener,
	                                           List<CourseListBean.Cont> selectedCourses) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", supCourseId);
		TaskListFragment fragment = new TaskListFragment();
		fragment.setListener(listener);
		fragment.setSelectedCourses(selectedCourses);
		fragment.setArguments(bundle);
		return fragment;
	}

	public TaskListFragment() {
		selectedCourses = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_task_list, container, false);
		unbinder = ButterKnife.bind(this, view);

		initPresenter();
		// Requires arguments, as set by newInstance.
		int id = getArguments().getInt("id");
		List<InitContBean> courses = CourseThemeCache.getCourseTheme().getCourseData().getContList();
		// First theme with a matching id wins; if none matches, courseBean stays null.
		for (int i = 0; i < courses.size(); i++) {
			if (courses.get(i).getId() == id) {
				courseBean = courses.get(i);
				break;
			}
		}
		// Id 0 means all courses. That mode keeps its own rank from ConfigHelper and never reads
		// or writes the shared AppApplication.taskRank.
		isAllCourses = id == 0;
		if (isAllCourses) {
			rank = ConfigHelper.getInstance().getRank(0);
		} else {
			rank = AppApplication.taskRank;
		}
		// initRecyclerView must run first, because the explicit onTabSelected call in
		// initCategoryTabs reads the adapter's data.
		initRecyclerView();
		initCategoryTabs();
		return view;
	}

	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		adapter = new CharacterAdapter(mRecyclerView);
		mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) { // 上拉加载
				// Asks for the page after the last one applied: after page 2 arrived, this
				// requests page 3 with 10 rows.
				presenter.loadCourseList(categoryId, rank, currentPage + 1, pageSize);
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) { // 下拉刷新
				// 延迟一秒后加载第一页
				loadFirstPageDelayed();
			}
		});
		// 点击多选框事件
		adapter.setOnItemChildClickListener(new cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener() {
			@Override
			public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
				// Only the checkbox child toggles; clicks on other children are ignored.
				if (view.getId() == R.id.iv_character_selector) {
					CourseListBean.Cont character = adapter.getData().get(position);
					toggleCourseCheck(position, character);
				}
			}
		});
		// 添加60dp的空白头部
		View blankFooter = new View(getContext());
		int headerHeight = DensityUtils.dpToPx(getContext(), 60);
		blankFooter.setLayoutParams(new RelativeLayout.LayoutParams(headerHeight, headerHeight));
		adapter.addFooterView(blankFooter);
		// The RecyclerView is given the header/footer wrapper, so every notify call in this class
		// goes to that wrapper and not to the inner adapter.
		mRecyclerView.setAdapter(adapter.getHeaderAndFooterAdapter());
		// Starts the first load through onRefresh, which waits one second before requesting page
		// 1.
		mRefreshLayout.autoRefresh(); // 刷新数据
	}

	private void initCategoryTabs() {
		// With fewer than two sup-categories the strip is hidden and no tab is ever selected, so
		// categoryId stays 0 for every request.
		if (courseBean.getSupCategorys().size() < 2) {
			mRlCagegory.setVisibility(View.GONE);
			return;
		}
		// Tab index equals category index within the first sup-category, which onTabSelected
		// relies on.
		InitSupCategorysBean supCategorysBean = courseBean.getSupCategorys().get(0);
		for (int i = 0; i < supCategorysBean.getCategorys().size(); i++) {
			InitCategorysBean categorysBean = supCategorysBean.getCategorys().get(i);
			mTabLayout.addTab(mTabLayout.newTab().setText(categorysBean.getCategoryName()));
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(createTabView(i, categorysBean.getCategoryName()));
			}
		}
		// The first tab is applied by hand before the listener is attached, so selecting it here
		// sets categoryId and starts exactly one load.
		onTabSelected(mTabLayout.getTabAt(0));
		mTabLayout.addOnTabSelectedListener(this);
	}

	@OnClick(R.id.iv_filter) // 点击筛选按钮
	public void onFilterClick() {
		// Passes the current tab position and the global taskRank; the choice comes back in
		// onActivityResult under requestCode.
		ActivityNavigator.openTaskCategoryForResult(this, courseBean.getId(),
				mTabLayout.getSelectedTabPosition(), AppApplication.taskRank, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled filter screen leaves the list untouched.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// 从筛选界面返回，刷新列表
		if (requestCode == this.requestCode) {
			// Missing extras fall back to tab 0 and rank 0.
			int position = data.getIntExtra("key_position", 0);
			// In all-courses mode the returned rank is ignored and the mode's own rank is kept.
			if (!isAllCourses) {
				rank = data.getIntExtra("key_rank", 0);
				AppApplication.taskRank = rank;
			}
			mProgressLayout.showContent();
			// 仍是当前分类时直接刷新，否则切换分类时刷新
			if (position == mTabLayout.getSelectedTabPosition()) {
				// Selecting the tab that is already selected only reaches the empty
				// onTabReselected, so the same tab is refreshed here; a different tab refreshes
				// through onTabSelected.
				refreshIfIdle();
			}
			// Assumes the returned position is a valid tab index.
			mTabLayout.getTabAt(position).select();
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) { // 点击标签事件
		// The tab position indexes the first sup-category's categories.
		categoryId = courseBean.getSupCategorys().get(0).getCategorys()
				.get(tab.getPosition()).getId();
		setTabSelected(tab, true);

		// Rows of the previous category are dropped before the new load, so none show under the
		// new tab.
		adapter.getData().clear(); // 清空列表
		adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
		mProgressLayout.showContent();

		refreshIfIdle();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		setTabSelected(tab, false);
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void showDefaultLoading() {
		// override no loading
	}

	@Override
	public void dismissLoading() {
		super.dismissLoading();

		// Whenever the presenter ends a load, any pending refresh counts as done.
		pendingRefresh = false;

		// The views are null after unbind, so a callback that arrives after onDestroyView skips
		// them.
		if (mRefreshLayout != null) {
			mRefreshLayout.finishLoadMore();
			mRefreshLayout.finishRefresh();
		}
	}

	@Override
	public void onError(Throwable e) {
		// The error page appears only when no rows are shown; existing rows stay visible. Its
		// retry button restores the content and refreshes again.
		if (adapter.getData() == null || adapter.getData().size() == 0) {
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
		super.handleError(e);
	}

	@Override
	public void onEvent(Object object) {
		super.onEvent(object);
		if (object instanceof CourseListResult) { // 课程列表加载结果
			CourseListResult result = (CourseListResult) object;
			// A null content list is treated as an empty page.
			List<CourseListBean.Cont> list = result.getData().getContList() == null ? new ArrayList<CourseListBean.Cont>() : result.getData().getContList();
			Set<Integer> publishCourses = new HashSet<>();
			for (CourseListBean.Cont c : selectedCourses) {
				publishCourses.add(c.getId());
			}
			// Example: selected ids {5}; the page holds 5 unpublished, 7 published and 9
			// unpublished. Row 5 is checked with no callback, row 7 is left as it is, and row 9 is
			// checked and reported only in all-courses mode.
			for (CourseListBean.Cont c : list) {
				if (publishCourses.contains(c.getId())) { // 已选课程：未发布的保持勾选，已发布的通知回调
					if (!c.isState()) {
						c.setCheck(true);
					} else if (listener != null) {
						listener.onCourseChecked(c);
					}
				} else if (isAllCourses && !c.isState()) { // 全部课程中未发布的自动勾选
					c.setCheck(true);
					if (listener != null) {
						listener.onCourseChecked(c);
					}
				}
			}
			// Page 1 replaces the list, and any later page is appended.
			if (result.getData().getCurrPage() == 1) {
				// An empty first page shows the empty view, with text chosen by mode, pins the app
				// bar and returns before currentPage is updated.
				if (list == null || list.size() == 0) {
					String emptyText = isAllCourses ? getString(R.string.label_empty_course)
							: getString(R.string.label_empty_now);
					mProgressLayout.showEmpty(R.mipmap.img_progress_empty, emptyText, null);
					setAppBarScrollable(false);
					adapter.getData().clear();
					adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
					return;
				}
				adapter.setData(list);
			} else {
				adapter.addMoreData(list);
			}
			setAppBarScrollable(true);
			mProgressLayout.showContent();
			// A short page ends paging: 7 rows with pageSize 10 turns load-more off, while exactly
			// 10 leaves it on.
			if (list.size() < pageSize) {
				mRefreshLayout.setNoMoreData(true);
			} else {
				mRefreshLayout.setNoMoreData(false);
			}
			currentPage = result.getData().getCurrPage();
		}
	}

	private void initPresenter() {
		presenter = PresenterComponentImpl.builder()
				.activityModule(new ActivityModule(this))
				.build()
				.taskPresenter();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		// Stops presenter work and any waiting timer, so no load fires into a destroyed view.
		presenter.disposeAll();
		if (loadDisposable != null && !loadDisposable.isDisposed()) {
			loadDisposable.dispose();
		}
	}

	/////////////////////////
	private View createTabView(int position, final String title) {
		final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_task_tab, null);
		TextView textView = view.findViewById(R.id.tv_tab_title);
		// The first tab's title starts selected, matching the tab that initCategoryTabs applies by
		// hand; it also gets 12dp of left padding.
		textView.setSelected(position == 0);
		textView.setText(title);
		if (position == 0) {
			view.setPadding(DensityUtils.dpToPx(getContext(), 12), 0, 0, 0);
		}
		return view;
	}

	private void setTabSelected(TabLayout.Tab tab, boolean isSelected) {
		// Tabs without a custom view have nothing to restyle.
		if (tab.getCustomView() == null) {
			return;
		}
		TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
		textView.setSelected(isSelected);
	}

	/**
	 * 切换多选框
	 */
	private void toggleCourseCheck(int position, CourseListBean.Cont character) {
		if (character.isCheck()) {
			character.setCheck(false);
		} else {
			character.setCheck(true);
		}
		// Only the toggled row is redrawn; the listener receives the course with its new state for
		// both check and uncheck.
		adapter.getHeaderAndFooterAdapter().notifyItemChanged(position);
		if (listener != null) {
			listener.onCourseChecked(character);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach no callbacks are sent until setListener is called again.
		this.listener = null;
	}

	void setListener(OnCourseCheckListener listener) {
		this.listener = listener;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On becoming visible, check marks are rebuilt from selectedCourses; a load runs if one is
		// pending, the error page is showing, or the global rank has changed.
		if (!hidden) {
			refreshCheckedState();
			boolean teacherChanged = false;
			if (!isAllCourses) {
				if (rank != AppApplication.taskRank) {
					teacherChanged = true;
				}
				rank = AppApplication.taskRank;
			}
			if (pendingRefresh || mProgressLayout.isErrorCurrentState() || teacherChanged) {
				mProgressLayout.showContent();
				refreshIfIdle();
			}
		}
	}

	/**
	 * Each call restarts the one-second wait, so two quick calls result in a single request for
	 * page 1.
	 */
	public void loadFirstPageDelayed() {
		// 取消上一次未完成的延迟加载
		if (loadDisposable != null && !loadDisposable.isDisposed()) {
			loadDisposable.dispose();
			loadDisposable = null;
		}
		// Observable.timer runs on RxJava's computation scheduler by default, so loadCourseList is
		// called off the main thread.
		loadDisposable = Observable.timer(1, TimeUnit.SECONDS)
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						// 请求第一页数据
						presenter.loadCourseList(categoryId, rank, 1, pageSize);
					}
				});
	}

	/**
	 * Each row's check mark becomes exactly "its id is in selectedCourses"; a null list unchecks
	 * every row.
	 */
	public void refreshCheckedState() {
		Set<Integer> publishCourses = new HashSet<>();
		if (selectedCourses != null) {
			for (CourseListBean.Cont c : selectedCourses) {
				publishCourses.add(c.getId());
			}
		}
		for (CourseListBean.Cont course : adapter.getData()) {
			course.setCheck(publishCourses.contains(course.getId()));
		}
		adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
	}

	/**
	 * Every checked row becomes published: it is unchecked, its state is set to 1, its publish
	 * count rises by one (2 becomes 3) and it takes the given time.
	 */
	public void markCheckedPublished(long lastPublishTime) {
		for (CourseListBean.Cont course : adapter.getData()) {
			if (course.isCheck()) {
				course.setCheck(false);
				course.setState(1);
				course.setPublishNum(course.getPublishNum() + 1);
				course.setLastPublishTime(lastPublishTime);
			}
		}
		adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
	}

	public void setSelectedCourses(List<CourseListBean.Cont> selectedCourses) {
		// The list is kept by reference, so the caller's later edits are seen by the next onEvent
		// or refreshCheckedState.
		this.selectedCourses = selectedCourses;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.pendingRefresh = needRefresh;
	}

	public void refreshIfIdle() {
		// When autoRefresh does not start a refresh it returns false, and the delayed first-page
		// load is started directly.
		if (!mRefreshLayout.autoRefresh()) { // 自动刷新未触发时手动加载
			loadFirstPageDelayed();
		}
	}

	public void setAppBarScrollable(boolean scrollable) {
		// Scroll flags are set on the app bar's first child; setting its layout params again
		// applies them. Flags 0 pin the bar.
		View appBarChild = mAppBar.getChildAt(0);
		AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
		if (scrollable) {
			layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
					| AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
			appBarChild.setLayoutParams(layoutParams);
		} else {
			layoutParams.setScrollFlags(0);
			appBarChild.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Called on each toggle and from onEvent for preselected published rows and for auto-checked
	 * rows.
	 */
	public interface OnCourseCheckListener {
		void onCourseChecked(CourseListBean.Cont course);
	}

}// TaskListFragment结束
