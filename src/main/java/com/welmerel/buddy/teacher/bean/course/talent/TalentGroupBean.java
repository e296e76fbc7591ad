package com.welmerel.buddy.teacher.bean.course.talent;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import lombok.Data;

/**
 * One talent stage shown as an expandable top-level row holding TalentChildBean children. Its row
 * type tracks expansion: TYPE_GROUP_EXPAND when expanded, TYPE_GROUP_COLLAPSE when not. getLevel
 * returns 0.
 */
@Data
public class TalentGroupBean extends AbstractExpandableItem<TalentChildBean> implements MultiItemEntity {
    private String stageName; //单元名称
    private int stage;
    private boolean isComplete;
    private long completeTime;
    private List<TalentChildBean> courseItems; // 题目

    @Override
    public int getItemType() {
        return !isExpanded() ? TalentBean.TYPE_GROUP_COLLAPSE : TalentBean.TYPE_GROUP_EXPAND;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
