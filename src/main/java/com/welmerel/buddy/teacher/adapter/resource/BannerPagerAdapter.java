/*
 * Feeds a banner pager that appears endless: it reports a fixed 5000 positions for any non-empty
 * list and maps each position back onto the real items with a modulo. Holders are created as
 * BaseViewHolder and bound with the wrapped item's cover and a position label; setItems swaps the
 * list and redraws everything.
 */
package com.welmerel.buddy.teacher.adapter.resource;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.pwe.android.teach.R;

import java.util.List;

/**
 * 课程大图数据展示
 */

public class BannerPagerAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<ResourceThemeContListBean> items;

    public BannerPagerAdapter(Context context, List<ResourceThemeContListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only hands out holders made by
        // createBannerHolder.
        bindBannerHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createBannerHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_resource_recommend_banner, parent, false);
        return new BaseViewHolder(view);
    }

    public void bindBannerHolder(BaseViewHolder baseViewHolder, int position) {
        // 绑定数据,无限轮播方式
        ResourceThemeContListBean item = items.get(position % items.size());
        // The int additions run before string concatenation; e.g. with 3 items, position 4 maps to
        // index 1 and shows "2/3".
        baseViewHolder.setText(R.id.tv_position, position % items.size() + 1 + "/" + items.size());
        SimpleDraweeView draweeView = baseViewHolder.getView(R.id.draweeView);
        if (!TextUtils.isEmpty(item.getImgLink())) {
            draweeView.setImageURI(NetworkUtils.bannerImageUrl(item.getImgLink()));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no pages, so bindBannerHolder is never asked to take a
        // modulo by a zero size.
        return items == null || items.isEmpty() ? 0 : 5000;
    }

    public void setItems(List<ResourceThemeContListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ResourceThemeContListBean getItem(int position) {
        if (items == null) {
            return null;
        }
        // Wraps the pager position the same way as binding, so it returns the item shown on that
        // page.
        return items.get(position % items.size());
    }
}
