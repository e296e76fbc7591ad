/*
 * Connects CourseFragment's bound fields to views in its inflated root and sends taps on the
 * avatar and the four theme cards to onViewClicked. The fragment's ButterKnife.bind(this,
 * rootView) call creates it and keeps it as the Unbinder released in onDestroyView. Every lookup
 * is required, so a missing id or wrong view type stops binding with an error naming the field or
 * method in the description.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pwe.android.teach.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Kept only so unbind can remove their listeners; the four cards have no fields in the fragment,
   * so these are their only references.
   */
  private View viewDrawee;
  private View viewAbility;
  private View viewTalent;
  private View viewCharacter;
  private View viewThought;

  @UiThread public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup checks the view's class before assigning it to the fragment's field.
    target.mTvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'mTvWelcome'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The avatar is both a field and a click target, so it is found once, cast for the field and
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.draweeView, "field 'mDraweeView' and method 'onViewClicked'");
    target.mDraweeView = Utils.castView(view, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
    viewDrawee = view;
    // A debounced listener that ignores taps arriving in quick succession, then passes the tapped
    // view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseCapacity = Utils.findRequiredViewAsType(source, R.id.tv_course_capacity, "field 'tvCourseCapacity'", TextView.class);
    target.tvCapacityDesc = Utils.findRequiredViewAsType(source, R.id.tv_capacity_desc, "field 'tvCapacityDesc'", TextView.class);
    target.tvCourseTalent = Utils.findRequiredViewAsType(source, R.id.tv_course_talent, "field 'tvCourseTalent'", TextView.class);
    target.tvTalentDesc = Utils.findRequiredViewAsType(source, R.id.tv_talent_desc, "field 'tvTalentDesc'", TextView.class);
    target.tvCourseCharacter = Utils.findRequiredViewAsType(source, R.id.tv_course_character, "field 'tvCourseCharacter'", TextView.class);
    target.tvCharacterDesc = Utils.findRequiredViewAsType(source, R.id.tv_character_desc, "field 'tvCharacterDesc'", TextView.class);
    target.tvCourseThought = Utils.findRequiredViewAsType(source, R.id.tv_course_thought, "field 'tvCourseThought'", TextView.class);
    target.tvThoughtDesc = Utils.findRequiredViewAsType(source, R.id.tv_thought_desc, "field 'tvThoughtDesc'", TextView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    // The theme cards are looked up only to attach click handling; their ids select the branch
    // taken in onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_ability, "method 'onViewClicked'");
    viewAbility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_talent, "method 'onViewClicked'");
    viewTalent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_character, "method 'onViewClicked'");
    viewCharacter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_thought, "method 'onViewClicked'");
    viewThought = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once; the fragment calls it from onDestroyView.
   */
  @Override @CallSuper public void unbind() {
    CourseFragment target = this.target;
    // Guards against a second call, which would otherwise fail on the view references nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view tree, since a
    // fragment can outlive its view.
    target.mTvWelcome = null;
    target.mTvTitle = null;
    target.mDraweeView = null;
    target.tvCourseCapacity = null;
    target.tvCapacityDesc = null;
    target.tvCourseTalent = null;
    target.tvTalentDesc = null;
    target.tvCourseCharacter = null;
    target.tvCharacterDesc = null;
    target.tvCourseThought = null;
    target.tvThoughtDesc = null;
    target.mRlHead = null;

    // Listeners are removed so the old views no longer hold the fragment through their click
    // callbacks.
    viewDrawee.setOnClickListener(null);
    viewDrawee = null;
    viewAbility.setOnClickListener(null);
    viewAbility = null;
    viewTalent.setOnClickListener(null);
    viewTalent = null;
    viewCharacter.setOnClickListener(null);
    viewCharacter = null;
    viewThought.setOnClickListener(null);
    viewThought = null;
  }
}
