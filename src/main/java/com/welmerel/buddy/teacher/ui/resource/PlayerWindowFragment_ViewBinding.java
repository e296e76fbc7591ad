/*
 * Connects PlayerWindowFragment to the layout it inflated: each required view is looked up under
 * source and stored in the fragment's fields. The playlist and play buttons get debounced
 * listeners that forward to onViewClicked. unbind clears those fields and both listeners, and
 * throws if called a second time.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pwe.android.teach.R;

public class PlayerWindowFragment_ViewBinding implements Unbinder {
    private PlayerWindowFragment target;

    private View viewIvPlayList;

    private View viewIvPlay;

    @UiThread
    public PlayerWindowFragment_ViewBinding(final PlayerWindowFragment target, View source) {
        this.target = target;

        View view;
        target.mTvStoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_story_title, "field 'mTvStoryTitle'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_play_list, "field 'mIvPlayList' and method 'onViewClicked'");
        target.mIvPlayList = Utils.castView(view, R.id.iv_play_list, "field 'mIvPlayList'", ImageView.class);
        viewIvPlayList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons go to one handler, which tells them apart by the view passed in.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        viewIvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
        target.mRlAlbumCover = Utils.findRequiredViewAsType(source, R.id.rl_album_cover, "field 'mRlAlbumCover'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerWindowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw instead of running again.
        this.target = null;

        // The fragment's null checks on these fields, in showStory and the playback callbacks,
        // rely on this clearing.
        target.mTvStoryTitle = null;
        target.mProgressBar = null;
        target.mIvPlayList = null;
        target.mIvPlay = null;
        target.mDraweeView = null;
        target.mRlAlbumCover = null;

        // Removing the listeners drops the views' references to the fragment held by the anonymous
        // listeners.
        viewIvPlayList.setOnClickListener(null);
        viewIvPlayList = null;
        viewIvPlay.setOnClickListener(null);
        viewIvPlay = null;
    }
}
