/*
 * Binds the recycler, refresh and progress views of WorkDetailStudyFragment from a root view by
 * id, and fails if one is missing or of another type. unbind nulls them and may run only once.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

/**
 * Assigns and clears the list, refresh and progress views that WorkDetailStudyFragment needs.
 */
public class WorkDetailStudyFragment_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which marks the bindings as released.
     */
    private WorkDetailStudyFragment target;

    @UiThread
    public WorkDetailStudyFragment_ViewBinding(WorkDetailStudyFragment target, View source)
    {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another class, and the quoted
        // text names the field in the error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
                "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout,
                "field 'mProgressLayout'", ProgressLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WorkDetailStudyFragment target = this.target;
        // Calling unbind twice throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mProgressLayout = null;
    }
}
