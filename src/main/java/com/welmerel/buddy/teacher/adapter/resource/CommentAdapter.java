/*
 * Binds comment rows: author name and avatar, message text, an optional nine-grid of attached
 * images, a formatted comment time and a like counter. Clicks on the comment icon and the like
 * view are registered as item child clicks, so the adapter's child click listener receives them.
 * buildImageInfos turns the comment's image list into the ImageInfo entries the grid adapter
 * displays.
 */
package com.welmerel.buddy.teacher.adapter.resource;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.welmerel.buddy.teacher.bean.resource.CommentBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.commonlib.utils.DateUtils;
import com.welmerel.commonlib.utils.DensityUtils;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BGARecyclerViewAdapter<CommentBean> {
    public CommentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_comment_detail);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        helper.setItemChildClickListener(R.id.iv_comment);
        helper.setItemChildClickListener(R.id.tv_like);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CommentBean item) {
        Log.w("test"," filldata " + position);
        // getMember() must return non-null here and for the avatar lookups below.
        helper.setText(R.id.tv_name, item.getMember().getName())
              .setText(R.id.tv_comment_content, item.getMessage());

        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        // A member without an avatar gets the placeholder, so a recycled row drops the last avatar
        // it showed.
        if (!TextUtils.isEmpty(item.getMember().getAvatar())) {
            draweeView.setImageURI(item.getMember().getAvatar());
        } else {
            draweeView.setImageURI((String) null);
        }

        NineGridView nineGridView = helper.getView(R.id.nineGrid);
        // With no images the grid is hidden; otherwise it is shown and gets a new
        // NineGridViewClickAdapter built from this item's images on every bind.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            //单图设置
            if (item.getImgs().size() == 1) {
                if (item.getImgs().get(0).isWidthPicture()) {
                    // The dp size is converted to pixels with the row view's context.
                    nineGridView.setSingleImageSize(DensityUtils.dpToPx(helper.getConvertView().getContext(), 240));
                    nineGridView.setSingleImageRatio(1.4f);
                } else if (item.getImgs().get(0).isHeightPicture()) {
                    nineGridView.setSingleImageSize(DensityUtils.dpToPx(helper.getConvertView().getContext(), 200));
                    nineGridView.setSingleImageRatio(0.65f);
                } else {
                    nineGridView.setSingleImageSize(DensityUtils.dpToPx(helper.getConvertView().getContext(), 150));
                    nineGridView.setSingleImageRatio(1f);
                }
            }

            nineGridView.setAdapter(new NineGridViewClickAdapter(helper.getConvertView().getContext(), buildImageInfos(item.getImgs())));
        } else {
            nineGridView.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_publish_time, DateUtils.formatCommentTime(item.getCommentTime()));

        //点赞数
        TextView likeView = helper.getView(R.id.tv_like);
        likeView.setText(NetworkUtils.formatLikeCount(item.getLikeNum()));
        // Selected state is set from isLike on every bind, so a recycled row never keeps another
        // comment's like state.
        likeView.setSelected(item.isLike());
    }

    /**
     * NineGridView 图片数据
     */

    public ArrayList<ImageInfo> buildImageInfos(List<CommentBean.ImgsBean> imgs) {
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each entry keeps a thumbnail URL for the grid and the full link plus its width and
        // height for preview; imgs must not be null.
        for (CommentBean.ImgsBean img : imgs) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(NetworkUtils.thumbnailUrl(img.getFileLink()));
            info.setBigImageUrl(img.getFileLink());
            info.setImageViewWidth(img.getWidth());
            info.setImageViewHeight(img.getHeight());
            imageInfo.add(info);
        }

        return imageInfo;
    }

}
