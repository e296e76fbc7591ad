/*
 * Shows one published task-work item: the task category as header title, the task title and
 * deadline, a submitted-of-total count, and a prompt button that opens a reminder list for
 * students who have not submitted. Data arrives either as a ready parcelable extra or is fetched
 * by id through TaskWorkPresenter, whose reply comes back in onEvent; both paths end in
 * bindPublishBean. That method selects the study tab, which creates or restores a
 * TaskWorkDetailStudyFragment and listens for its student list to update the prompt state. A
 * confirmed reminder is handed back to the opener as this activity's result.
 */
package com.welmerel.buddy.teacher.ui.taskWork;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishBean;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkPublishDetailResult;
import com.welmerel.buddy.teacher.bean.taskWork.TaskWorkStudentBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.taskWork.presenter.TaskWorkPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.commonlib.utils.DateUtils;
import com.welmerel.commonlib.utils.DensityUtils;
import com.welmerel.commonlib.utils.SpanUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.util.ArrayList;

/**
 * @description 任务圈作业详情页
 */
public class TaskWorkDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Filled in by the generated binding during ButterKnife.bind in onCreate; these fields are
     * null before that call and after unbind.
     */
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_finish_count)
    TextView mTvFinishCount;
    @BindView(R.id.tv_finish_status)
    TextView mTvFinishStatus;
    @BindView(R.id.cl_unfinish)
    ConstraintLayout mClUnfinish;
    @BindView(R.id.rb_study)
    RadioButton mRbStudy;
    @BindView(R.id.rb_chart)
    RadioButton mRbChart;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.fl_group)
    FrameLayout mFlGroup;
    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.ll_thought_title)
    LinearLayout mLlThoughtTitle;

    /**
     * Matched again in onActivityResult; any other request code is ignored there.
     */
    private final int promptRequestCode = 11;//催作业

    private TaskWorkDetailStudyFragment studyFragment;
    private Fragment chartFragment;
    /**
     * Stays 0 until a tab is chosen, which lets the first onCheckedChanged call pass its duplicate
     * guard and makes hideFragment match no case.
     */
    private int selectedId;
    private TaskWorkPublishBean publishBean;
    private int taskId;
    private TaskWorkPresenter presenter;
    /**
     * Records whether the select icon is currently shifted by its own width, so each slide
     * animation runs only when the state actually changes.
     */
    private boolean iconSlidOut;
    /**
     * Set only when the detail was fetched by id; stays null on the bean path and is passed to the
     * study fragment as its initial data.
     */
    private TaskWorkPublishDetailResult publishDetailResult;
    /**
     * The tags let onCheckedChanged find a fragment the FragmentManager restored after recreation
     * instead of adding a second copy.
     */
    private final String studyFragmentTag = "studyFragment";
    private final String chartFragmentTag = "chartFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before ButterKnife.bind, and binding must finish
        // before initNotchMargin and initData touch the views.
        setContentView(R.layout.activity_work_detail);
        adaptDisplayCutout();
        ButterKnife.bind(this);
        initNotchMargin();
        initData();
    }

    @OnClick(R.id.layout_header_back)
    public void onBackClick() {
        finish();
    }

    private void initNotchMargin() {
        // Reads a cached notch height that defaults to 0; only a positive value changes the
        // header, e.g. 80 gives it a top margin of 80.
        int notchTop = (Integer) CacheStore.getInstance().get(this, "key_notch_top", 0);
        //绑定刘海屏的间距
        if (notchTop > 0) {
            // The cast requires the header's direct parent to be a ConstraintLayout; any other
            // parent type would throw ClassCastException.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mHeaderView.getLayoutParams();
            params.setMargins(0, notchTop, 0, 0);
            mHeaderView.setLayoutParams(params);
        }
    }

    @OnClick(R.id.iv_arrow)
    public void onArrowClick() {
        // Acts only while nothing is bound and retries the fetch by taskId; once publishBean is
        // set the tap does nothing.
        if (publishBean == null) {
            presenter.loadDetail(taskId);
            return;
        }
    }

    private void initData() {
        // With a bean extra the page binds at once and no presenter is created; otherwise the id
        // extra, default 0, is fetched and the radio group stays disabled until onEvent binds the
        // reply.
        if (getIntent().hasExtra("bean")) {
            publishBean = getIntent().getParcelableExtra("bean");
            bindPublishBean();
        } else {
            taskId = getIntent().getIntExtra("id", 0);
            mRadioGroup.setEnabled(false);
            initPresenter();
            presenter.loadDetail(taskId);
        }
    }

    private void bindPublishBean() {
        // Runs on both entry paths and again for every fetched detail, so it must tolerate
        // repeats; the repeated tab selection is stopped by the guard in onCheckedChanged.
        mHeaderView.setTitle(publishBean.getTaskCategory().getCategoryName());
        mClUnfinish.setVisibility(publishBean.isState() ? View.VISIBLE : View.GONE);

        // The count shows the submitted number large and bold followed by the total, e.g. 12 of 30
        // reads 12 then " / 30"; the prompt's selected state mirrors isTodayCall.
        if (publishBean.isState()) {
            SpanUtils spanUtils = new SpanUtils();
            int largeSize = DensityUtils.dpToPx(this, 24);
            spanUtils.append(String.valueOf(publishBean.getSubmitNum()))
                    .setFontSize(largeSize)
                    .setBold()
                    .append(" / " + publishBean.getStudentNum());
            mTvFinishCount.setText(spanUtils.create());
            mTvPrompt.setSelected(publishBean.isTodayCall());
        }
        mTvTitle.setText(publishBean.getTask().getTitle());
        mRadioGroup.setEnabled(true);
        mRadioGroup.setOnCheckedChangeListener(this);
        // Called directly because setting a listener does not fire for the current check; on the
        // first bind this builds the study fragment.
        onCheckedChanged(mRadioGroup, R.id.rb_study);
        mLlThoughtTitle.setVisibility(View.VISIBLE);
        // INVISIBLE hides the progress text but keeps its space in the layout.
        mTvProgress.setVisibility(View.INVISIBLE);
        String date = DateUtils.formatDate(publishBean.getEndTime());
        mTvDate.setText("截止日期: " + date);
    }

    @OnClick(R.id.tv_prompt)
    public void onPrompt() {
        // Before any data exists a tap retries the fetch instead of opening the list.
        if (publishBean == null) {
            presenter.loadDetail(taskId);
            return;
        }
        //没有未完成的学员时不跳转
        ArrayList<TaskWorkStudentBean> students = studyFragment.getUnsubmittedStudents();
        // getUnsubmittedStudents returns null and starts a refresh while the fragment has no data
        // yet, so both null and empty stop here.
        if (students == null || students.size() == 0) {
            return;
        }

        // The current selected state tells the list screen whether a reminder was already sent
        // today; its answer returns under promptRequestCode.
        ActivityNavigator.openTaskWorkPromptList(this, students, publishBean.getId(), mTvPrompt.isSelected(), promptRequestCode);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-selecting the current tab is ignored, so repeated bindPublishBean calls do not add
        // the fragment again.
        if (selectedId == checkedId) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Must run before selectedId is overwritten, because hideFragment reads the previous
        // value.
        hideFragment(transaction);
        selectedId = checkedId;
        // Only the study tab builds or shows a fragment; any other id only hides the previous one.
        switch (checkedId) {
            case R.id.rb_study:
                if (studyFragment == null) {
                    // The publish id goes into the fragment's first parameter, publishId, which its
                    // refresh passes to loadDetail. On the "bean" path publishDetailResult is
                    // null, so the fragment loads for itself.
                    Fragment restored = getSupportFragmentManager().findFragmentByTag(studyFragmentTag);
                    studyFragment = restored != null ? (TaskWorkDetailStudyFragment) restored : TaskWorkDetailStudyFragment.newInstance(publishBean.getId(), 1, publishBean.isState(),
                            publishBean.getTask().getTaskNum(), publishDetailResult);
                    // Set on new and restored fragments alike; when no student is left unsubmitted
                    // it marks the prompt done and disables it.
                    studyFragment.setOnStudentsLoadedListener(new TaskWorkDetailStudyFragment.OnStudentsLoadedListener() {
                        @Override
                        public void onStudentsLoaded(TaskWorkPublishBean publishBean) {
                            ArrayList<TaskWorkStudentBean> students = studyFragment.getUnsubmittedStudents();
                            if (students == null || students.size() == 0) {
                                mTvPrompt.setSelected(true);
                                mTvPrompt.setEnabled(false);
                                mTvFinishStatus.setText(R.string.label_all_success);
                            }
                        }
                    });
                    // A restored fragment is already attached, so only a newly created one is
                    // added.
                    if (restored == null) transaction.add(R.id.ll_container, studyFragment, studyFragmentTag);
                } else {
                    transaction.show(studyFragment);
                }

                slideSelectIconOut();
                break;
        }
        // Allowing state loss means a commit after the activity state is saved does not throw.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        // With the starting value 0 neither case matches and nothing is hidden.
        switch (selectedId) {
            case R.id.rb_chart:
                if (chartFragment != null) transaction.hide(chartFragment);
                break;
            case R.id.rb_study:
                transaction.hide(studyFragment);
                break;
        }
    }

    private void slideSelectIconIn() {
        if (!iconSlidOut) {
            iconSlidOut = true;
            int width = mIvSelect.getWidth();
            ObjectAnimator.ofFloat(mIvSelect, "translationX", 0, width)
                    .setDuration(500)
                    .start();
        }
    }

    private void slideSelectIconOut() {
        // The icon moves from translationX equal to its width back to 0 over 500 ms, e.g. 40 to 0
        // for a 40-pixel icon, and only when the flag says it was shifted.
        if (iconSlidOut) {
            iconSlidOut = false;
            int width = mIvSelect.getWidth();
            ObjectAnimator.ofFloat(mIvSelect, "translationX", width, 0)
                    .setDuration(500)
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves the page unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case promptRequestCode://催作业
                // Marks today's reminder locally and puts the publish id under "id" in this
                // activity's result.
                mTvPrompt.setSelected(true);
                publishBean.setTodayCall(true);
                Intent intent = new Intent();
                intent.putExtra("id", publishBean.getId());
                setResult(RESULT_OK, intent);
                break;
        }
    }

    @Override
    public void onEvent(Object data) {
        super.onEvent(data);
        // The whole result is stored before binding so the study fragment built in bindPublishBean
        // receives it as initial data; other event types reach only the base class.
        if (data instanceof TaskWorkPublishDetailResult) {
            publishDetailResult = (TaskWorkPublishDetailResult) data;
            publishBean = publishDetailResult.getData();
            bindPublishBean();
        }
    }

    private void initPresenter() {
        // Created only on the id path and registered as an observer of this activity's lifecycle.
        presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .taskWorkPresenter();
        getLifecycle().addObserver(presenter);

    }
}
