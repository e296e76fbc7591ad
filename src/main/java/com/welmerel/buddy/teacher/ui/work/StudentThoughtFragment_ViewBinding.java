/*
 * Wires StudentThoughtFragment's seven view fields and its two click targets to the inflated
 * layout. Plain views are found by id and checked against their type. ll_book and rl_video are
 * first found as plain views, cast into their fields and also kept in bookView and videoView, so
 * unbind can detach their listeners. Clicks on both go through a DebouncingOnClickListener to
 * onViewClicked. unbind nulls every field and both listeners, and it throws if called twice.
 */
package com.welmerel.buddy.teacher.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.NineGridView;
import com.pwe.android.teach.R;

public class StudentThoughtFragment_ViewBinding implements Unbinder {
    private StudentThoughtFragment target;

    /**
     * Held only so unbind can remove the click listeners; neither view is used otherwise.
     */
    private View bookView;
    private View videoView;

    @UiThread
    public StudentThoughtFragment_ViewBinding(final StudentThoughtFragment target, View source) {
        this.target = target;

        target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
        target.draweeViewBook = Utils.findRequiredViewAsType(source, R.id.draweeView_book, "field 'draweeViewBook'",
                SimpleDraweeView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);

        View view;
        // The description names both the field and the method, and it appears in the error if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.ll_book, "field 'llBook' and method 'onViewClicked'");
        target.llBook = Utils.castView(view, R.id.ll_book, "field 'llBook'", LinearLayout.class);
        bookView = view;
        // ButterKnife's debouncing listener ignores a click that comes too soon after the previous
        // one was handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onViewClicked can switch on its id; the
                // listener captures the final target parameter, not the field, so it keeps
                // reaching the fragment until unbind removes it.
                target.onViewClicked(v);
            }
        });
        target.draweeViewVideo = Utils.findRequiredViewAsType(source, R.id.draweeView_video, "field 'draweeViewVideo'",
                SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
        target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentThoughtFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nineGrid = null;
        target.draweeViewBook = null;
        target.tvBookName = null;
        target.tvTime = null;
        target.llBook = null;
        target.draweeViewVideo = null;
        target.rlVideo = null;

        // Removing the listeners matters because they still reference the fragment through the
        // captured parameter after this.target is cleared.
        bookView.setOnClickListener(null);
        bookView = null;
        videoView.setOnClickListener(null);
        videoView = null;
    }
}
