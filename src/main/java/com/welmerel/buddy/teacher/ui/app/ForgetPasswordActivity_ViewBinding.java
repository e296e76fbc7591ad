/*
 * Binds ForgetPasswordActivity's views and click handlers from a root view and clears them again
 * in unbind. The constructor looks up each required view by id, stores it in the activity's
 * fields, and wires listeners: the get-code and register views call onViewClicked, and the header
 * back view calls onBack. The three clickable views are also kept here so unbind can detach their
 * listeners. unbind may run only once.
 */
package com.welmerel.buddy.teacher.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.teacher.view.AutoEditTextView;
import com.pwe.android.teach.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View viewGetCode;

  private View viewRegister;

  private View viewBack;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type. The quoted text names the field
    // in that error.
    target.mAetPhone = Utils.findRequiredViewAsType(source, R.id.aet_phone, "field 'mAetPhone'", AutoEditTextView.class);
    target.mAetPwd = Utils.findRequiredViewAsType(source, R.id.aet_pwd, "field 'mAetPwd'", AutoEditTextView.class);
    target.mAetCode = Utils.findRequiredViewAsType(source, R.id.aet_code, "field 'mAetCode'", AutoEditTextView.class);
    // This view is both stored in a field and given a click listener, so the error description
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    // The debouncing listener ignores repeat clicks that arrive before the current one finishes
    // dispatching, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Get-code and register share this handler, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    // The back view is looked up only for its click method and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewBack = view;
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
    ForgetPasswordActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any repeat call fails the check above.
    this.target = null;

    target.mAetPhone = null;
    target.mAetPwd = null;
    target.mAetCode = null;
    target.tvGetCode = null;
    target.btnRegister = null;
    target.mLlAll = null;

    // The listeners are removed because each anonymous listener holds the activity through target.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
