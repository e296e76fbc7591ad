/*
 * Shows thumbnails for a list of local file paths, each row with a close button whose taps reach
 * the item-child click listener.
 */
package com.welmerel.buddy.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pwe.android.teach.R;

public class CommentImageAdapter extends BGARecyclerViewAdapter<String> {
    public CommentImageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_comment_img);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolder, int position) {
        viewHolder.setItemChildClickListener(R.id.iv_close);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, String filePath) {
        SimpleDraweeView mDraweeView = viewHolder.getView(R.id.draweeView);
        mDraweeView.setImageURI("file://" + filePath);
    }
}
