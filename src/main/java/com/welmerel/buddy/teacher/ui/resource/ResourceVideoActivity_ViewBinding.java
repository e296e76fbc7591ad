/*
 * Connects ResourceVideoActivity's annotated fields and click methods to views found under a given
 * root, and undoes that in unbind. The two-argument constructor looks up each required view by id,
 * casts it to the field's type and, for the name, more and expand views, installs a debouncing
 * click listener that calls the matching activity method. The one-argument form uses the window's
 * decor view as root. The three clickable views are also kept here so unbind can remove their
 * listeners after nulling every bound field.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pwe.android.teach.R;

public class ResourceVideoActivity_ViewBinding implements Unbinder {
    private ResourceVideoActivity target;

    private View tvNameView;
    private View tvMoreView;
    private View ivContentExpandView;

    @UiThread
    public ResourceVideoActivity_ViewBinding(ResourceVideoActivity target) {
        // Searches the whole window; the activity's own ButterKnife.bind(this, headerView) call
        // supplies the header as the source instead.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResourceVideoActivity_ViewBinding(final ResourceVideoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the quoted field or method when the id is missing
        // under source, so the root must contain every one of these ids.
        target.mRecyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerView_video, "field 'mRecyclerViewVideo'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
        target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        tvNameView = view;
        // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double
        // tap runs the activity method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClickMore'");
        target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMore();
            }
        });
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_content_expand, "field 'mIvContentExpand' and method 'onIvViewClicked'");
        target.mIvContentExpand = Utils.castView(view, R.id.iv_content_expand, "field 'mIvContentExpand'", ImageButton.class);
        ivContentExpandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvViewClicked();
            }
        });
        target.mIvContentGradient = Utils.findRequiredViewAsType(source, R.id.iv_gradient, "field 'mIvContentGradient'", ImageView.class);
        target.mClVideoSelection = Utils.findRequiredViewAsType(source, R.id.cl_video_selection, "field 'mClVideoSelection'", ConstraintLayout.class);
        target.mTvCommentEmpty = Utils.findRequiredViewAsType(source, R.id.iv_comment_empty, "field 'mTvCommentEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResourceVideoActivity target = this.target;
        // A second unbind throws instead of doing nothing, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewVideo = null;
        target.mTvTitle = null;
        target.mTvSubtitle = null;
        target.mTvName = null;
        target.mTvMore = null;
        target.mTvContent = null;
        target.mIvContentExpand = null;
        target.mIvContentGradient = null;
        target.mClVideoSelection = null;
        target.mTvCommentEmpty = null;

        // Listeners are removed from the kept views so they no longer call into the released
        // activity.
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        ivContentExpandView.setOnClickListener(null);
        ivContentExpandView = null;
    }
}
