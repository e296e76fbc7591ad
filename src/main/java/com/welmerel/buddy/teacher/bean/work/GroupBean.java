/*
 * Models a top-level row of an expandable list whose children are StudentBean rows; its checked
 * state and checked count are derived from those children, not stored.
 */
package com.welmerel.buddy.teacher.bean.work;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

@Data
@Deprecated
public class GroupBean extends AbstractExpandableItem<StudentBean> implements MultiItemEntity {
    private String name;
    private int status;

    @Override
    public int getItemType() {
        // Expanded rows report type 0, collapsed rows type 1.
        return isExpanded() ? 0 : 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public int getGroupCount() {
        int count = 0;
        for (StudentBean bean : getSubItems()) {
            if (bean.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Pushes the value onto every child; with no children nothing changes.
     */
    public void setChecked(boolean checked) {
        if (getSubItems() == null || getSubItems().size() == 0)
            return;
        for (StudentBean bean : getSubItems()) {
            bean.setChecked(checked);
        }

    }

    /**
     * True only if children exist and all of them are checked.
     */
    public boolean isChecked(){
        if (getSubItems() == null || getSubItems().size() == 0)
            return false;
        for (StudentBean bean : getSubItems()) {
            if (!bean.isChecked()){return false;}
        }
        return true;

    }

}
