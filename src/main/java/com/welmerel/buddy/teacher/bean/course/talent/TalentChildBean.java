package com.welmerel.buddy.teacher.bean.course.talent;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

/**
 * One question in a talent stage; its row type is TYPE_CHILD_LAST once castGroupList has set
 * lastItem, otherwise TYPE_CHILD.
 */
@Data
public class TalentChildBean implements MultiItemEntity {
    private int id;
    private String title;
    private Integer answer; // 答案
    private boolean lastItem;

    @Override
    public int getItemType() {
        return lastItem ? TalentBean.TYPE_CHILD_LAST : TalentBean.TYPE_CHILD;
    }
}
