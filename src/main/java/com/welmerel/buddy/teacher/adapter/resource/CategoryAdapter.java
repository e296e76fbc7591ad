/*
 * Lists category names in single-text rows, with a divider under each row except the last.
 */
package com.welmerel.buddy.teacher.adapter.resource;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.pwe.android.teach.R;

/**
 * 类别列表
 */

public class CategoryAdapter extends BGARecyclerViewAdapter<InitCategorysBean> {
    public CategoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_text);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, InitCategorysBean item) {
        helper.setText(R.id.tv_title, item.getCategoryName());
        // Both branches set the divider state, because a recycled row may arrive with it hidden or
        // shown; only the row at index size - 1 hides it.
        if (position == getData().size() - 1) {
            helper.setVisibility(R.id.view_divide, View.GONE);
        } else {
            helper.setVisibility(R.id.view_divide, View.VISIBLE);
        }
    }
}
