/*
 * Course home tab with a time-of-day greeting, the teacher's avatar and class title, and four
 * theme cards that open the ability, talent, character and thought screens. The cards are filled
 * first from CourseThemeCache and again whenever an InitResult event arrives; each fill also
 * writes titles, rules and category JSON into CacheStore. While the fragment is started and
 * visible, a broadcast receiver refreshes the greeting on each minute tick or clock change.
 * onStart, onStop and onHiddenChanged keep that registration in step.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.bean.init.InitResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.buddy.teacher.utils.JsonUtils;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.pwe.android.teach.R;

import java.util.Calendar;
import java.util.List;

public class CourseFragment extends BaseFragment {

  @BindView(R.id.tv_welcome) TextView mTvWelcome;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.draweeView) SimpleDraweeView mDraweeView;
  @BindView(R.id.tv_course_capacity) TextView tvCourseCapacity;
  @BindView(R.id.tv_capacity_desc) TextView tvCapacityDesc;
  @BindView(R.id.tv_course_talent) TextView tvCourseTalent;
  @BindView(R.id.tv_talent_desc) TextView tvTalentDesc;
  @BindView(R.id.tv_course_character) TextView tvCourseCharacter;
  @BindView(R.id.tv_character_desc) TextView tvCharacterDesc;
  @BindView(R.id.tv_course_thought) TextView tvCourseThought;
  @BindView(R.id.tv_thought_desc) TextView tvThoughtDesc;
  @BindView(R.id.rl_head) RelativeLayout mRlHead;

  /**
   * Created once and reused across every register and unregister cycle.
   */
  private BroadcastReceiver timeReceiver;
  /**
   * Passed to the user-info screen and matched in onActivityResult to reload the avatar.
   */
  private int avatarRequestCode = 11;
  private AppPresenter presenter;
  private Unbinder unbinder;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_course, container, false);
    // Binding comes first because every later step writes to bound views; the unbinder is released
    // in onDestroyView.
    unbinder = ButterKnife.bind(this, rootView);

    setWelcomeText();
    applyNotchMargin();
    initPresenter();
    // Shows the last cached themes straight away, before any new InitResult arrives.
    bindCourseThemes(CourseThemeCache.getCourseTheme().getCourseData().getContList());
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The fragment can outlive its view, so the presenter and bindings are released here rather
    // than in onDestroy.
    presenter.detachView();
    unbinder.unbind();
  }

  private void setWelcomeText() {
    // Initial welcome text; updateGreeting in onStart replaces it with the teacher's name and a
    // time-of-day greeting.
    String text = String.format("%1$s老师，欢迎您", "");
    mTvWelcome.setText(text);
  }

  /**
   * 处理刘海屏
   */
  private void applyNotchMargin() {
    // Notch size from CacheStore, 0 if absent. A positive value pushes the header down by a top
    // margin, which requires the header's parent to be a LinearLayout.
    int notchTop = (Integer) CacheStore.getInstance().get(getContext(), "key_notch_top", 0);
    if (notchTop > 0) {
      LinearLayout.LayoutParams layoutParams =
          (LinearLayout.LayoutParams) mRlHead.getLayoutParams();
      layoutParams.setMargins(0, notchTop, 0, 0);
      mRlHead.setLayoutParams(layoutParams);
    }
  }

  /**
   * The ability, character and thought cards call openCharacter with ids 1, 3 and 4, the same ids
   * bindCourseThemes uses for those themes; talent opens its own publishing screen.
   */
  @OnClick({ R.id.ll_ability, R.id.ll_talent, R.id.ll_character, R.id.ll_thought, R.id.draweeView })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.draweeView:
        // Started for a result so that onActivityResult can reload the avatar when the screen
        // returns OK.
        ActivityNavigator.openUserInfo(this, avatarRequestCode);
        break;
      case R.id.ll_ability:
        ActivityNavigator.openCharacter(getContext(), 1);
        break;
      case R.id.ll_talent:
        ActivityNavigator.openTalentPublish(getContext(), 0, true);
        break;
      case R.id.ll_character:
        ActivityNavigator.openCharacter(getContext(), 3);
        break;
      case R.id.ll_thought:
        ActivityNavigator.openCharacter(getContext(), 4);
        break;
      default:
        break;
    }
  }

  private void registerTimeReceiver() {
    if (timeReceiver == null) {
      timeReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
          updateGreeting();
        }
      };
    }

    // Minute ticks, manual clock changes and time zone changes can each carry the greeting across
    // an hour boundary.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    intentFilter.addAction(Intent.ACTION_TIME_TICK);
    intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

    // ACTION_TIME_TICK reaches only receivers registered in code like this one, not receivers
    // declared in the manifest.
    getContext().registerReceiver(timeReceiver, intentFilter);
  }

  private void unregisterTimeReceiver() {
    // A receiver that was never created is skipped.
    if (timeReceiver != null) {
      getContext().unregisterReceiver(timeReceiver);
    }
  }

  private void updateGreeting() {
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    String greeting;
    // Hour bands: 6–7 morning, up to 10 before noon, 11–12 noon, 13–18 afternoon, 19 onwards
    // night. Hours 0–5 fail the first test and take the hour < 11 branch; for example, hour 3
    // gives the before-noon text.
    if (hour > 5 && hour < 8) {
      greeting = getString(R.string.label_welcome_morning);
    } else if (hour < 11) {
      greeting = getString(R.string.label_welcome_beforenoon);
    } else if (hour < 13) {
      greeting = getString(R.string.label_welcome_noon);
    } else if (hour < 19) {
      greeting = getString(R.string.label_welcome_afternoon);
    } else {
      greeting = getString(R.string.label_welcome_night);
    }

    // The avatar is loaded only when a path is stored, and the path is first turned into a full
    // image URL.
    String avatar = ConfigHelper.getInstance().getAvatar();
    if (!TextUtils.isEmpty(avatar)) {
      avatar = NetworkUtils.getImageUrl(avatar);
      mDraweeView.setImageURI(avatar);
    }

    // Title and welcome line are rebuilt on every refresh, so changes to the name, school or grade
    // show without recreating the view.
    mTvTitle.setText(buildClassTitle());
    mTvWelcome.setText(
        String.format("%1$s老师，%2$s!", ConfigHelper.getInstance().getTeacherName(), greeting));
  }

  /**
   * For grade 0, 1 or 2, returns the school name, a dash and that grade's class label; for
   * example, school S with grade 1 gives "S-中班". Any other grade, including the -1 default when
   * none is stored, gives only the no-grade label without the school.
   */
  private String buildClassTitle() {
    String schoolName = ConfigHelper.getInstance().getSchoolName() + "-";
    StringBuilder className = new StringBuilder();
    switch (ConfigHelper.getInstance().getGrade(-1)) {
      case 0:
        className.append(schoolName);
        className.append("小班");
        break;
      case 1:
        className.append(schoolName);
        className.append("中班");
        break;
      case 2:
        className.append(schoolName);
        className.append("大班");
        break;
      default:
        className.append(getString(R.string.label_no_grade));
        break;
    }

    return className.toString();
  }

  private void bindCourseThemes(List<InitContBean> courseThemes) {
    // A null or empty list leaves both the cards and the cache as they were.
    if (courseThemes == null || courseThemes.size() == 0) {
      return;
    }

    for (InitContBean theme : courseThemes) {
      // Every theme's title is cached under its id, including ids that have no card.
      CacheStore.getInstance().put(getContext(), "key_course_name_" + theme.getId(), theme.getTitle());

      switch (theme.getId()) {
        case 1: // theme of ability
          tvCourseCapacity.setText(theme.getTitle());
          tvCapacityDesc.setText(theme.getSubTitle());
          CacheStore.getInstance().put(getContext(), "course_theme_capacity_rule", theme.getRule());

          // Ability caches the whole supCategorys list as JSON, while character and thought below
          // cache only the categories of its first entry.
          if (theme.getSupCategorys() != null) {
            String json = JsonUtils.toJson(theme.getSupCategorys());
            CacheStore.getInstance().put(getContext(), "key_capacity_category", json);
          }
          CacheStore.getInstance()
              .put(getContext(), "course_theme_capacity_rule", theme.getRule());
          break;
        case 2: // theme of talent
          tvCourseTalent.setText(theme.getTitle());
          tvTalentDesc.setText(theme.getSubTitle());
          CacheStore.getInstance().put(getContext(), "course_theme_talent_rule", theme.getRule());
          break;
        case 3: // theme of character
          tvCourseCharacter.setText(theme.getTitle());
          tvCharacterDesc.setText(theme.getSubTitle());

          if (theme.getSupCategorys() != null) {
            // A non-null supCategorys must hold at least one entry, because only the first
            // element's categories are stored.
            String json = JsonUtils.toJson(theme.getSupCategorys().get(0).getCategorys());
            CacheStore.getInstance().put(getContext(), "key_character_category", json);
          }
          CacheStore.getInstance()
              .put(getContext(), "course_theme_character_rule", theme.getRule());
          break;
        case 4: // theme of thought
          tvCourseThought.setText(theme.getTitle());
          tvThoughtDesc.setText(theme.getSubTitle());

          if (theme.getSupCategorys() != null) {
            String json = JsonUtils.toJson(theme.getSupCategorys().get(0).getCategorys());
            CacheStore.getInstance().put(getContext(), "key_thought_category", json);
          }
          CacheStore.getInstance()
              .put(getContext(), "course_theme_thought_rule", theme.getRule());
          break;
        default:
          break;
      }
    }
  }

  @Override public void onStart() {
    // Registration is skipped while hidden; onHiddenChanged registers the receiver once the
    // fragment is shown.
    if (!isHidden()) {
      registerTimeReceiver();
    }

    // The greeting refreshes on each start, even while hidden, so it is already current when the
    // fragment is shown.
    updateGreeting();

    super.onStart();
  }

  @Override public void onStop() {
    // Mirrors onStart: only a visible fragment registered the receiver there.
    if (!isHidden()) {
      unregisterTimeReceiver();
    }
    super.onStop();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    if (hidden) {
      // Hiding stops the tick updates. Showing again registers the receiver and refreshes at once
      // instead of waiting for the next minute tick.
      unregisterTimeReceiver();
    } else {
      registerTimeReceiver();
      updateGreeting();
    }
    super.onHiddenChanged(hidden);
  }

  @Override public void onEvent(Object event) {
    super.onEvent(event);
    if (event instanceof InitResult) {
      // Records when themes were last received, under the key that initPresenter reads back.
      long newTime = System.currentTimeMillis();
      CacheStore.getInstance()
          .put(getContext(), "course_theme_last_time", newTime);

      InitResult initResult = (InitResult) event;
      // The shared cache is replaced before binding, so a later onCreateView starts from these
      // themes.
      CourseThemeCache.setCourseTheme(initResult);
      List<InitContBean> courseThemes = initResult.getCourseData().getContList();
      bindCourseThemes(courseThemes);
    }
  }

  private void initPresenter() {
    long lastTakeTime =
        (Long) CacheStore.getInstance().get(getContext(), "course_theme_last_time", 0L);
    // Builds the presenter with an ActivityModule wrapping this fragment, then requests the
    // initial data.
    presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().appPresenter();
    presenter.requestInit();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed result leaves the avatar unchanged.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    if (requestCode == avatarRequestCode) {
      String avatar = ConfigHelper.getInstance().getAvatar();
      if (!TextUtils.isEmpty(avatar)) {
        avatar = NetworkUtils.getImageUrl(avatar);
        mDraweeView.setImageURI(avatar);
      }
    }
  }
}
