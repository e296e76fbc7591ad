/*
 * Shows four tabs in one container. Each tab's fragment is added the first time it is selected and
 * is later only shown or hidden, found again by its tag. The selected index survives recreation
 * through the saved state. The activity listens on the RxBus push tag only between onStart and
 * onStop, and the unread badge is refreshed from ConfigHelper's stored counts on each start and on
 * each push.
 */
package com.welmerel.buddy.teacher.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.teacher.bean.push.PushBean;
import com.welmerel.buddy.teacher.ui.course.CourseFragment;
import com.welmerel.buddy.teacher.ui.my.MineFragment;
import com.welmerel.buddy.teacher.ui.resource.ResourceFragment;
import com.welmerel.buddy.teacher.ui.task.TaskFragment;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.pwe.android.teach.R;

/**
 * Logged-in root: four tabs (course, work, education, my) whose fragments live in ll_container
 * and are shown or hidden by tag, plus the message icon with the unread badge.
 */
public class MainActivity extends BaseActivity {

    /**
     * The selected tab index is saved under this key and restored from it.
     */
    private static final String KEY_TAB = "key_position";
    /**
     * Index i here is tab i everywhere: in the click switch, in createTab and in the setSelected
     * calls.
     */
    private static final String[] TAB_TAGS = {"tab_course", "tab_work", "tab_education", "tab_my"};

    LinearLayout mLlContainer;
    LinearLayout mLayoutBottom;
    TextView mTvCourse;
    TextView mTvWork;
    TextView mTvEducation;
    TextView mTvMy;
    TextView mTvMessageCount;
    RelativeLayout mRlMessage;

    /**
     * Starting at -1 keeps the first selectTab call from being skipped as "already selected".
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After recreation the FragmentManager restores the tab fragments, so selectTab finds them
        // by tag and shows them instead of adding copies.
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentTab can still be -1 only before the first selectTab, and onCreate always makes
        // that call.
        outState.putInt(KEY_TAB, currentTab);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The badge is reread on start because pushes that arrive while the activity is stopped
        // never reach onPush.
        refreshMessageCount();
        registerRxBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here pairs with the registration in onStart, so push events stop while the
        // activity is not visible.
        unregisterRxBus();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_course:
                selectTab(0);
                break;
            case R.id.tv_work:
                selectTab(1);
                break;
            case R.id.tv_education:
                selectTab(2);
                break;
            case R.id.tv_my:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    public void onMessageClick() {
        ActivityNavigator.openMessage(this);
    }

    /** "历史课程" on the course tab's header (android:onClick in fragment_course). */
    public void onWorkHistoryClick(View view) {
        ActivityNavigator.openWorkHistory(this);
    }

    /** "历史任务" on the work tab's header (android:onClick in fragment_task). */
    public void onTaskWorkHistoryClick(View view) {
        ActivityNavigator.openTaskWorkHistory(this);
    }

    /**
     * The event arrives on the main thread. The PushBean is not read; the count is reloaded from
     * ConfigHelper instead.
     */
    @Subscribe(tags = {@Tag("rxbus_push_message")}, thread = EventThread.MAIN_THREAD)
    public void onPush(PushBean pushBean) {
        refreshMessageCount();
    }

    private void selectTab(int index) {
        // Selecting the current tab again does nothing, so no empty transaction is committed.
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAB_TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    // A tab's fragment is created lazily on its first selection, under its tag.
                    transaction.add(R.id.ll_container, createTab(i), TAB_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                // Other tabs are hidden, not removed, so their views and state stay alive.
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets the switch happen even after onSaveInstanceState. That
        // switch may then be missing from the restored state.
        transaction.commitAllowingStateLoss();
        currentTab = index;

        // Only the selected label is marked selected. An index outside 0 to 3 leaves all four
        // unselected.
        mTvCourse.setSelected(index == 0);
        mTvWork.setSelected(index == 1);
        mTvEducation.setSelected(index == 2);
        mTvMy.setSelected(index == 3);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new TaskFragment();
            case 2:
                return new ResourceFragment();
            case 3:
                return new MineFragment();
            // Index 0 and any index not handled above get the course tab.
            default:
                return new CourseFragment();
        }
    }

    /**
     * The badge shows the total unread count (first entry of key_remind_count), hidden at 0.
     */
    private void refreshMessageCount() {
        // Entry 0 of the stored unread counts is treated as the total.
        int count = ConfigHelper.getInstance().getUnreadCounts()[0];
        if (count > 0) {
            // A count of 150 shows "99+", and 7 shows "7".
            mTvMessageCount.setText(count > 99 ? "99+" : String.valueOf(count));
            mTvMessageCount.setVisibility(View.VISIBLE);
        } else {
            mTvMessageCount.setVisibility(View.GONE);
        }
    }
}
