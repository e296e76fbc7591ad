/*
 * Shows one published work item: title, dates, progress counts and a two-tab area that switches
 * between a study fragment and a chart fragment. Data comes either from a Parcelable "bean" extra,
 * which is bound at once, or from an "id" extra, which the presenter loads. In the second case the
 * result arrives in onEvent as a WorkPublishDetailResult and is then bound. Until binding,
 * workPublish is null, and the prompt and arrow clicks only repeat the load. The study fragment's
 * callback enables the chart tab and records the item count later handed to the chart fragment.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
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

import com.welmerel.buddy.teacher.bean.ChildBean;
import com.welmerel.buddy.teacher.bean.work.WorkPublishBean;
import com.welmerel.buddy.teacher.bean.work.WorkPublishDetailResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.work.presenter.WorkPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.StageUnitHelper;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.commonlib.utils.DateUtils;
import com.welmerel.commonlib.utils.DensityUtils;
import com.welmerel.commonlib.utils.SpanUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.util.ArrayList;

public class WorkDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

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

  @BindView(R.id.iv_select)
  ImageView mIvSelect;

  @BindView(R.id.iv_arrow)
  ImageView mIvArrow;

  @BindView(R.id.ll_thought_title)
  LinearLayout mLlThoughtTitle;

  @BindView(R.id.fl_group)
  FrameLayout mFlGroup;


  /**
   * Matched in onActivityResult to recognise the return from the prompt list screen.
   */
  private final int promptRequestCode = 11;

  /**
   * Set only when the activity is opened without a "bean" extra, and defaults to 0 if "id" is
   * absent.
   */
  private int workId;

  private WorkPublishBean workPublish;

  private WorkDetailStudyFragment studyFragment;

  private Fragment chartFragment;

  /**
   * True while the selector image sits under the chart tab, so each slide animation runs only when
   * the position actually changes.
   */
  private boolean selectorMoved;

  /**
   * Starts at 0, matching no tab, so the first selection goes ahead and hideFragment has nothing
   * to hide.
   */
  private int currentCheckedId;

  private final String studyFragmentTag = "studyFragment";

  private final String chartFragmentTag = "chartFragment";

  /**
   * Zero until the study fragment reports its loaded detail, or when that detail has no content
   * list.
   */
  private int chartDataCount;

  private WorkPresenter presenter;

  /**
   * Stays null when the activity was opened with a "bean" extra, and is passed as is to the study
   * fragment.
   */
  private WorkPublishDetailResult publishDetailResult;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_work_detail);
    adaptDisplayCutout();
    // Binding must follow setContentView and precede applyNotchMargin, which reads mHeaderView's
    // layout params.
    ButterKnife.bind(this);
    applyNotchMargin();
    loadData();
  }

  @OnClick(R.id.layout_header_back)
  public void onBackClick(){
    finish();
  }

  private void applyNotchMargin(){
    // A cached top inset of 0 or less leaves the header unchanged. A positive value becomes the
    // header's top margin.
    int notchTop = (int) CacheStore.getInstance().get(this, "key_notch_top", 0);
    if (notchTop > 0){
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mHeaderView.getLayoutParams();
      params.setMargins(0, notchTop, 0, 0);
      mHeaderView.setLayoutParams(params);
    }
  }

  @OnClick(R.id.iv_arrow)
  public void onArrowClick(){
    // Before any detail is bound, the click only asks the presenter to load it again.
    if (workPublish == null){
      presenter.loadWorkDetail(workId);
      return;
    }
    // Each theme id from 1 to 4 opens its own screen for the course. Any other id does nothing.
    switch (workPublish.getCourseThemeId()){
      case 1: ActivityNavigator.openShortFilmById(this, workPublish.getCourseId()); break;
      case 2: ActivityNavigator.openTalentPublish(this, workPublish.getCourseId(), false); break;
      case 3: ActivityNavigator.openCharacterDetail(this, workPublish.getCourseId(), 0, false); break;
      case 4: ActivityNavigator.openThinkingPracticeDetail(this, workPublish.getCourseId(), false); break;
    }

  }

  private void loadData(){
    if (getIntent().hasExtra("bean")){
      workPublish = getIntent().getParcelableExtra("bean");
      bindWorkDetail();
      return;
    }
    workId = getIntent().getIntExtra("id", 0);
    // The chart tab stays unclickable until bindWorkDetail enables it.
    mRbChart.setClickable(false);
    initPresenter();
    presenter.loadWorkDetail(workId);
  }

  private void bindWorkDetail(){
    // The title is cached per theme. For example, theme 3 reads "key_course_name_3", and the empty
    // default leaves a blank title.
    String headerTitle = (String) CacheStore.getInstance().get(this, "key_course_name_" + workPublish.getCourseThemeId(), "");
    mHeaderView.setTitle(headerTitle);
    mClUnfinish.setVisibility(workPublish.isState() ? View.VISIBLE : View.GONE);
    if (workPublish.isState()){
      SpanUtils su = new SpanUtils();
      int size = DensityUtils.dpToPx(this, 24f);
      // For example, 12 done of 30 shows a bold "12" at 24dp followed by " / 30".
      su.append(String.valueOf(workPublish.getStudentDone())).setFontSize(size).setBold()
        .append(" / " + workPublish.getStudentSum());
      mTvFinishCount.setText(su.create());

      SpanUtils su2 = new SpanUtils();
      su2.append("已进行").append("" + workPublish.getConductNum()).setForegroundColor(ContextCompat.getColor(this, R.color.orange_dark))
        .append("/" + workPublish.getTotalNum()).append(StageUnitHelper.getStageUnit(workPublish.getCourseThemeId()));
      mTvProgress.setText(su2.create());
      // An all-success result below overrides this and also disables the prompt.
      mTvPrompt.setSelected(workPublish.isTodayCall());
      if (workPublish.isStudentAllSuccess()){
        mTvFinishStatus.setText(R.string.label_all_success);
        mTvPrompt.setSelected(true);
        mTvPrompt.setEnabled(false);
      }
    }
    mTvTitle.setText(workPublish.getTitle());
    // Enables the chart tab, attaches the listener, then selects the study tab directly. If study
    // is already current, the guard in onCheckedChanged stops a repeat bind from adding it again.
    mRbChart.setClickable(true);
    mRadioGroup.setOnCheckedChangeListener(this);
    onCheckedChanged(mRadioGroup, R.id.rb_study);
    String endTime = DateUtils.formatDate(workPublish.getEndTime()); //截止时间
    // Theme 2 turns the chart tab off again and sets no date text. Themes 1 and 4 hide the group
    // area and the progress text.
    switch (workPublish.getCourseThemeId()){
      case 1:
      case 4:
        mFlGroup.setVisibility(View.GONE);
        mLlThoughtTitle.setVisibility(View.VISIBLE);
        mTvProgress.setVisibility(View.INVISIBLE);
        mTvDate.setText("截止日期: " + endTime);
        break;
      case 2:
        mRbChart.setClickable(false);
        break;
      case 3:
        if (workPublish.isState()){
          mTvDate.setText("持续时间到: " + endTime);
        }else {
          mTvDate.setText("结束时间: " + endTime + "  21天");
        }
        break;
      default:
        mTvDate.setText("截止日期: " + endTime);
        break;
    }
  }

  @OnClick(R.id.tv_prompt)
  public void onPrompt(){
    if (workPublish == null){
      presenter.loadWorkDetail(workId);
      return;
    }

    // The study fragment exists once a detail is bound. A null list means there is nothing to
    // open.
    ArrayList<ChildBean> lst = studyFragment.getIncompleteStudents();
    if (lst == null) return;

    ActivityNavigator.openWorkPromptList(this, lst, workPublish.getPublishId(), mTvPrompt.isSelected(), promptRequestCode);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Re-selecting the current tab would otherwise hide it and add or show it again.
    if (currentCheckedId == checkedId) return;
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // Hiding must use the previous currentCheckedId, so it runs before the field is updated.
    hideFragment(ft);
    currentCheckedId = checkedId;
    switch (checkedId){
      case R.id.rb_study:
        if (studyFragment == null){
          // After recreation, the fragment manager may already hold a fragment under this tag.
          // Reusing it, and adding only a new one, avoids a duplicate in the container.
          Fragment restored = getSupportFragmentManager().findFragmentByTag(studyFragmentTag);
          studyFragment = restored != null ? (WorkDetailStudyFragment) restored : WorkDetailStudyFragment.newInstance(workPublish.getPublishId(), workPublish.getCourseThemeId(), workPublish.isState(), workPublish.getTotalNum(), publishDetailResult);
          studyFragment.setListener(new WorkDetailStudyFragment.OnDetailLoadedListener() {
            @Override
            public void onDetailLoaded(WorkPublishDetailResult result) {
              mRbChart.setClickable(true);
              // Counts the items in the detail's content list, or 0 when the list is null.
              chartDataCount = result.getData().getContList() == null ? 0 : result.getData().getContList().size();
            }
          });
          if (restored == null) ft.add(R.id.ll_container, studyFragment, studyFragmentTag);
        }else {
          ft.show(studyFragment);
        }
        animateSelectorLeft();
        break;
      case R.id.rb_chart:
        if (chartFragment == null){
          chartFragment = getSupportFragmentManager().findFragmentByTag(chartFragmentTag);
          // The count is read only when the chart fragment is first created. Later changes to
          // chartDataCount do not reach it.
          if (chartFragment == null) chartFragment = WorkDetailChartFragment.newInstance(workPublish, chartDataCount);
          if (!chartFragment.isAdded()) ft.add(R.id.ll_container, chartFragment, chartFragmentTag);
          else ft.show(chartFragment);
        }else {
          ft.show(chartFragment);
        }
        animateSelectorRight();
        break;
    }
    // Allows the commit even after state has been saved. In that case the change may not survive a
    // restore.
    ft.commitAllowingStateLoss();
  }

  private void hideFragment(FragmentTransaction ft){
    switch (currentCheckedId){
      case R.id.rb_study: ft.hide(studyFragment); break;
      case R.id.rb_chart: ft.hide(chartFragment);break;
    }
  }

  /**
   * Slides the selector right by its own width over 500 ms, from 0 to width.
   */
  private void animateSelectorRight(){
    if (!selectorMoved){
      selectorMoved = true;
      int width = mIvSelect.getWidth();
      ObjectAnimator.ofFloat(mIvSelect, "translationX", 0, width).setDuration(500).start();
    }
  }

  private void animateSelectorLeft(){
    if (selectorMoved){
      selectorMoved = false;
      int width = mIvSelect.getWidth();
      ObjectAnimator.ofFloat(mIvSelect, "translationX", width, 0).setDuration(500).start();
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed returns leave the prompt state and the activity result untouched.
    if (resultCode != RESULT_OK) return;
    if (requestCode == promptRequestCode) {
      mTvPrompt.setSelected(true);
      Intent intent = new Intent();
      // Reports the publish id back to the caller with RESULT_OK.
      intent.putExtra("id", workPublish.getPublishId());
      setResult(RESULT_OK, intent);
    }
  }

  @Override
  public void onEvent(Object event) {
    super.onEvent(event);
    // Each loaded detail replaces workPublish and rebinds every view.
    if (event instanceof WorkPublishDetailResult){
      publishDetailResult = (WorkPublishDetailResult) event;
      workPublish = publishDetailResult.getData();
      bindWorkDetail();
    }
  }

  private void initPresenter(){
    // The presenter exists only on the "id" path. It is built from a component given an
    // ActivityModule that wraps this activity.
    presenter = PresenterComponentImpl.builder()
      .activityModule(new ActivityModule(this)).build()
      .workPresenter();
  }
}
