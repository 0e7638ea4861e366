// Stand-in for the marqueen library (not served here): makes one marquee view per data item.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private List<T> views = new ArrayList<>();
    private List<E> datas = new ArrayList<>();
    MarqueeView<T, E> marqueeView;

    public MarqueeFactory(Context context) { mContext = context; }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        this.datas = datas;
        views = new ArrayList<>();
        for (E data : datas) {
            views.add(generateMarqueeItemView(data));
        }
        if (marqueeView != null) marqueeView.refresh();
    }

    public List<T> getMarqueeViews() { return views; }

    public List<E> getData() { return datas; }
}
