/*
 * Talent course payload made of stages. castGroupList flattens the stages into top-level rows for
 * an expandable multi-type list. It attaches each stage's courseItems as that stage's sub-items
 * and flags each stage's last child so that child reports TYPE_CHILD_LAST.
 */
package com.welmerel.buddy.teacher.bean.course.talent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 天赋
 */
@Data
public class TalentBean {
    // 收起
    public static final int TYPE_GROUP_COLLAPSE = 1;
    // 展开
    public static final int TYPE_GROUP_EXPAND = 0;
    // 普通子Item
    public static final int TYPE_CHILD = 2;
    // 尾Item
    public static final int TYPE_CHILD_LAST = 3;

    private boolean isReport; // 可上报
    /**
     * The JSON key "id" fills courseId.
     */
    @SerializedName("id")
    private int courseId;
    private String title;
    private String subTitle;
    private boolean isState;
    private List<TalentGroupBean> stages; // 阶段

    /**
     * Expects stages to be non-null; a stage with null or empty courseItems is still added, just
     * with nothing flagged.
     */
    public List<MultiItemEntity> castGroupList() {
        List<MultiItemEntity> list = new ArrayList<>();
        for (TalentGroupBean bean : stages) {
            // Sub-items are linked only when unset, so repeated calls keep a list that is already
            // attached.
            if (bean.getSubItems() == null) {
                bean.setSubItems(bean.getCourseItems());
            }
            if (bean.getCourseItems() != null) {
                // 标记最后的Item
                int childSize = bean.getCourseItems().size();
                if (childSize > 0) {
                    bean.getCourseItems().get(childSize - 1).setLastItem(true);
                }
            }
            list.add(bean);
        }
        return list;
    }
}
