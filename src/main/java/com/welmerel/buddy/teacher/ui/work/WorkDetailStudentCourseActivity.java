/*
 * Shows one student's result for a published work: a header with the student's name and avatar
 * above a content fragment chosen by the work type. The student comes either from a bean in the
 * intent or, when there is none, from a UserPresenter request whose StudentResult arrives in
 * onEvent. For type 2 the talent fragment reports back through onTalentLoaded, which may reveal a
 * report button. Tapping it asks a CoursePresenter, built on first use, for the report, and the
 * answer, again through onEvent, is shown in a TalentAnalysisPopup.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.welmerel.buddy.teacher.bean.ChildBean;
import com.welmerel.buddy.teacher.bean.StudentResult;
import com.welmerel.buddy.teacher.bean.course.talent.TalentResult;
import com.welmerel.buddy.teacher.bean.course.talent.TalentStudentReportResult;
import com.welmerel.buddy.teacher.bean.work.WorkStudentBean;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.ui.app.presenter.UserPresenter;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.view.TalentAnalysisPopup;
import com.welmerel.commonlib.utils.DensityUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class WorkDetailStudentCourseActivity extends BaseActivity implements StudentTalentFragment.TalentLoadListener {
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.draweeView)
    SimpleDraweeView mDraweeView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_work_report)
    TextView mTvWorkReport;
    @BindView(R.id.blurview)
    RealtimeBlurView mBlurview;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;

    private Fragment contentFragment;
    /**
     * Intent "type" value, default 1: 2 talent, 3 character, 4 thought; any other value adds no
     * content fragment.
     */
    private int type;
    private WorkStudentBean studentBean;
    private UserPresenter userPresenter;
    private CoursePresenter coursePresenter;
    private int studentId;
    private int publishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_student);
        ButterKnife.bind(this);
        adaptDisplayCutout();
        // This runs after ButterKnife.bind, since it reads mHeaderView's layout params.
        applyNotchMargin();
        setupContent();
    }

    @OnClick(R.id.layout_header_back)
    public void onBackClick() {
        finish();
    }

    private void setupContent() {
        if (getIntent().hasExtra("bean")) {
            studentBean = getIntent().getParcelableExtra("bean");
            studentId = studentBean.getStudent().getId();
            mTvName.setText(studentBean.getStudent().getName());
            mDraweeView.setImageURI(studentBean.getStudent().getAvatar());
        } else {
            // Without a bean only the id is known, so the name and avatar stay blank until the
            // StudentResult arrives in onEvent.
            studentId = getIntent().getIntExtra("id2", 0);
            initUserPresenter();
            userPresenter.loadStudent(studentId);
        }

        type = getIntent().getIntExtra("type", 1);
        publishId = getIntent().getIntExtra("id", 0);
        // Top padding handed to the content fragment: 110dp plus the stored notch height when the
        // notch flag is set, otherwise 130dp; at 3 px per dp and an 80 px notch that is 410 px
        // against 390 px.
        int paddingTop;
        if ((Boolean) CacheStore.getInstance().get(this, "key_notch", false)) {
            paddingTop = DensityUtils.dpToPx(this, 110f) +
                    (int) CacheStore.getInstance().get(this, "key_notch_top", 0);

        } else {
            paddingTop = DensityUtils.dpToPx(this, 130f);
        }



        // After a recreation the fragment manager already holds the earlier fragment, so a new one
        // is built only when none is found, and the isAdded check keeps it from being added twice.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ll_container);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 2:
                // The listener is set on a reused fragment too, so it points at this activity
                // instance.
                if (fragment == null) fragment = StudentTalentFragment.newInstance(publishId, studentId, paddingTop);
                ((StudentTalentFragment) fragment).setListener(this);
                break;
            case 3:
                if (fragment == null) fragment = StudentCharacterFragment.newInstance(publishId, studentId, paddingTop);
                break;
            case 4:
                if (fragment == null) fragment = StudentThoughtFragment.newInstance(publishId, studentId, paddingTop);
                break;
            default:
        }
        contentFragment = fragment;
        if (contentFragment != null && !contentFragment.isAdded()) {
            fragmentTransaction.add(R.id.ll_container, contentFragment);
        }
        fragmentTransaction.commit();
    }

    private void applyNotchMargin() {
        // A stored notch height above zero pushes the header down by that many pixels; 0 leaves
        // the layout's margin unchanged.
        int mNotchTop = (int) CacheStore.getInstance().get(this, "key_notch_top", 0);
        if (mNotchTop > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mHeaderView.getLayoutParams();
            params.setMargins(0, mNotchTop, 0, 0);
            mHeaderView.setLayoutParams(params);
        }
    }

    @Override
    public void onTalentLoaded(TalentResult result) {
        // The button is only ever shown here, never hidden again.
        if (result.getData().isReport()) {
            mTvWorkReport.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_work_report)
    public void onReportClick() {
        // The course presenter is built on the first tap and reused for later taps.
        if (coursePresenter == null) {
            coursePresenter = PresenterComponentImpl
                    .builder()
                    .activityModule(new ActivityModule(this))
                    .build()
                    .coursePresenter();
        }
        coursePresenter.loadTalentReport(publishId, studentId);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof TalentStudentReportResult) {
            // Each report result opens a new popup whose radar uses the counts as data and the
            // total score as its maximum.
            TalentAnalysisPopup talentAnalysisPopup = new TalentAnalysisPopup(this);
            talentAnalysisPopup.getRadarView().setDataList(
                    ((TalentStudentReportResult) event).getData().getCounts());
            talentAnalysisPopup.getRadarView().setMaxValue(((TalentStudentReportResult) event).getData().getTotalScore());
            talentAnalysisPopup.setData(((TalentStudentReportResult) event).getData().getGeniuses());
            talentAnalysisPopup.showPopup(0, 0);
        } else if (event instanceof StudentResult) {
            // A loaded student replaces the id and fills in the header name and avatar.
            ChildBean data = ((StudentResult) event).getData();
            studentId = data.getId();
            mTvName.setText(data.getName());
            mDraweeView.setImageURI(data.getAvatar());
        }
    }


    @Override
    protected void onDestroy() {
        // Each presenter is disposed only if it was built.
        if (coursePresenter != null) {
            coursePresenter.disposeAll();
        }
        if (userPresenter != null) {
            userPresenter.disposeAll();
        }
        super.onDestroy();
    }

    private void initUserPresenter() {
        ActivityModule activityModule = new ActivityModule(this);
        userPresenter = PresenterComponentImpl
                .builder()
                .activityModule(activityModule)
                .build()
                .userPresenter();
    }
}
