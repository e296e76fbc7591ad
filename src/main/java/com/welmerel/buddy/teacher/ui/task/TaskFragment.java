/*
 * Shows one tab per course theme from the cached init data, each backed by a TaskListFragment
 * created the first time its tab is shown. The courses the user ticks on any tab are collected
 * into one shared list. Child lists report ticks through onCourseChecked, which keeps
 * selectedCourses free of duplicate ids and updates the bottom bar. The bar opens a dialog listing
 * the picks, or asks for confirmation before publishing them through the presenter. An InitResult
 * event rebuilds all tabs and lists from the new data, and a NetworkResult event clears the picks
 * and flags every list for refresh.
 */
package com.welmerel.buddy.teacher.ui.task;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.course.CourseListBean;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.bean.init.InitResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponent;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.buddy.teacher.view.DeviceTipsDialog;
import com.welmerel.buddy.teacher.view.SelectedTaskDialog;
import com.welmerel.commonlib.utils.DensityUtils;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表界面
 */

public class TaskFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, TaskListFragment.OnCourseCheckListener {

    /**
     * Child fragment tags are this prefix plus the tab index, for example "taskFrag2", which lets
     * initTabs find them again after a state restore.
     */
    private static final String TAG_PREFIX = "taskFrag";

    @BindView(R.id.tv_select_task)
    TextView mTvSelectTask;

