/*
 * Page holder for an MZBanner carousel: createView inflates the page layout and keeps its cover
 * view in a field, and onBind later loads the banner-sized image for the item into that same view.
 * Because onBind uses the cached field, createView must run on an instance before its onBind. An
 * empty link clears the cover instead.
 */
package com.welmerel.buddy.teacher.adapter.resource;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.pwe.android.teach.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 轮播图
 */

public class BannerConnerHolder implements MZViewHolder<ResourceThemeContListBean> {
    private SimpleDraweeView coverView;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_conner_item, null);
        coverView = view.findViewById(R.id.draweeView);
        return view;
    }

    @Override
    public void onBind(Context context, int position, ResourceThemeContListBean data) {
        // 绑定数据
        if (!TextUtils.isEmpty(data.getImgLink())) {
            coverView.setImageURI(NetworkUtils.bannerImageUrl(data.getImgLink()));
        } else {
            coverView.setImageResource(0);
        }
    }
}
