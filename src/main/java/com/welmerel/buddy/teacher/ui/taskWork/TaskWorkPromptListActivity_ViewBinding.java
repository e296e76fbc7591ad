/*
 * Connects the prompt list activity to its layout. The constructor fills the header, recycler
 * view, unfinished-count label and prompt button fields. It routes prompt-button taps to
 * onViewClicked and header-back taps to onBack. unbind clears the fields and both listeners, and
 * throws if it runs a second time.
 */
package com.welmerel.buddy.teacher.ui.taskWork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class TaskWorkPromptListActivity_ViewBinding implements Unbinder {
  private TaskWorkPromptListActivity target;

  private View viewBtnPrompt;

  private View viewHeaderBack;

  @UiThread
  public TaskWorkPromptListActivity_ViewBinding(TaskWorkPromptListActivity target) {
    // Without an explicit source, the lookup root is the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskWorkPromptListActivity_ViewBinding(final TaskWorkPromptListActivity target,
      View source) {
    this.target = target;

    View view;
    // Every required lookup throws, naming the quoted field, when the id is missing or has the
    // wrong type, so the layout must supply all these ids.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvUnFinish = Utils.findRequiredViewAsType(source, R.id.tv_unfinish_count, "field 'mTvUnFinish'", TextView.class);
    // The prompt button is looked up once and used twice: castView checks that it is a Button for
    // mBtnPrompt, and the same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_prompt, "field 'mBtnPrompt' and method 'onViewClicked'");
    target.mBtnPrompt = Utils.castView(view, R.id.btn_prompt, "field 'mBtnPrompt'", Button.class);
    // Keeping the view here lets unbind remove its listener even after mBtnPrompt on the target
    // has been nulled.
    viewBtnPrompt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The local variable is reused for the back area, which has no field on the activity and only
    // forwards clicks to onBack.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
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
    TaskWorkPromptListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above instead of touching
    // cleared state.
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mTvUnFinish = null;
    target.mBtnPrompt = null;

    // Removing both listeners drops the views' references to the activity held by the anonymous
    // classes.
    viewBtnPrompt.setOnClickListener(null);
    viewBtnPrompt = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
