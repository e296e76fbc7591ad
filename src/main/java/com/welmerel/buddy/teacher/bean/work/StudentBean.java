/*
 * Holds one student row under a GroupBean; the last row in a group reports type 3, the others type
 * 2.
 */
package com.welmerel.buddy.teacher.bean.work;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

@Data
@Deprecated
public class StudentBean implements MultiItemEntity {
    private String avator;
    private int count;
    private String name;
    private boolean checked;
    private boolean lastItem;

    @Override
    public int getItemType() {
        return lastItem ? 3 : 2;
    }



}
