// Stand-in for the marqueen library (not served here): flips through the factory's views.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

public class MarqueeView<T extends View, E> extends ViewFlipper {
    private MarqueeFactory<T, E> factory;
    private OnItemClickListener<T, E> listener;

    @SuppressWarnings("unchecked")
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
        setOnClickListener(v -> {
            if (listener != null && factory != null && getChildCount() > 0) {
                int position = getDisplayedChild();
                listener.onItemClickListener((T) getCurrentView(), factory.getData().get(position), position);
            }
        });
    }

    public MarqueeFactory<T, E> getMarqueeFactory() { return factory; }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.factory = factory;
        if (factory != null) factory.marqueeView = this;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) { this.listener = listener; }

    void refresh() {
        removeAllViews();
        if (factory == null) return;
        for (T view : factory.getMarqueeViews()) {
            addView(view);
        }
    }
}
