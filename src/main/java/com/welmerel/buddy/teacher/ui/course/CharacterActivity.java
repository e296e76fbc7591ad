/*
 * Screen that shows one tab per category of a course theme, chosen by an int extra from the
 * intent, and lets the user pick tasks from per-tab list fragments and then publish them. Tabs map
 * one-to-one to a lazily filled Fragment array. Selecting a tab hides every shown fragment and
 * shows or adds the one at that position, tagged with a prefix plus its index so later lookups can
 * find it. A class-type filter of 0, 1 or 2 lives in selectedClassType and is pushed to the
 * visible fragment from the radio group, the filter popup and tab switches. RxBus string events
 * carry task changes between this screen and other subscribers.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.course.CourseListBean;
import com.welmerel.buddy.teacher.bean.course.CourseListBean.Cont;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.buddy.teacher.view.CharacterTypePopup;
import com.welmerel.buddy.teacher.view.DeviceTipsDialog;
import com.welmerel.buddy.teacher.view.SelectedTaskDialog;
import com.welmerel.commonlib.utils.DensityUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

public class CharacterActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.tv_select_task)
    TextView tvSelectTask;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rg_class_type)
    RadioGroup rgClassType;

    /**
     * Theme id read from the intent extra. Any value other than 3 shows the class-type radio group
     * and refilters existing fragments on tab switches; values 1, 3 and 4 pick the publish hint
     * text.
     */
    private int homeType; // 首页使用的 type
    private Fragment[] fragments;
    private List<InitCategorysBean> categories;
    private CharacterTypePopup categoryPopup;
    private int tabIndex = 0;
    /**
     * Fragment i is added under this prefix plus i, for example "tag_fragment2" for the third tab;
     * findFragmentByTag lookups depend on this format.
     */
    private String fragmentTagPrefix = "tag_fragment";// Fragment tag前缀
    private SelectedTaskDialog taskDialog;
    private CoursePresenter presenter;
    /**
     * Tasks are told apart by getId(); onTaskToggled adds no second entry with an id that is
     * already present.
     */
    public List<CourseListBean.Cont> selectedTasks; // 当前选中任务
    /**
     * Set just before the matching RxBus post, so each of these holds the task that the event
     * refers to.
     */
    public Cont addedTask;
    public Cont removedTask;
    private InitContBean contBean;
    private DeviceTipsDialog tipsDialog;
    /**
     * A value of -1 means no type chosen yet; setupViews replaces it with the saved type from
     * ConfigHelper, which defaults to 0.
     */
    private int selectedClassType = -1; // 记录当前选中的班级类型
    /**
     * Records the type last pushed to an existing fragment on a tab switch; onFilterClicked falls
     * back to it when selectedClassType is -1.
     */
    private int lastClassType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character);
        registerRxBus();// 注册
        // Views must be bound before setupViews, which reads the header, tab layout and radio
        // group right away.
        ButterKnife.bind(this);
        injectDependencies();
        setupViews();
    }

    private void setupViews() {
        // Must run before setupTabs, because setupTabs reads the categories that this call loads.
        loadHomeData();
        setupTabs();

        rlBottom.setBackgroundColor(getResources().getColor(R.color.gray_light));
        // The gray background and the empty list match the no-selection state that
        // refreshBottomBar shows.
        selectedTasks = new ArrayList<>();

        tabLayout.setOnTabSelectedListener(this);
        selectedClassType = ConfigHelper.getInstance().getClassType(0);

        // The listener is attached only after loadHomeData has checked the initial button, so that
        // first check does not trigger a refilter.
        rgClassType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The fragment for the current tab is looked up by tag, so it must already have
                // been added by showTabFragment.
                CharacterListFragment fragment = (CharacterListFragment)getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + tabIndex);
                int currentClassType = 0;
                // Maps the radio buttons to class types 0, 1 and 2; an unknown id leaves the type
                // at 0.
                switch (checkedId) {
                    case R.id.rb_small_class:
                        currentClassType = 0;
                        break;
                    case R.id.rb_middle_class:
                        currentClassType = 1;
                        break;
                    case R.id.rb_big_class:
                        currentClassType = 2;
                        break;
                }
                // The fragment is refiltered before selectedClassType is updated, using the new
                // type passed as an argument.
                fragment.onFilterChanged(currentClassType, tabIndex);
                selectedClassType = currentClassType;
            }
        });
    }

    private void injectDependencies() {
        // Each call builds a new component around this activity and takes the CoursePresenter it
        // provides.
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .coursePresenter();
    }

    /**
     * Requires categories from loadHomeData; tab i and fragment slot i both stand for category i.
     */
    private void setupTabs() {
        for (int i = 0; i < categories.size(); i ++) {
            tabLayout.addTab(tabLayout.newTab().setText(categories.get(i).getCategoryName()));
            // Tabs are appended in order, so getTabAt(i) returns the tab that was just added.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }
        }
        // Every slot starts as null and is filled the first time its tab is shown.
        fragments = new Fragment[categories.size()];

        // The first tab added to a TabLayout is selected before this activity becomes its
        // listener, so the selection is run by hand to style that tab and add its fragment.
        if (tabLayout.getTabCount() > 0) {
            onTabSelected(tabLayout.getTabAt(0));
        }
    }

    private void loadHomeData() {
        // When the extra is absent, the type defaults to 0.
        homeType = getIntent().getIntExtra("key_home_type", 0);
        contBean = CourseThemeCache.getCourseTheme().getCourseData().getContBeanByThemeId(homeType);
        if (contBean != null) {
            if (contBean.getSupCategorys() != null) {
                // Only the first supCategory group's categories become tabs.
                categories = contBean.getSupCategorys().get(0).getCategorys();
            }
            headerView.setTitle(contBean.getTitle());
        }
        if (homeType != 3) {
            rgClassType.setVisibility(View.VISIBLE);
            // Passing -1 checks the button for the saved class type.
            rgClassType.check(getRadioIdForClassType(-1));
        }
    }

    /**
     * A classType of -1 resolves to the saved type (default 0). Types 0, 1 and 2 map to the small,
     * middle and big buttons, and any other value falls back to small; for example, 5 gives
     * rb_small_class.
     */
    private int getRadioIdForClassType(int classType) {
        if (classType == -1) {
            classType = ConfigHelper.getInstance().getClassType(0);
        }
        int id = R.id.rb_small_class;
        switch (classType) {
            case 0:
                id = R.id.rb_small_class;
                break;
            case 1:
                id = R.id.rb_middle_class;
                break;
            case 2:
                id = R.id.rb_big_class;
                break;
        }
        return id;
    }

    private View createTabView(int position) {
        // Inflated without a parent; the tab itself supplies the layout.
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_tab_title);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_line);
        // Only tab 0 starts with its underline visible, which matches the first tab being selected
        // at startup.
        if (position == 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        tv.setText(categories.get(position).getCategoryName());
        return v;
    }

    /**
     * A selected tab gets bold 18sp text and a visible underline, and an unselected one gets
     * normal 16sp text with no underline. The text is reset from the tab each time, and a tab
     * without a custom view is skipped.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (tab.getCustomView() == null) return;

        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
        ImageView iv = (ImageView) tab.getCustomView().findViewById(R.id.iv_line);
        if (selected) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(tab.getText());
            iv.setVisibility(View.VISIBLE);
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setText(tab.getText());
            iv.setVisibility(View.GONE);
        }
    }

    private void refreshBottomBar() {
        String text;
        // For example, three tasks show "已选任务 3" on an orange bar with publishing enabled; an
        // empty list disables publishing and closes any open task dialog.
        if (selectedTasks.size() > 0) {
            text = "已选任务 " + selectedTasks.size();
            rlBottom.setBackgroundColor(getResources().getColor(R.color.light_orange));
            tvPublish.setEnabled(true);
        } else {
            text = "未选任务";
            rlBottom.setBackgroundColor(getResources().getColor(R.color.gray_light));
            tvPublish.setEnabled(false);
            if (taskDialog != null) taskDialog.dismissPopup();
        }
        tvSelectTask.setText(text);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        this.finish();
    }

    @OnClick({R.id.tv_publish, R.id.tv_select_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_task:
                if (selectedTasks.size() == 0) return; // 无选择任务的时候，按钮不可用
                // A new dialog is built on every click, so it always starts from the current
                // selection.
                taskDialog = new SelectedTaskDialog(this);
                taskDialog.setTasks(selectedTasks);

                taskDialog.setOnTaskRemovedListener(new SelectedTaskDialog.OnTaskRemovedListener() {

                    @Override public void onTaskRemoved(Cont task) {
                        // Removing the last task makes refreshBottomBar dismiss this dialog.
                        removeTask(task);
                        taskDialog.setTasks(selectedTasks); // 刷新数据
                        refreshBottomBar();
                    }
                });

                taskDialog.showPopup(0, -rlBottom.getHeight());
                break;
            case R.id.tv_publish:
                // The tips dialog is built once and reused, so its hint keeps the header title
                // from its first build; a homeType other than 1, 3 or 4 leaves the hint text null.
                if (tipsDialog == null) {
                    String name = headerView.getTextHeaderTitle().getText().toString();
                    String text = null;
                    switch (homeType) {
                        case 1:
                            text = String.format(getString(R.string.label_publish_capacity_hint), name);
                            break;
                        case 3:
                            text = String.format(getString(R.string.label_publish_character_hint), name);
                            break;
                        case 4:
                            text = String.format(getString(R.string.label_publish_thought_hint), name);
                            break;
                    }
                    String publishText = getString(R.string.label_publish_now);
                    tipsDialog = new DeviceTipsDialog(this, publishText, text);
                    tipsDialog.setListener(new DeviceTipsDialog.OnPublishConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Sends the ids of the selected tasks; onEvent clears the selection
                            // when a NetworkResult event arrives.
                            presenter.submitSelection(getSelectedCourseIds());
                        }

                        @Override
                        public void onCancel() {
                            // 取消不处理
                        }
                    });
                }
                tipsDialog.showPopup(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Public hook that refreshes the bottom bar, and any task dialog already built, after the
     * selection changes elsewhere.
     */
    public void onTasksChanged() {
        refreshBottomBar();
        if (taskDialog != null)
            taskDialog.setTasks(selectedTasks); // 刷新数据
    }

    /**
     * Ids keep the order in which the tasks were selected.
     */
    private List<Integer> getSelectedCourseIds() {
        List<Integer> selectedCourseIds = new ArrayList<>();
        for (Cont item : selectedTasks) {
            selectedCourseIds.add(item.getId());
        }
        return selectedCourseIds;
    }

    public void onTaskToggled(Cont task, boolean checked) {
        // When checked, the task is added only if no entry shares its id, but addedTask is set and
        // "rxbus_add_task" is posted either way. When unchecked, the task goes through removeTask.
        if (checked) {
            boolean needAdd = true;
            for (Cont item : selectedTasks) {
                if (item.getId() == task.getId()) {
                    needAdd = false;
                }
            }
            if (needAdd) {
                selectedTasks.add(task);
            }

            addedTask = task;
            RxBus.get().post("rxbus_add_task");
        } else {
            removeTask(task);
        }
    }

    private void removeTask(Cont task) {
        // Entries are matched by id, not by object identity.
        for (int i = 0; i < selectedTasks.size(); i ++) {
            if (selectedTasks.get(i).getId() == task.getId()) {
                selectedTasks.remove(i);
            }
        }

        // The delete event is posted even when no entry matched.
        removedTask = task;
        RxBus.get().post("rxbus_del_task");
    }

    /**
     * Receives RxBus string events on the main thread once registerRxBus has run; only
     * "rxbus_select_task" refreshes the bar, and all other events are ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void changeTask(String event) {
        if (event.equals("rxbus_select_task")) {
            refreshBottomBar();
        }
    }

    /**
     * Records the tab and then handles only the matching slot. An existing fragment is shown and,
     * unless homeType is 3, refiltered with the current type. A missing one is created for that
     * category and homeType, filtered whatever the homeType, and added under prefix plus index;
     * for example, the first visit to tab 2 adds "tag_fragment2".
     */
    private void showTabFragment(int position, FragmentTransaction ft) {
        this.tabIndex = position;
        for (int i = 0; i < fragments.length; i ++) {
            if (i == position) {
                if (fragments[i] != null) {
                    ft.show(fragments[i]);
                    if (homeType != 3) {
                        ((CharacterListFragment)fragments[i]).onFilterChanged(selectedClassType, tabIndex);
                        lastClassType = selectedClassType;
                    }
                } else {
                    fragments[i] = CharacterListFragment.newInstance(i, categories.get(i), homeType);
                    ((CharacterListFragment) fragments[i]).onFilterChanged(selectedClassType, i);
                    ft.add(R.id.ll_container, fragments[i], fragmentTagPrefix + i);
                }
                break;
            }
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Slots that are still null belong to tabs never shown and are skipped below; only visible
        // fragments are hidden.
        if (fragments.length == 0) return;
        for (Fragment fragment : fragments) {
            if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }

    @OnClick(R.id.iv_filter)
    public void onFilterClicked() {
        // The popup is built once with the categories, the current tab and the saved class type;
        // onTabSelected keeps its tab in sync afterwards.
        if (categoryPopup == null) {
            int selected = ConfigHelper.getInstance().getClassType(0);
            categoryPopup = new CharacterTypePopup(this, categories, homeType);
            categoryPopup.setTypeIndex(tabIndex);
            categoryPopup.setClassIndex(selected);
            categoryPopup.setListener(new CharacterTypePopup.OnCategorySelectListener() {
                @Override public void onTypeSelected(int tabIndex) {
                    // Selecting a tab here runs onTabSelected, which switches the fragment and
                    // updates the popup.
                    if (tabLayout.getTabAt(tabIndex) != null)
                        tabLayout.getTabAt(tabIndex).select();
                }

                @Override public void onClassSelected(int classIndex) {
                    categoryPopup.selectClass(classIndex);
                    categoryPopup.setClassIndex(classIndex);

                    // The current tab's fragment is looked up by tag and must already have been
                    // added.
                    CharacterListFragment fragment = (CharacterListFragment)getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + tabIndex);
                    fragment.onFilterChanged(classIndex, tabIndex);
                    selectedClassType = classIndex;
                    // Checking a different button also fires the radio group listener, which
                    // filters the fragment again with the same type.
                    rgClassType.check(getRadioIdForClassType(selectedClassType));
                }
            });
        }
        // Only for homeType 1, a -1 selection falls back to the last type applied on a tab switch
        // before it is handed to the popup.
        if (homeType == 1) {
            if (selectedClassType == -1) {
                selectedClassType = lastClassType;
            }
            categoryPopup.setClassIndex(selectedClassType);
        }
        // dpToPx of -16 gives a negative value, so subtracting it moves the popup 16dp further
        // down, e.g. on a 3x density: header 150 + 48 + tabs 120 = 318px.
        int dragOffset = DensityUtils.dpToPx(AppApplication.getAppContext(), -16.0F);
        int offset = headerView.getHeight() - dragOffset + tabLayout.getHeight();
        categoryPopup.showPopup(0, offset);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabIndex = tab.getPosition();
        if (categoryPopup != null) {
            categoryPopup.selectType(tabIndex);
            categoryPopup.setTypeIndex(tabIndex);
        }
        updateTabStyle(tab, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hide and show share one transaction, so only the selected fragment stays visible after
        // the commit.
        hideFragments(transaction);
        showTabFragment(tab.getPosition(), transaction);
        // commitAllowingStateLoss commits even after the activity state has been saved, where a
        // plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Puts the tab back to normal weight, 16sp and no underline.
        updateTabStyle(tab, false);

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onEvent(Object event) {
        // The base class handles the event first. A NetworkResult is then treated as a successful
        // publish: a toast is shown, the selection is cleared, the bar is reset and
        // "rxbus_remove_all_task" is posted to the other subscribers.
        super.onEvent(event);
        if (event instanceof NetworkResult) {
            showToast("发布成功");
            selectedTasks.clear();
            refreshBottomBar();
            RxBus.get().post("rxbus_remove_all_task");
            // 删除所有选中
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops RxBus events reaching a screen that is closing; after that,
        // every popup this screen opened is dismissed.
        unregisterRxBus();
        if (tipsDialog != null) {
            if (tipsDialog.isPopupShowing()) tipsDialog.dismissPopup();
            tipsDialog = null;
        }
        if (taskDialog != null) taskDialog.dismissPopup();
        if (categoryPopup != null) categoryPopup.dismissPopup();
        super.onDestroy();
    }
}
