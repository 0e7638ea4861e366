/*
 * Lays out a horizontal carousel from a single scroll value, offset. Item p is centred when offset
 * equals p * itemSpace, and every layout or scroll rebuilds the visible children in fill(). Unless
 * infinite is set, fill clamps offset to the first and last item; when it is set, positions wrap
 * with floorMod. CenterSnapHelper reads getOffsetToCenter to settle on an item.
 */
package com.better.appbase.snap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/** Horizontal carousel: centres itemSpace apart, the centred item full size, others shrinking toward minScale. */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    private final int itemSize;
    private int itemSpace;
    private float minScale = 0.8f;
    private int maxVisible = 2;
    private boolean infinite;
    private int offset; // item p is centred at offset p * itemSpace

    public CarouselLayoutManager(Context context, int itemSize) {
        this.itemSize = itemSize;
        // The floor of 1 keeps itemSpace from ever being zero, since it is used as a divisor.
        this.itemSpace = Math.max(1, itemSize);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = Math.max(1, itemSpace);
        requestLayout();
    }

    /** Items laid out on each side of the centred one. */
    public void setMaxVisibleItemCount(int count) {
        maxVisible = count;
        requestLayout();
    }

    /** Adapter position of the centred item. */
    public int getCurrentPosition() {
        int n = getItemCount();
        // Rounds offset to the nearest slot and wraps it. In infinite mode, offset -100 with
        // itemSpace 100 and 5 items gives slot -1, which is position 4.
        return n == 0 ? 0 : Math.floorMod(Math.round(offset / (float) itemSpace), n);
    }

    /** Pixels to scroll so the nearest item is centred. */
    public int getOffsetToCenter() { return Math.round(offset / (float) itemSpace) * itemSpace - offset; }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() { return new RecyclerView.LayoutParams(-2, -2); }

    @Override
    public boolean canScrollHorizontally() { return true; }

    @Override
    public void scrollToPosition(int position) {
        offset = position * itemSpace;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) return 0;
        int old = offset;
        offset += dx;
        fill(recycler);
        return offset - old;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int n = getItemCount();
        // Example: with 5 items and itemSpace 200, offset is clamped to 0..800.
        // scrollHorizontallyBy then returns only the part of dx actually used, which tells
        // RecyclerView it has hit the edge.
        if (!infinite) offset = Math.max(0, Math.min(offset, (n - 1) * itemSpace));
        float current = offset / (float) itemSpace;
        int centre = Math.round(current);
        // wrapped positions must not repeat an item on screen
        int side = infinite ? Math.min(maxVisible, (n - 1) / 2) : maxVisible;
        for (int k = side; k >= 0; k--) {  // farthest first, so nearer items draw on top
            add(recycler, centre - k, current, n);
            if (k > 0) add(recycler, centre + k, current, n);
        }
        // Views still in scrap after the rebuild belong to positions now off screen and are
        // recycled here. Iterating over a copy avoids changing the list while looping over it.
        for (RecyclerView.ViewHolder h : new ArrayList<>(recycler.getScrapList())) recycler.recycleView(h.itemView);
    }

    private void add(RecyclerView.Recycler recycler, int p, float current, int n) {
        if (!infinite && (p < 0 || p >= n)) return;
        View v = recycler.getViewForPosition(Math.floorMod(p, n));
        addView(v);
        int hSpec = getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom(),
                v.getLayoutParams().height, false);
        v.measure(View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY), hSpec);
        float d = p - current;
        // d is the item's distance from centre in slots. With width 1000, itemSpace 300, itemSize
        // 240 and d = 1, left = 500 + 300 - 120 = 680.
        int left = Math.round(getWidth() / 2f + d * itemSpace - itemSize / 2f);
        int top = (getHeight() - v.getMeasuredHeight()) / 2;
        layoutDecorated(v, left, top, left + itemSize, top + v.getMeasuredHeight());
        // Scale is 1 at d = 0 and falls toward minScale with distance. With minScale 0.8 it is 0.9
        // at d = 1 and about 0.867 at d = 2.
        float scale = minScale + (1 - minScale) / (1 + Math.abs(d));
        v.setScaleX(scale);
        v.setScaleY(scale);
    }
}
