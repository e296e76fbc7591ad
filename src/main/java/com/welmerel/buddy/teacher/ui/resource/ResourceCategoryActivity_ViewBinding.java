/*
 * Connects ResourceCategoryActivity's header and grid views and routes taps on the header's back
 * area to onBackClick. unbind clears these references and detaches the listener, and throws if it
 * runs twice. The one-argument constructor searches the activity's decor view, so the content view
 * must already be set.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class ResourceCategoryActivity_ViewBinding implements Unbinder {
    private ResourceCategoryActivity target;

    private View viewHeaderBack;

    @UiThread
    public ResourceCategoryActivity_ViewBinding(ResourceCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResourceCategoryActivity_ViewBinding(final ResourceCategoryActivity target, View source) {
        this.target = target;

        View view;
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The back area has no field in the activity, so its reference is held here only to remove
        // the listener later.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBackClick'");
        viewHeaderBack = view;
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
        ResourceCategoryActivity target = this.target;
        // target is cleared before the fields, so a second unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mRecyclerView = null;

        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
    }
}
