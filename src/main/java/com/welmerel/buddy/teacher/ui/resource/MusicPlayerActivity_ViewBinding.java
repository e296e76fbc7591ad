/*
 * Connects MusicPlayerActivity to its layout. The constructor looks up each required view under a
 * root view, stores typed references in the activity's fields, and attaches click listeners that
 * forward to the activity's onViewClicked or onBack. Eight clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind is meant to run
 * once: it clears the activity's view fields and every stored listener, and a second call throws.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here marks the binding as already
     * cleared.
     */
    private MusicPlayerActivity target;

    /**
     * These view references are held only so unbind can remove their listeners. Previous, next and
     * header-back have no field in the activity, so these fields are the only handle kept on them.
     */
    private View viewIvPlay;

    private View viewIvList;

    private View viewIvMode;

    private View viewIvNext;

    private View viewIvPrevious;

    private View viewFlCommentCount;

    private View viewHeaderBack;

    private View viewRlComment;

    @UiThread
    public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target) {
        // Searches from the window's decor view, so every id below must exist in the activity's
        // content hierarchy. Calling this before the content view is set would make the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicPlayerActivity_ViewBinding(final MusicPlayerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted text only names the binding in that error message.
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        // A view that is both a field and a click target is fetched untyped first, then cast. This
        // lets the same reference be stored for listener removal.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        viewIvPlay = view;
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Many controls share this handler, and the clicked view passed along is the only
                // thing that tells it which control fired.
                target.onViewClicked(v);
            }
        });
        target.mIvCdStick = Utils.findRequiredViewAsType(source, R.id.iv_cd_stick, "field 'mIvCdStick'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
        target.mAllLookRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mAllLookRecyclerView'", RecyclerView.class);
        target.mRecyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'mRecyclerComment'", RecyclerView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", AppCompatSeekBar.class);
        target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'onViewClicked'");
        target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
        viewIvList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mode, "field 'ivMode' and method 'onViewClicked'");
        target.ivMode = Utils.castView(view, R.id.iv_mode, "field 'ivMode'", ImageView.class);
        viewIvMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_comment, "field 'mRlComment' and method 'onViewClicked'");
        target.mRlComment = Utils.castView(view, R.id.rl_comment, "field 'mRlComment'", RelativeLayout.class);
        viewRlComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlPlayer = Utils.findRequiredViewAsType(source, R.id.ll_player, "field 'mLlPlayer'", LinearLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_comment_count, "field 'mFrCommentCount' and method 'onViewClicked'");
        target.mFrCommentCount = Utils.castView(view, R.id.fl_comment_count, "field 'mFrCommentCount'", FrameLayout.class);
        viewFlCommentCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back, previous and next are click targets only, so no activity field is set for them.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        viewHeaderBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the shared handler, onBack receives no view.
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onViewClicked'");
        viewIvPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
        viewIvNext = view;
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
        // target is copied and nulled before anything else, so a repeated unbind hits the
        // exception instead of clearing fields again.
        MusicPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any access to these fields from the activity sees null, so code running
        // after unbind must check for it.
        target.draweeView = null;
        target.mIvPlay = null;
        target.mIvCdStick = null;
        target.mTvTitle = null;
        target.mTvMore = null;
        target.mAllLookRecyclerView = null;
        target.mRecyclerComment = null;
        target.headerView = null;
        target.mSeekBar = null;
        target.mTvCurrentTime = null;
        target.mTvTotalTime = null;
        target.mScrollView = null;
        target.ivList = null;
        target.ivMode = null;
        target.mTvCommentCount = null;
        target.mRlComment = null;
        target.mLlPlayer = null;
        target.mProgressLayout = null;
        target.mRefreshLayout = null;
        target.mFrCommentCount = null;

        // The listeners are removed too, because each anonymous listener captures the activity and
        // would otherwise keep it reachable from the views.
        viewIvPlay.setOnClickListener(null);
        viewIvPlay = null;
        viewIvList.setOnClickListener(null);
        viewIvList = null;
        viewIvMode.setOnClickListener(null);
        viewIvMode = null;
        viewRlComment.setOnClickListener(null);
        viewRlComment = null;
        viewFlCommentCount.setOnClickListener(null);
        viewFlCommentCount = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
        viewIvPrevious.setOnClickListener(null);
        viewIvPrevious = null;
        viewIvNext.setOnClickListener(null);
        viewIvNext = null;
    }
}
