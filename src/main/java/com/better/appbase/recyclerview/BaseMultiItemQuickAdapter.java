package com.better.appbase.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.better.appbase.base.BaseMultipleItem;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Adapter whose row layout follows each item's type, with paging and a no-data view. */
public abstract class BaseMultiItemQuickAdapter<T extends BaseMultipleItem, K extends BaseViewHolder>
        extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<T, K> {
    private final NoDataView noData;

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(data);
        noData = new NoDataView(recyclerView);
    }

    public void showMultiPage(List<T> list, int page) { noData.showPage(this, list, page, mContext); }

    public void setNoDataView(int imgRes, String text) { noData.set(imgRes, text); }

    public void showNoDataView() { noData.showIn(this, mContext); }
}
