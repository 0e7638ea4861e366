// Stand-in for SmartRefreshLayout 1.x (not served here): pull the content down past a threshold to refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    /**
     * Reads none of the library's srl XML attributes.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnRefreshListener(OnRefreshListener listener) { this.listener = listener; }

    /**
     * Calls the listener at once, inside this call, and shows no header, while the library first
     * animates its header open and only then calls onRefresh.
     */
    public void autoRefresh() {
        refreshing = true;
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefresh() {
        refreshing = false;
        View content = getChildAt(0);
        if (content != null) content.animate().translationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(ev);
        }
        return dragging;
    }

    private void startDrag(MotionEvent ev) {
        dragging = dragging || !refreshing && getChildCount() > 0
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float threshold = 60 * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
                if (dragging) getChildAt(0).setTranslationY(Math.min((ev.getY() - downY) / 2, 2 * threshold));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getChildAt(0).getTranslationY() >= threshold) {
                        getChildAt(0).setTranslationY(threshold);
                        autoRefresh();
                    } else {
                        getChildAt(0).animate().translationY(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
