package com.better.appbase.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.better.appbase.view.EmptyLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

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

    void showIn(BaseQuickAdapter<?, ?> adapter, Context fallback) {
        Context c = recyclerView != null ? recyclerView.getContext() : fallback;
        if (c == null) return;
        EmptyLayout view = new EmptyLayout(c);
        view.showNoData(imgRes, text);
        adapter.setEmptyView(view);
    }
}
