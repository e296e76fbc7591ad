package com.welmerel.buddy.teacher.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class MessageClassDetailActivity_ViewBinding implements Unbinder {
  private MessageClassDetailActivity target;

  private View btnConfrimView;

  private View btnRefuseView;

  private View layoutHeaderBackView;

  @UiThread
  public MessageClassDetailActivity_ViewBinding(MessageClassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageClassDetailActivity_ViewBinding(final MessageClassDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mTvApplyClass = Utils.findRequiredViewAsType(source, R.id.tv_apply_class, "field 'mTvApplyClass'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mTvApplyTime'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confrim, "field 'mBtnConfrim' and method 'onViewClicked'");
    target.mBtnConfrim = Utils.castView(view, R.id.btn_confrim, "field 'mBtnConfrim'", Button.class);
    btnConfrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'mBtnRefuse' and method 'onViewRefuse'");
    target.mBtnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'mBtnRefuse'", Button.class);
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewRefuse();
      }
    });
    target.mLlApply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'mLlApply'", LinearLayout.class);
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
    MessageClassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mDraweeView = null;
    target.mTvStudentName = null;
    target.mTvApplyClass = null;
    target.mTvApplyTime = null;
    target.mTvRemark = null;
    target.mBtnConfrim = null;
    target.mBtnRefuse = null;
    target.mLlApply = null;

    btnConfrimView.setOnClickListener(null);
    btnConfrimView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    layoutHeaderBackView.setOnClickListener(null);
    layoutHeaderBackView = null;
  }
}
