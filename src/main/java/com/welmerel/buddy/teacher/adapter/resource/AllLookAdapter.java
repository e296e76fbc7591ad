/*
 * Binds each ResourceDetailBean to a row of the all-look list: its title, a cover image loaded
 * from the list-sized URL that NetworkUtils builds, a read count passed through
 * NetworkUtils.formatCount, and its subtitle.
 */
package com.welmerel.buddy.teacher.adapter.resource;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.resource.ResourceDetailBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.pwe.android.teach.R;

/**
 * 全部观看列表
 */

public class AllLookAdapter extends BGARecyclerViewAdapter<ResourceDetailBean> {
    public AllLookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_all_look);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ResourceDetailBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        // With no image link the cover is cleared to resource 0, so a recycled row does not keep
        // the previous item's picture.
        if (!TextUtils.isEmpty(item.getImgLink())) {
            draweeView.setImageURI(NetworkUtils.listImageUrl(item.getImgLink()));
        } else {
            draweeView.setImageResource(0);
        }
        helper.setText(R.id.tv_readNum, NetworkUtils.formatCount(item.getReadNum()))
              .setText(R.id.tv_subtitle,item.getSubTitle());
    }
}
