/*
 * Shows a course's talent task list and lets the user publish it. onCreate binds the views, moves
 * the layout below any notch, builds the presenter, then reads intent extras and cached strings,
 * installs the adapter and starts a refresh whose listener asks the presenter for talent data by
 * courseId and pushTime. Results come back through onEvent, which replaces the list, fills the
 * title texts and sets the publish button's state and label, while dismissLoading stops the
 * refresh indicator. Publishing goes through one confirmation dialog, built on first use and
 * reused, whose confirm step submits the current courseId.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mmin18.widget.RealtimeBlurView;
import com.welmerel.buddy.teacher.adapter.talent.TalentAdapter;
import com.welmerel.buddy.teacher.bean.course.talent.TalentBean;
import com.welmerel.buddy.teacher.bean.course.talent.TalentResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.app.presenter.CoursePresenter;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.view.DeviceTipsDialog;
import com.welmerel.buddy.teacher.view.RuleView;
import com.welmerel.commonlib.utils.DensityUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TalentPublishActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_talant_title)
    TextView mTvTalantTitle;
    @BindView(R.id.tv_talant_content)
    TextView mTvTalantContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ruleView)
    RuleView mRuleView;


    @BindView(R.id.btn_publish)
    TextView mBtnPublish;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;

    @BindView(R.id.blurview)
    RealtimeBlurView mBlurview;

    /**
     * Built once in initViews over itemList, then fed new lists through setNewData.
     */
    private TalentAdapter adapter;
    /**
     * 0 means no id was passed. Each loaded result overwrites it, so a publish confirm sends the
     * id of the last result.
     */
    private int courseId;
    private CoursePresenter presenter;
    /**
     * Starts empty so the adapter has a list before any data arrives, and is reassigned to each
     * result's grouped list.
     */
    private List<MultiItemEntity> itemList = new ArrayList<>();
    /**
     * Stays null unless the intent carries key_pushTime, and is passed to loadCourseTalent
     * unchanged.
     */
    private Long pushTime;
    /**
     * Created on the first publish tap, reused after that, and dropped in onDestroy.
     */
    private DeviceTipsDialog tipsDialog;

    /**
     * Order matters: the cutout is adapted before binding, the notch offset needs the bound views,
     * and the presenter must exist before any refresh can call loadCourseTalent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_publish);
        adaptDisplayCutout();
        ButterKnife.bind(this);
        applyNotchOffset();
        initPresenter();
        initViews();
    }

    private void initViews() {
        // Only a nonzero id disables the button. An absent or zero id leaves courseId at 0 and the
        // button as laid out.
        if (getIntent().hasExtra("id")) {
            courseId = getIntent().getIntExtra("id", 0);
            if (courseId != 0) {
                mBtnPublish.setEnabled(false);
                mBtnPublish.setText(R.string.label_publish_task);
            }
        }
        // Callers can hide publishing with key_show set to false; without the extra the button
        // shows.
        boolean showPublishButton = getIntent().getBooleanExtra("key_show", true);
        mBtnPublish.setVisibility(showPublishButton ? View.VISIBLE : View.GONE);
        if (getIntent().hasExtra("key_pushTime")) {
            // hasExtra was already checked, so the fallback, current time in seconds, applies only
            // if the extra is not a long.
            pushTime = getIntent().getLongExtra("key_pushTime", System.currentTimeMillis() / 1000);
        }

        // The course name and rule text come from the cache, and both default to empty strings.
        String courseName = (String) CacheStore.getInstance().get(this, "key_course_name_2", "");
        mHeaderView.setTitle(courseName);
        String rule = (String) CacheStore.getInstance().get(this, "course_theme_talent_rule", "");
        mHeaderView.setTitle(courseName);
        mRuleView.setContent(rule);
        adapter = new TalentAdapter(itemList);
        mRecyclerView.setAdapter(adapter);

        // A blank 90 dp square footer adds empty space after the last item.
        View footerView = new View(this);
        int dp = DensityUtils.dpToPx(this, 90.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp, dp);
        footerView.setLayoutParams(layoutParams);
        adapter.addFooterView(footerView);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only pull-to-refresh is used here; there is no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.expandAll();
        // The refresh listener is the only place this screen requests talent data, so every reload
        // goes through the refresh layout.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadCourseTalent(courseId, pushTime);
            }
        });
    }

    // Moves the header and content below the display notch, if there is one.
    private void applyNotchOffset() {
        // A cached notch height of zero or less leaves the layout as inflated.
        int notchTop = (int) CacheStore.getInstance().get(this, "key_notch_top", 0);
        if (notchTop <= 0) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHeaderView.getLayoutParams();
        layoutParams.setMargins(0, notchTop, 0, 0);
        mHeaderView.setLayoutParams(layoutParams);

        // The blur strip grows by the notch height and the toolbar starts below it. For example,
        // if 95 dp converts to 285 px and the notch is 80 px, both the blur height and the toolbar
        // top margin become 365 px.
        int defaultHeaderHeight = DensityUtils.dpToPx(this, 95.0F);
        ConstraintLayout.LayoutParams blurViewLayoutLParam = (ConstraintLayout.LayoutParams) mBlurview.getLayoutParams();
        defaultHeaderHeight += notchTop;
        blurViewLayoutLParam.height = defaultHeaderHeight;
        mBlurview.setLayoutParams(blurViewLayoutLParam);

        AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) mToolbarLayout.getLayoutParams();
        toolbarLayoutParams.setMargins(0, defaultHeaderHeight, 0, 0);
        mToolbarLayout.setLayoutParams(toolbarLayoutParams);
    }

    @OnClick(R.id.layout_header_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_publish)
    public void onPublish() {
        // The hint is formatted from the header title at the first tap only. Later taps reuse the
        // same dialog text.
        if (tipsDialog == null) {
            String headerTitle = mHeaderView.getTextHeaderTitle().getText().toString();
            String hint = String.format(getString(R.string.label_publish_talent_hint), headerTitle);
            tipsDialog = new DeviceTipsDialog(this, getString(R.string.label_publish_now), hint);
            tipsDialog.setOnPublishConfirmListener(new DeviceTipsDialog.OnPublishConfirmListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    List<Integer> courseIds = new ArrayList<>();
                    // submitSelection takes a list, so the single current courseId is wrapped in a
                    // one-item list.
                    courseIds.add(courseId);
                    presenter.submitSelection(courseIds);
                }
            });
        }
        tipsDialog.showPopup(0, 0);
    }

    private void initPresenter() {
        // Builds a presenter bound to this activity through ActivityModule; onDestroy releases it.
        presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().coursePresenter();

    }


    @Override
    public void onEvent(Object obj) {
        super.onEvent(obj);
        // A null payload shows a toast and leaves the list, texts and button as they were.
        if (obj instanceof TalentResult) {
            TalentBean data = ((TalentResult) obj).getData();
            if (data == null) {
                showToastRes(R.string.toast_talent_empty);
                return;
            }
            courseId = data.getCourseId();
            mTvTalantTitle.setText(data.getTitle());
            mTvTalantContent.setText(data.getSubTitle());
            // Because itemList is reassigned, the adapter only sees the new list through
            // setNewData. Expanding again opens the fresh groups.
            itemList = data.castGroupList();
            adapter.setNewData(itemList);
            adapter.expandAll();
            // A true state means the task is already selected: the button is disabled and shows
            // the publishing label. A false state enables publishing.
            boolean hasSelected = data.isState();
            mBtnPublish.setEnabled(!hasSelected);
            mBtnPublish.setText(hasSelected ? R.string.label_publishing : R.string.label_publish_task);
        } else {
            // Every other event that reaches here disables the button and shows the publishing
            // label.
            mBtnPublish.setEnabled(false);
            mBtnPublish.setText(R.string.label_publishing);
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // The refresh view may be null when loading ends outside the bound lifetime, and only an
        // active refresh is finished.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still on screen is dismissed before the activity goes away, and the reference
        // is cleared.
        if (tipsDialog != null) {
            if (tipsDialog.isPopupShowing()) {
                tipsDialog.dismissPopup();
            }
            tipsDialog = null;
        }
        // Releases the presenter before the base class tears down the activity.
        presenter.release();
        super.onDestroy();
    }
}
