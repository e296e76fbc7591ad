package com.welmerel.buddy.teacher.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.welmerel.buddy.teacher.view.RuleView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class ThinkingPracticeDetailActivity_ViewBinding implements Unbinder {
  private ThinkingPracticeDetailActivity target;

  private View cardViewVideoView;

  private View llBookView;

  private View btnPublishView;

  private View rlPictureView;

  private View layoutHeaderBackView;

  @UiThread
  public ThinkingPracticeDetailActivity_ViewBinding(ThinkingPracticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThinkingPracticeDetailActivity_ViewBinding(final ThinkingPracticeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTalantTitle = Utils.findRequiredViewAsType(source, R.id.tv_talant_title, "field 'tvTalantTitle'", TextView.class);
    target.tvTalantContent = Utils.findRequiredViewAsType(source, R.id.tv_talant_content, "field 'tvTalantContent'", TextView.class);
    target.ruleView = Utils.findRequiredViewAsType(source, R.id.ruleView, "field 'ruleView'", RuleView.class);
    target.draweeViewVideo = Utils.findRequiredViewAsType(source, R.id.draweeView_video, "field 'draweeViewVideo'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.cardView_video, "field 'cardViewVideo' and method 'onViewClicked'");
    target.cardViewVideo = Utils.castView(view, R.id.cardView_video, "field 'cardViewVideo'", CardView.class);
    cardViewVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.draweeViewBook = Utils.findRequiredViewAsType(source, R.id.draweeView_book, "field 'draweeViewBook'", SimpleDraweeView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_book, "field 'llBook' and method 'onViewClicked'");
    target.llBook = Utils.castView(view, R.id.ll_book, "field 'llBook'", LinearLayout.class);
    llBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btn_publish' and method 'onViewClicked'");
    target.btn_publish = Utils.castView(view, R.id.btn_publish, "field 'btn_publish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.draweeViewPicture = Utils.findRequiredViewAsType(source, R.id.draweeView_picture, "field 'draweeViewPicture'", SimpleDraweeView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'rlPicture' and method 'onViewClicked'");
    target.rlPicture = Utils.castView(view, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
    rlPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvThoughtTitle = Utils.findRequiredViewAsType(source, R.id.tv_thought_title, "field 'tvThoughtTitle'", TextView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mBlurview = Utils.findRequiredViewAsType(source, R.id.blurview, "field 'mBlurview'", RealtimeBlurView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    layoutHeaderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThinkingPracticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTalantTitle = null;
    target.tvTalantContent = null;
    target.ruleView = null;
    target.draweeViewVideo = null;
    target.cardViewVideo = null;
    target.draweeViewBook = null;
    target.tvBookName = null;
    target.llBook = null;
    target.btn_publish = null;
    target.draweeViewPicture = null;
    target.tvActivityName = null;
    target.rlPicture = null;
    target.tvThoughtTitle = null;
    target.mHeaderView = null;
    target.mBlurview = null;
    target.mToolbarLayout = null;

    cardViewVideoView.setOnClickListener(null);
    cardViewVideoView = null;
    llBookView.setOnClickListener(null);
    llBookView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    rlPictureView.setOnClickListener(null);
    rlPictureView = null;
    layoutHeaderBackView.setOnClickListener(null);
    layoutHeaderBackView = null;
  }
}
