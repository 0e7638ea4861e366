// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): a row that picks its own layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
