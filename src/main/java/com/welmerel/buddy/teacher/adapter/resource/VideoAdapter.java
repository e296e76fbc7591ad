/*
 * Lists videos with a title and cover and marks one row as selected through its title's selected
 * state. setSelectedPosition records the new index and rebinds only the previous and new rows.
 */
package com.welmerel.buddy.teacher.adapter.resource;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGARecyclerViewHolder;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.pwe.android.teach.R;

/**
 * 视频列表
 */

public class VideoAdapter extends BGARecyclerViewAdapter<ResourceDetailBean> {

    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int selectedPosition = -1;

    public VideoAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_resource_video);
    }

    @Override
    public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final ResourceDetailBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Evaluated on every bind, so only the row whose position matches carries the selected
        // state.
        helper.getView(R.id.tv_title).setSelected(selectedPosition == position);

        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        if (!TextUtils.isEmpty(item.getImgLink())) {
            draweeView.setImageURI(NetworkUtils.listImageUrl(item.getImgLink()));
        } else {
            draweeView.setImageResource(0);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        // The field is updated before notifying, so the old row rebinds as unselected and the new
        // one as selected; passing the current index again just rebinds that row.
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }
}
