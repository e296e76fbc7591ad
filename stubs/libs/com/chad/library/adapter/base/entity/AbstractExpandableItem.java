// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (2.x not served): entity.AbstractExpandableItem,
// a list row that owns sub items; BaseQuickAdapter.expand/collapse insert and remove them.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    /**
     * Nesting depth: 0 for top-level rows.
     */
    public abstract int getLevel();
}
