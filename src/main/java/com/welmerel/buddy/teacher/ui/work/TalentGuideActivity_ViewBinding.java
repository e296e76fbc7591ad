/*
 * Binds TalentGuideActivity's header, list, refresh and progress views, and routes the header's
 * back control to onBack. The one-argument constructor uses the window's decor view as the root,
 * so ids are searched across the whole activity window. unbind nulls the four fields, removes the
 * back listener and fails with IllegalStateException on a second call.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class TalentGuideActivity_ViewBinding implements Unbinder {
    private TalentGuideActivity target;

    @UiThread
    public TalentGuideActivity_ViewBinding(TalentGuideActivity target) {
        // Activities bind against the decor view, so views anywhere in the window, header
        // included, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TalentGuideActivity_ViewBinding(TalentGuideActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);

        View view;
        // The back control has no field; its view is kept in backView only so unbind can detach
        // the listener.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the constructor's target parameter rather than the field, so the listener
                // still reaches the activity after unbind clears this.target; removing the
                // listener in unbind is what stops that.
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TalentGuideActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mProgressLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }

    /**
     * Declared last but assigned in the constructor and cleared in unbind.
     */
    private View backView;
}
