/*
 * Fills ResourceFragment's three view fields from the inflated view and clears them again on
 * unbind. ButterKnife.bind in onCreateView creates this binding, and onDestroyView calls unbind.
 * Each lookup throws if the id is missing or the view has a different type.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerel.commonlib.view.HeaderView;
import com.welmerel.commonlib.view.MyTabLayout;
import com.pwe.android.teach.R;

public class ResourceFragment_ViewBinding implements Unbinder {

    private ResourceFragment target;

    @UiThread
    public ResourceFragment_ViewBinding(ResourceFragment target, View source) {
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", MyTabLayout.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResourceFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of silently clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mLlContainer = null;
        target.mHeaderView = null;
    }
}
