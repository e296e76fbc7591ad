// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (2.x not served): entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
