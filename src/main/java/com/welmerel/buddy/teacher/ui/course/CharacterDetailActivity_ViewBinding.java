/*
 * Connects CharacterDetailActivity's annotated fields and click handlers to views under a given
 * root view, and undoes that wiring in unbind. The constructor looks up each required view by id
 * and casts it to the field's type. It keeps every view that receives a click listener in its own
 * fields, so unbind can detach those listeners later. Clicks on the publish button and the three
 * feedback rows go to onViewClicked, and the header back area goes to onBack, each through a
 * debouncing listener.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.welmerel.buddy.teacher.view.RuleView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class CharacterDetailActivity_ViewBinding implements Unbinder {
  private CharacterDetailActivity target;

  private View viewPublish;

  private View viewHeaderBack;

  private View viewText;

  private View viewPicture;

  private View viewAudio;

  @UiThread
  public CharacterDetailActivity_ViewBinding(CharacterDetailActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharacterDetailActivity_ViewBinding(final CharacterDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type. The quoted text names the field in that error message.
    target.tvTalantTitle = Utils.findRequiredViewAsType(source, R.id.tv_talant_title, "field 'tvTalantTitle'", TextView.class);
    target.tvTalantContent = Utils.findRequiredViewAsType(source, R.id.tv_talant_content, "field 'tvTalantContent'", TextView.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    // The publish button is both a field and a click target, so it is found once, cast separately,
    // and kept in viewPublish for unbind.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    viewPublish = view;
    // The debouncing listener drops a click that arrives right after one it has just handled, so a
    // fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ruleView = Utils.findRequiredViewAsType(source, R.id.ruleView, "field 'ruleView'", RuleView.class);
    target.ivText = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'ivText'", ImageView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mBlurview = Utils.findRequiredViewAsType(source, R.id.blurview, "field 'mBlurview'", RealtimeBlurView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    // The back area has no field; it is looked up only to attach the onBack listener.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // The text, picture and audio rows share onViewClicked, which receives the clicked view and
    // tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_text, "method 'onViewClicked'");
    viewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_picture, "method 'onViewClicked'");
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio, "method 'onViewClicked'");
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CharacterDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references this binding placed in the activity.
    target.tvTalantTitle = null;
    target.tvTalantContent = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.btnPublish = null;
    target.ruleView = null;
    target.ivText = null;
    target.ivPicture = null;
    target.ivAudio = null;
    target.mHeaderView = null;
    target.mBlurview = null;
    target.mToolbarLayout = null;

    // Each listener is removed before its view reference is dropped, so the detached views no
    // longer call back into the activity.
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewText.setOnClickListener(null);
    viewText = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
  }
}
