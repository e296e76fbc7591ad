/*
 * Adapts category tags to a sectioned list, where each row is either a header carrying a group
 * name or an item wrapping one InitCategorysBean.
 */
package com.welmerel.buddy.teacher.bean.init;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SelectionCategoryBean extends SectionEntity<InitCategorysBean> {
    public SelectionCategoryBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SelectionCategoryBean(InitCategorysBean subCategory) {
        super(subCategory);
    }

    public String getHeader() {
        return header;
    }
}
