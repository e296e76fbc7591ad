/*
 * Binds StudentTalentFragment's recycler and refresh layout fields to views found in the inflated
 * layout, and nulls them in unbind. A missing or wrongly typed view makes the constructor fail,
 * and a second unbind throws IllegalStateException.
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

public class StudentTalentFragment_ViewBinding implements Unbinder
{
    private StudentTalentFragment target;

    @UiThread
    public StudentTalentFragment_ViewBinding(StudentTalentFragment target, View source)
    {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
                "field 'mRefreshLayout'", SmartRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind()
    {
        StudentTalentFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind fails the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

    }
}
