// Stand-in for FlycoTabLayout's SlidingTabLayout (not served here): a scrolling row of title tabs bound to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout strip;
    private final Paint paint = new Paint();
    private int currentTab;
    private int selectColor = Color.BLACK;
    private int unselectColor = Color.GRAY;

    /**
     * Reads none of the library's tl_ XML attributes, so styling comes only from the setters
     * below.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Checks nothing here, while the library throws IllegalStateException for a null pager or
     * adapter, empty titles, or a title count that differs from the page count.
     */
    public void setViewPager(ViewPager pager, String[] titles) {
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        strip.removeAllViews();
        int padding = dp(12);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            strip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onPageSelected(pager.getCurrentItem());
    }

    public int getCurrentTab() { return currentTab; }

    public void setTextSelectColor(int color) { selectColor = color; update(); }

    public void setTextUnselectColor(int color) { unselectColor = color; update(); }

    public void setIndicatorColor(int color) { paint.setColor(color); invalidate(); }

    private void update() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(i == currentTab ? selectColor : unselectColor);
        }
        invalidate();
    }

    private int dp(int value) { return Math.round(value * getResources().getDisplayMetrics().density); }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        update();
        if (position < strip.getChildCount()) smoothScrollTo(strip.getChildAt(position).getLeft(), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = strip.getChildAt(currentTab);
        if (tab == null) return;
        canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), paint);
    }
}
