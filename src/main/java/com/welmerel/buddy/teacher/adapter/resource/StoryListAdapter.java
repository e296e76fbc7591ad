/*
 * Lists stories with title, subtitle and cover, highlighting the checked one in orange.
 * setCheckedPosition rewrites the check flags on the beans in the adapter's own data list so that
 * exactly one is checked, then redraws all rows; clicks on the close icon are reported as item
 * child clicks.
 */
package com.welmerel.buddy.teacher.adapter.resource;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.story.StoryBean;
import com.pwe.android.teach.R;

import java.util.List;

/**
 * 故事列表
 */

public class StoryListAdapter extends BGARecyclerViewAdapter<StoryBean> {
    public StoryListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_story_list);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        helper.setItemChildClickListener(R.id.iv_close);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final StoryBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
              .setText(R.id.tv_subtitle, item.getSubtitle());

        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        if (!TextUtils.isEmpty(item.getImgLink())) {
            draweeView.setImageURI(item.getImgLink());
        } else {
            draweeView.setImageResource(0);
        }

        // Both colors are set explicitly, so a recycled row loses an earlier highlight.
        if (item.isCheck()) {
            helper.setTextColorRes(R.id.tv_title, R.color.orange);
        } else {
            helper.setTextColorRes(R.id.tv_title, R.color.text_normal);
        }
    }

    public void setCheckedPosition(int checkPosition) {
        List<StoryBean> list = getData(); //获取全部数据
        // An index past the end, or any index on an empty list, changes nothing.
        if (checkPosition > list.size() - 1 || list.isEmpty())
            return;

        // -1 checks the last story and unchecks the others.
        if (checkPosition == -1) {
            for (StoryBean story : list) {
                story.setCheck(false);
            }
            // E.g. four stories and -1: indices 0 to 2 are unchecked and index 3 is checked.
            list.get(list.size() - 1).setCheck(true);
        } else {
            // isCheck ends true only when checkPosition lies in 0..size-1; negatives other than -1
            // leave it false.
            boolean isCheck = false;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
                if (i == checkPosition) {
                    isCheck = true;
                }
            }
            if (isCheck) {
                list.get(checkPosition).setCheck(true);    //设置选中
            } else {
                // Fallback: e.g. checkPosition -3 on four stories clears all flags and checks the
                // first.
                list.get(0).setCheck(true);    //设置选中
            }
        }
        notifyDataSetChanged();
    }
}
