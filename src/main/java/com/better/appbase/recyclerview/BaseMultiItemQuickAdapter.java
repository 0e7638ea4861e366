/*
 * Extends the library's multi-type adapter, which picks each row layout from the item's
 * getItemType(). It adds a NoDataView built from the RecyclerView, and showNoDataView installs
 * that view's default image and text as the empty view.
 */
package com.better.appbase.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.better.appbase.base.BaseMultipleItem;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Adapter whose row layout follows each item's type, with a no-data view. */
public abstract class BaseMultiItemQuickAdapter<T extends BaseMultipleItem, K extends BaseViewHolder>
        extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<T, K> {
    private final NoDataView noData;

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(data);
        noData = new NoDataView(recyclerView);
    }

    public void showNoDataView() { noData.showIn(this, mContext); }
}
