/*
 * Binds CharacterActivity's annotated fields and click handlers to views found under a root view,
 * and clears them again. The constructor looks up each id through Utils, which fails when a
 * required view is missing or has the wrong type. It assigns the six fields and wires four views
 * to debounced listeners that call onViewClicked, onBack or onFilterClicked. Those four views are
 * kept here so unbind can detach their listeners; unbind nulls the target first, so a second call
 * throws.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class CharacterActivity_ViewBinding implements Unbinder {
    private CharacterActivity target;

    private View viewSelectTask;

    private View viewPublish;

    private View viewHeaderBack;

    private View viewFilter;

    @UiThread
    public CharacterActivity_ViewBinding(CharacterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CharacterActivity_ViewBinding(final CharacterActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
        // One lookup serves both the field and the click binding; the description string names
        // both for the error message.
        view = Utils.findRequiredView(source, R.id.tv_select_task, "field 'tvSelectTask' and method 'onViewClicked'");
        target.tvSelectTask = Utils.castView(view, R.id.tv_select_task, "field 'tvSelectTask'", TextView.class);
        viewSelectTask = view;
        // Debounced, so a rapid repeat click is dropped before it reaches the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        viewPublish = view;
        // Both tv_select_task and tv_publish call the same onViewClicked, which tells them apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.rgClassType = Utils.findRequiredViewAsType(source, R.id.rg_class_type, "field 'rgClassType'", RadioGroup.class);
        // This view has a click handler but no field, so it is kept only to remove its listener
        // later.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        viewHeaderBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        // The filter icon is bound only to onFilterClicked; no field holds it.
        view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onFilterClicked'");
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CharacterActivity target = this.target;
        // The target is cleared before the views, so calling unbind a second time throws instead
        // of acting on nulls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the six bound fields of the activity.
        target.tabLayout = null;
        target.headerView = null;
        target.tvSelectTask = null;
        target.rlBottom = null;
        target.tvPublish = null;
        target.rgClassType = null;

        // Each listener is removed because its anonymous class holds a reference to the activity.
        viewSelectTask.setOnClickListener(null);
        viewSelectTask = null;
        viewPublish.setOnClickListener(null);
        viewPublish = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
        viewFilter.setOnClickListener(null);
        viewFilter = null;
    }
}
