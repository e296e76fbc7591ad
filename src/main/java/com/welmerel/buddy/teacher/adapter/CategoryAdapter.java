/*
 * Shows categories as a sectioned list: header entries put their header text in a title row, and
 * the other entries put the wrapped category's name on a button.
 */
package com.welmerel.buddy.teacher.adapter;

import android.widget.Button;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.welmerel.buddy.teacher.bean.init.SelectionCategoryBean;
import com.pwe.android.teach.R;

import java.util.List;

public class CategoryAdapter extends BaseSectionQuickAdapter<SelectionCategoryBean, BaseViewHolder> {
    public CategoryAdapter(List<SelectionCategoryBean> mCategoryBeans) {
        // The first layout is for item rows and the second for section header rows, the order
        // BaseSectionQuickAdapter takes them in.
        super(R.layout.recycler_item_character_type,R.layout.recycler_item_category_title,mCategoryBeans);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SelectionCategoryBean item) {
        helper.setText(R.id.tv_type, item.getHeader());
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectionCategoryBean item) {
        // Non-header entries carry their category in the section entity's t field.
        InitCategorysBean category = item.t;
        Button button = helper.getView(R.id.btn_type);
        button.setText(category.getCategoryName());
    }
}
