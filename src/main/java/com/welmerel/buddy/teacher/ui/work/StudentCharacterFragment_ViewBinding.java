/*
 * Connects StudentCharacterFragment's three bound view fields to the inflated layout and later
 * clears them. The constructor looks up each id in the source view and fails if a view is missing
 * or has the wrong type. unbind nulls the fields and works once per binding.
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

public class StudentCharacterFragment_ViewBinding implements Unbinder
{
    private StudentCharacterFragment target;

    @UiThread
    public StudentCharacterFragment_ViewBinding(StudentCharacterFragment target, View source)
    {
        this.target = target;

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
        StudentCharacterFragment target = this.target;
        // A second unbind ends here, because the first one already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any repeated call is caught by the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mProgressLayout = null;
    }
}
