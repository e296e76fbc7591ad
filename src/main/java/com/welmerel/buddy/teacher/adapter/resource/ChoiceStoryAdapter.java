/*
 * Binds story theme items to story rows: title, subtitle, formatted read count, creation date,
 * play length as mm:ss and a 1-based order number, plus the cover taken straight from the item's
 * image link. The two private formatters build the duration and the padded order text from plain
 * ints.
 */
package com.welmerel.buddy.teacher.adapter.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

/**
 * 精彩故事
 */

@SuppressWarnings("unchecked")
public class ChoiceStoryAdapter extends BGARecyclerViewAdapter<ResourceThemeContListBean> {
    private Context context;

    public ChoiceStoryAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.recycler_item_choice_story);
        this.context = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ResourceThemeContListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
              .setText(R.id.tv_subtitle, item.getSubTitle())
              .setText(R.id.tv_readNum, NetworkUtils.formatCount(item.getReadNum()))
              .setText(R.id.tv_date, DateUtils.formatDate(Long.parseLong(item.getCreateTime() + "") * 1000))
              .setText(R.id.tv_time, formatDuration(item.getPlayTime()))
              .setText(R.id.tv_story_order, formatOrder(position + 1));

        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        if (!TextUtils.isEmpty(item.getImgLink())) {
            draweeView.setImageURI(item.getImgLink());
        } else {
            draweeView.setImageResource(0);
        }
        helper.setText(R.id.tv_readNum, NetworkUtils.formatCount(item.getReadNum()))
              .setText(R.id.tv_subtitle, item.getSubTitle());
    }

    /**
     * Single-digit numbers get two trailing spaces, e.g. 3 becomes "3  " while 12 stays "12".
     */
    private String formatOrder(int order) {
        if (order < 10)
            return order + "  ";
        else
            return order + "";
    }

    private void setCompoundDrawable(TextView textView, @DrawableRes int drawableId) {
        //设置左侧图标的大小
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Splits seconds into whole minutes and the remainder and zero-pads each below 10; e.g. 125
     * gives 2 and 5, so "02:05", and 754 gives "12:34". Minutes are not capped, so 6000 seconds
     * gives "100:00".
     */
    private String formatDuration(int duration) {
        StringBuilder sb = new StringBuilder();
        int minute = duration / 60;
        if (minute >= 10) {
            sb.append(minute);
        } else {
            sb.append("0" + minute);
        }

        int ss = duration - minute * 60;
        sb.append(":");
        if (ss >= 10) {
            sb.append(ss);
        } else {
            sb.append("0" + ss);
        }

        return sb.toString();
    }
}