    @BindView(R.id.tv_header)
    TextView mTvHeader;

    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    public CoursePresenter presenter;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    private Unbinder unbinder;
    /**
     * -1 means no tab has been shown yet, and hideCurrentTab skips it.
     */
    private int currentIndex = -1;


    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.tv_divide)
    ImageView mTvDivide;

    /**
     * Parallel to contBeans: slot i holds the list for tab i once that tab has been opened, and is
     * null until then.
     */
    private Fragment[] fragments;
    private List<InitContBean> contBeans;
    private SelectedTaskDialog selectDialog;


    /**
     * The same list instance is handed to every child list, so all tabs read and write one
     * selection. It is cleared in place, never replaced.
     */
    public List<CourseListBean.Cont> selectedCourses = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        initComponent();
        applyNotchOffset();
        initTabs(savedInstanceState);
        return view;
    }

    /**
     * 初始化tab数据
     */
    private void initTabs(Bundle savedInstanceState) {
        // Refreshed from config every time tabs are built, including rebuilds after new init data
        // arrives.
        AppApplication.taskRank= ConfigHelper.getInstance().getCount(0);
        contBeans =CourseThemeCache.getCourseTheme().getCourseData().getContList();
        // Replacing the array drops the references to the old children, which is why onEvent
        // removes them before calling here.
        fragments=new Fragment[contBeans.size()];
        for (int i=0;i<contBeans.size();i++){
            InitContBean bean=contBeans.get(i);
            mTabLayout.addTab(mTabLayout.newTab().setText(bean.getTitle()));
            TabLayout.Tab tab=mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i,bean.getTitle()));
            }
            // After a restore the fragment manager has already recreated the children, but their
            // listener and selection list are plain references that must be set again.
            if (savedInstanceState != null) {
                Fragment frag = getChildFragmentManager().findFragmentByTag(TAG_PREFIX+i);
                fragments[i]=frag;
                if (frag != null) {
                    ((TaskListFragment) frag).setListener(this);
                    ((TaskListFragment) frag).setSelectedCourses(selectedCourses);
                }
            }
        }
        // The listener is added only after this, so this direct call is what shows the first list
        // and styles its tab.
        onTabSelected(mTabLayout.getTabAt(0));
        mTabLayout.addOnTabSelectedListener(this);
    }

    private void applyNotchOffset() {
        Integer notchTop = (Integer) CacheStore.getInstance().get(getContext(), "key_notch_top", 0);
        if (notchTop > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTvHeader.getLayoutParams();
            params.setMargins(0, notchTop, 0, 0);
            mTvHeader.setLayoutParams(params);
        }
    }


    @Override
    public void onEvent(Object object) {
        super.onEvent(object);
        if (object instanceof InitResult) {
            CourseThemeCache.setCourseTheme((InitResult) object);
            // Detaching first keeps removeAllTabs from firing selection callbacks on tabs that are
            // being torn down.
            mTabLayout.removeOnTabSelectedListener(this);
            mTabLayout.removeAllTabs();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            hideCurrentTab(transaction);
            transaction.commitAllowingStateLoss();
            // 清除原先的fragment的
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
            initTabs(null);
        } else if (object instanceof NetworkResult) {
            // On a publish result the picks are dropped and every list will reload. The current
            // list also marks its checked items with the result timestamp divided by 1000 using
            // integer division, so 5999 becomes 5.
            selectedCourses.clear();
            updateBottomBar();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    ((TaskListFragment) fragment).setNeedRefresh(true);
                }
            }
            ((TaskListFragment)fragments[currentIndex]).markCheckedPublished(((NetworkResult) object).getTimestamp() / 1000L);

        }
    }

    private void initComponent() {
        // Builds the presenters with this fragment as the module argument. coursePresenter serves
        // publishing, and the init data load is started on every view creation.
        PresenterComponent presenterComponent = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build();
        presenter = presenterComponent.coursePresenter();
        presenterComponent.appPresenter().loadInitData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (tipsDialog != null) {
            if (tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            tipsDialog=null;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        styleTab(tab,true);
        // Hiding the old list and showing the new one happen in one transaction, committed even
        // after state has been saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideCurrentTab(transaction);
        switchTab(tab.getPosition(),transaction);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        styleTab(tab,false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The first visit to a tab adds its list to the container, tagged with the index; later visits
     * only show it. currentIndex is set first so that hideCurrentTab hides this tab on the next
     * switch.
     */
    private void switchTab(int index,FragmentTransaction transaction){
        currentIndex=index;
        if (fragments[index] == null) {
            Fragment fragment = TaskListFragment.newInstance(contBeans.get(index).getId(),this,selectedCourses);
            fragments[index] = fragment;
            transaction.add(R.id.ll_container, fragment, TAG_PREFIX +index);
        } else {
            transaction.show(fragments[index]);
        }
    }

    private void hideCurrentTab(FragmentTransaction transaction){
        // Covers the initial -1 and a stale index after a rebuild shrinks the array, for example
        // index 3 when only 2 tabs remain.
        if (currentIndex < 0||currentIndex >= fragments.length) {
            return;
        }
        Fragment fragment = fragments[currentIndex];
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * 创建tab View
     */
    private View createTabView(int index,String title) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.item_tab2, null);
        TextView tvTitle =  customView.findViewById(R.id.tv_tab_title);
        ImageView imageline =  customView.findViewById(R.id.iv_line);
        // Only the first tab starts with its underline, matching the tab that initTabs selects.
        if (index==0){
            imageline.setVisibility(View.VISIBLE);
        }else {
            imageline.setVisibility(View.GONE);

        }

        tvTitle.setText(title);
        return customView;
    }

    /**
     * Selected tabs get 20sp bold text and the underline; others get 16sp normal text without it.
     * Tabs lacking a custom view are left as they are.
     */
    private void styleTab(TabLayout.Tab tab, boolean selected) {
        if (tab.getCustomView() == null) {
            return;
        }
        TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
        ImageView imageLine = tab.getCustomView().findViewById(R.id.iv_line);
        if (selected) {
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTitle.setText(tab.getText());
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            imageLine.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTitle.setText(tab.getText());
            imageLine.setVisibility(View.GONE);
        }
    }


    //更新底部状态，选中条目
    private void updateBottomBar() {
        // With picks, the bar shows the label followed by the count (three picks give the label
        // then 3) and publishing is enabled. With none, the bar and divider hide and any open pick
        // dialog closes.
        if (selectedCourses.size() > 0) {
            String title = getString(R.string.label_task_count_select) + selectedCourses.size();
            mLlBottom.setBackgroundColor(getResources().getColor(R.color.light_orange));
            mLlBottom.setVisibility(View.VISIBLE);
                mTvDivide.setVisibility(View.VISIBLE);
            mTvPublish.setEnabled(true);
            mTvSelectTask.setText(title);

        } else {
            mTvPublish.setEnabled(false);
            mLlBottom.setVisibility(View.GONE);
            mTvDivide.setVisibility(View.GONE);
            if (selectDialog != null)
                selectDialog.dismiss();

        }
    }

    private DeviceTipsDialog tipsDialog;

    @OnClick({R.id.tv_publish, R.id.tv_select_task})
    public void onBottomBarClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_task:
                // Nothing is shown without picks; otherwise a new dialog is built on each click.
                if (selectedCourses.size() == 0)
                    return;
                selectDialog = new SelectedTaskDialog(getContext());
                selectDialog.setData(selectedCourses);
                // When a pick is removed in the dialog, the visible list re-reads its check marks
                // and the bar updates its count.
                selectDialog.setOnTaskRemovedListener(new SelectedTaskDialog.OnTaskRemovedListener() {
                    @Override
                    public void onTaskRemoved(CourseListBean.Cont cont) {
                        //非选中则移除状态
                        if (fragments[currentIndex]!=null)
                        ((TaskListFragment)fragments[currentIndex]).refreshCheckedState();
                        updateBottomBar();
                    }
                });


                // Shifts the dialog upward by the bottom bar's height plus 48dp converted to
                // pixels.
                selectDialog.show(0, -mLlBottom.getHeight() - DensityUtils.dpToPx(getContext(), 48.0F));
                break;
            case R.id.tv_publish:
                //点击确定提交选中课程数据
                //弹出提示框
                if (tipsDialog == null) {
                    String hint = String.format(getString(R.string.label_publish_hint));
                    // The confirm dialog is built once and reused until the view is destroyed.
                    tipsDialog = new DeviceTipsDialog(getContext(), getString(R.string.label_publish_now), hint,
                            getString(R.string.cancel), getString(R.string.label_confirm2));
                    tipsDialog.setOnPublishConfirmListener(new DeviceTipsDialog.OnPublishConfirmListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {

                            // Ids are read when the user confirms, not when the dialog was built,
                            // so a reused dialog submits the current picks.
                            presenter.submitSelection(getSelectedIds());
                        }
                    });
                }
                tipsDialog.show(0, 0);

                break;
        }
    }

    /**
     * Ids follow the order in which the courses were picked.
     */
    private List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();

        for (CourseListBean.Cont cont : selectedCourses){
            ids.add(cont.getId());
        }
        return ids;
    }

    /**
     * 重要： 多个子的transaction的回调
     *      这里是勾选项，如果已经存在则标识取消勾选
     */
    @Override
    public void onCourseChecked(CourseListBean.Cont cont) {
        // Matching is by id, so an item from any tab, or a reloaded copy, matches. Trace for id 7:
        // checked and absent adds it; unchecked and present removes it; checked and present, or
        // unchecked and absent, changes nothing. The break right after remove ends the loop before
        // the iterator can touch the modified list.
        boolean isAddable = true;
        for (CourseListBean.Cont selected : selectedCourses){
            if (selected.getId() == cont.getId()){
                if (!cont.isCheck()){
                    selectedCourses.remove(selected);
                }
                isAddable = false;
                break;
            }
        }
        if (cont.isCheck() && isAddable){
            selectedCourses.add(cont);
        }
            updateBottomBar();
    }

}
