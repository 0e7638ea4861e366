// Stand-in for flexbox-layout's FlexboxLayoutManager (not served here): rows left to right, wrapping when full.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    /**
     * Starts at FLEX_START here, while the library's constructor sets AlignItems.STRETCH.
     */
    private int alignItems = AlignItems.FLEX_START;
    private int justifyContent = JustifyContent.FLEX_START;
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() { return flexDirection; }

    public void setFlexDirection(int value) { flexDirection = value; requestLayout(); }

    public int getFlexWrap() { return flexWrap; }

    public void setFlexWrap(int value) { flexWrap = value; requestLayout(); }

    public int getAlignItems() { return alignItems; }

    public void setAlignItems(int value) { alignItems = value; requestLayout(); }

    public int getJustifyContent() { return justifyContent; }

    public void setJustifyContent(int value) { justifyContent = value; requestLayout(); }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() { return true; }

    @Override
    public boolean canScrollVertically() { return true; }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> row = new ArrayList<>();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = size(view, true);
            if (flexWrap != FlexWrap.NOWRAP && x > 0 && x + w > width) {
                layoutRow(row, y, rowHeight);
                y += rowHeight;
                x = rowHeight = 0;
                row.clear();
            }
            row.add(view);
            x += w;
            rowHeight = Math.max(rowHeight, size(view, false));
        }
        layoutRow(row, y, rowHeight);
        contentHeight = y + rowHeight;
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - visibleHeight()));
        offsetChildrenVertical(-scrollY);
    }

    // Lays one row out from the left (JustifyContent.FLEX_START).
    private void layoutRow(List<View> row, int y, int rowHeight) {
        int left = getPaddingLeft();
        for (View view : row) {
            int w = size(view, true), h = size(view, false);
            int top = getPaddingTop() + y + (alignItems == AlignItems.CENTER ? (rowHeight - h) / 2 : 0);
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            left += w;
        }
    }

    // Decorated measured size plus margins.
    private int size(View view, boolean width) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return width ? getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    private int visibleHeight() { return getHeight() - getPaddingTop() - getPaddingBottom(); }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int delta = Math.max(-scrollY, Math.min(dy, contentHeight - visibleHeight() - scrollY));
        offsetChildrenVertical(-delta);
        scrollY += delta;
        return delta;
    }
}
