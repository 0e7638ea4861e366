/*
 * Single-layout adapter that hands its empty state and paging to a NoDataView built from the
 * RecyclerView. showMultiPage replaces the data for page 1 or lower and appends non-null lists for
 * later pages. setNoDataView only affects empty views installed afterwards.
 */
package com.better.appbase.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Single-layout adapter with paging and a no-data view. */
public abstract class BaseRecyclerViewAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final NoDataView noData;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        super(layoutResId, data);
        noData = new NoDataView(recyclerView);
    }

    public void showMultiPage(List<T> list, int page) { noData.showPage(this, list, page, mContext); }

    public void setNoDataView(int imgRes, String text) { noData.set(imgRes, text); }

    public void showNoDataView() { noData.showIn(this, mContext); }
}
