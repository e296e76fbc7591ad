/*
 * Connects WorkDetailStudentCourseActivity's view fields and two click handlers to its layout, and
 * releases them on unbind. The one-argument constructor searches the window's decor view, the
 * two-argument one any given root. Taps on the report text go to onReportClick and taps on the
 * back control to onBackClick. Both go through a DebouncingOnClickListener that filters out rapid
 * repeat taps.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class WorkDetailStudentCourseActivity_ViewBinding implements Unbinder {
    private WorkDetailStudentCourseActivity target;

    private View workReportView;
    private View headerBackView;

    @UiThread
    public WorkDetailStudentCourseActivity_ViewBinding(WorkDetailStudentCourseActivity target) {
        // The decor view is the window's top-level view, so every id set by setContentView is
        // found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkDetailStudentCourseActivity_ViewBinding(final WorkDetailStudentCourseActivity target, View source) {
        this.target = target;

        View view;
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        // One lookup serves both the field and the click handler for the report text, so a missing
        // id fails with a message naming both.
        view = Utils.findRequiredView(source, R.id.tv_work_report, "field 'mTvWorkReport' and method 'onReportClick'");
        target.mTvWorkReport = Utils.castView(view, R.id.tv_work_report, "field 'mTvWorkReport'", TextView.class);
        workReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReportClick();
            }
        });
        target.mBlurview = Utils.findRequiredViewAsType(source, R.id.blurview, "field 'mBlurview'", RealtimeBlurView.class);
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        // The back control has a click handler but no field.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBackClick'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkDetailStudentCourseActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mLlContainer = null;
        target.mDraweeView = null;
        target.mTvName = null;
        target.mTvWorkReport = null;
        target.mBlurview = null;
        target.mLlTop = null;

        // Clearing the listeners drops the views' references to the activity.
        workReportView.setOnClickListener(null);
        workReportView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
    }
}
