/*
 * Shows the music player's current playlist in a popup, with the playing item marked. Row taps and
 * close-icon taps are only reported to PlaylistListener with the position and resource id. The
 * popup does not play or delete anything itself. The rows are a snapshot taken when the popup is
 * built, so later playlist changes reach it only through getAdapter.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.adapter.resource.StoryListAdapter;
import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.welmerel.buddy.teacher.ui.resource.music.MusicPlayerManager;
import com.pwe.android.teach.R;

import java.util.ArrayList;

import popup.base.BasePopup;

/**
 * 正在播放列表：点击播放，iv_close 删除
 */
public class PlaylistPopupWindow extends BasePopup {

    private StoryListAdapter adapter;
    private PlaylistListener listener;
    /**
     * Set by createContentView during the base constructor and read by initViews; it has no
     * initializer, so it is not cleared after super() returns.
     */
    private View contentView;

    public PlaylistPopupWindow(Context context) {
        super(context);
        setDismissOnOutsideTouch(true);
        // Must run after super(context), since only then has createContentView filled contentView.
        initViews();
    }

    @Override
    public View createContentView() {
        contentView = inflateView(R.layout.pop_playlist);
        return contentView;
    }

    private void initViews() {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StoryListAdapter(recyclerView);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                if (listener != null) {
                    // The resource id is read from the adapter's copy at the tapped position, so
                    // the position and id always refer to the same row of this list.
                    listener.onItemClick(position, adapter.getItem(position).getResourceId());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (listener != null) {
                    // The adapter is left unchanged here; the row stays until the listener removes
                    // it, for example through getAdapter().
                    listener.onItemDelete(position, adapter.getItem(position).getResourceId());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // 列表是播放器列表的副本，删除时两边各删一次
        adapter.setData(new ArrayList<StoryBean>(MusicPlayerManager.getInstance().getPlaylist()));
        // A negative current index means nothing is selected in the player, so no row is marked.
        if (MusicPlayerManager.getInstance().getCurrentIndex() >= 0) {
            adapter.setCheckedPosition(MusicPlayerManager.getInstance().getCurrentIndex());
        }
        // Every dismissal, by outside touch or otherwise, is forwarded to the listener.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void show(int x, int y) {
        showPopup(x, y);
    }

    public StoryListAdapter getAdapter() {
        return adapter;
    }

    public void setPlaylistListener(PlaylistListener listener) {
        this.listener = listener;
    }

    public interface PlaylistListener {
        void onItemClick(int position, int resourceId);

        void onItemDelete(int position, int resourceId);

        void onDismiss();
    }
}
