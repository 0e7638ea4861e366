package com.better.appbase.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.better.appbase.view.EmptyLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/** The image and text an adapter shows as its empty view. */
class NoDataView {
    private final RecyclerView recyclerView;
    private int imgRes;
    private String text = "暂无数据";

    NoDataView(RecyclerView recyclerView) { this.recyclerView = recyclerView; }

    void set(int imgRes, String text) {
        this.imgRes = imgRes;
        this.text = text;
    }

    /** Page 1 replaces the data (an empty page 1 shows the no-data view); later pages append. */
    <T> void showPage(BaseQuickAdapter<T, ?> adapter, List<T> list, int page, Context fallback) {
        if (page <= 1) {
            adapter.setNewData(list);
            if (list == null || list.isEmpty()) showIn(adapter, fallback);
        } else if (list != null) {
            adapter.addData(list);
        }
    }

    void showIn(BaseQuickAdapter<?, ?> adapter, Context fallback) {
        Context c = recyclerView != null ? recyclerView.getContext() : fallback;
        if (c == null) return;
        EmptyLayout view = new EmptyLayout(c);
        view.showNoData(imgRes, text);
        adapter.setEmptyView(view);
    }
}
