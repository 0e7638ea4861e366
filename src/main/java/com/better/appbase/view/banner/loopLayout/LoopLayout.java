/*
 * Banner view that builds its ViewPager and dot strip once in initializeData and fills them in
 * setLoopData. With two or more items, the adapter reports n * 1000 pages and starts in the
 * middle, so page index modulo n gives the item. startLoop posts tick on the main looper; each
 * tick advances one page unless the user is dragging, then reposts itself until stopLoop removes
 * it. The replaced Scroller makes every page scroll, settling swipes included, take loop_duration
 * ms.
 */
package com.better.appbase.view.banner.loopLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.better.appbase.view.banner.loopLayout.bean.BannerInfo;
import com.better.appbase.view.banner.loopLayout.listener.OnBannerItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Image banner: a ViewPager of ImageViews advancing every loop_ms (each change takes loop_duration ms), with dots. */
public class LoopLayout extends FrameLayout {
    /**
     * tick reads this value each time it reposts, so a change applies from the next tick.
     */
    private int loop_ms = 4000;
    private int loop_duration = 500;
    private boolean scaleAnimation = true;
    private LoopStyle loopStyle = LoopStyle.Default;
    private IndicatorLocation indicatorLocation = IndicatorLocation.Center;
    private OnDefaultImageViewLoader loader;
    private OnBannerItemClickListener clickListener;
    private ArrayList<BannerInfo<Object>> items = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout dots;
    private int scrollState;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // While dragging, the page change is skipped but the tick still reposts, so looping
            // resumes after the finger lifts.
            if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            handler.postDelayed(this, loop_ms);
        }
    };

    public LoopLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public int getLoop_ms() { return loop_ms; }

    public void setLoop_ms(int loop_ms) { this.loop_ms = loop_ms; }

    public int getLoop_duration() { return loop_duration; }

    public void setLoop_duration(int loop_duration) { this.loop_duration = loop_duration; }

    public boolean isScaleAnimation() { return scaleAnimation; }

    /** Pages beside the current one are drawn slightly smaller. */
    public void setScaleAnimation(boolean scaleAnimation) { this.scaleAnimation = scaleAnimation; }

    public void setLoop_style(LoopStyle style) { loopStyle = style; }

    public IndicatorLocation getIndicatorLocation() { return indicatorLocation; }

    public void setIndicatorLocation(IndicatorLocation location) { indicatorLocation = location; }

    public void setOnLoadImageViewListener(OnDefaultImageViewLoader loader) { this.loader = loader; }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) { clickListener = listener; }

    /** Builds the pager and the dot strip (once). */
    public void initializeData(Context context) {
        // Returns early once the pager exists, so setLoopData can call this on every update
        // without adding a second pager.
        if (pager != null) return;
        Context c = context != null ? context : getContext();
        pager = new ViewPager(c);
        try {  // page changes take loop_duration ms
            // mScroller is a private ViewPager field. If reflection fails, the exception is
            // swallowed and the pager keeps its default timing.
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(pager, new Scroller(c, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int x, int y, int dx, int dy, int duration) {
                    // The requested duration is ignored and loop_duration is read at each scroll,
                    // so setLoop_duration affects later scrolls.
                    super.startScroll(x, y, dx, dy, loop_duration);
                }
            });
        } catch (Exception ignored) {
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { markDots(); }

            @Override
            public void onPageScrollStateChanged(int state) { scrollState = state; }
        });
        addView(pager, new LayoutParams(-1, -1));
        // Added after the pager, so the dots draw above the images.
        addView(dots = new LinearLayout(c));
    }

    public void setLoopData(ArrayList<BannerInfo<Object>> list) {
        initializeData(getContext());
        items = list != null ? list : new ArrayList<BannerInfo<Object>>();
        // An empty list gives a 0-page adapter and hidden dots. One item gives a single page that
        // startLoop never advances.
        final int n = items.size();
        pager.setPageTransformer(false, !scaleAnimation ? null : (page, p) -> {
            // Scale falls linearly with distance and stops at 0.85 for pages one or more positions
            // away; p = 0.5 gives 0.925.
            float s = 1 - 0.15f * Math.min(1f, Math.abs(p));
            page.setScaleX(s);
            page.setScaleY(s);
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return n > 1 ? n * 1000 : n; }  // many copies: auto-advance always moves forward

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Example: with n = 3, position 1501 maps to item 1501 % 3 = 1, which is also the
                // index passed to the click listener.
                final int index = position % n;
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (loader != null) loader.onLoadImageView(iv, items.get(index).data);
                iv.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onBannerClick(index, items);
                });
                container.addView(iv, new LayoutParams(-1, -1));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        // For n = 5, the adapter has 5000 pages and this starts at 2500, leaving 2500 pages in
        // each direction.
        pager.setCurrentItem(n > 1 ? n * 500 : 0, false);
        dots.removeAllViews();
        for (int i = 0; i < n; i++) {
            // Each dot is 6dp square with a 4dp left margin; markDots paints its background.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(4);
            dots.addView(new View(getContext()), lp);
        }
        int g = indicatorLocation == IndicatorLocation.Right ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams lp = new LayoutParams(-2, -2, Gravity.BOTTOM | g);
        lp.setMargins(dp(10), 0, dp(10), dp(8));
        dots.setLayoutParams(lp);
        dots.setVisibility(n > 1 ? VISIBLE : GONE);
        // Colours the newly added dots. Any page-selected callback fired by setCurrentItem above
        // ran before these dots existed.
        markDots();
    }

    public void startLoop() {
        handler.removeCallbacks(tick);
        // Removing first means repeated calls leave only one pending tick. Fewer than two items
        // never loop.
        if (items.size() > 1) handler.postDelayed(tick, loop_ms);
    }

    public void stopLoop() { handler.removeCallbacks(tick); }

    private void markDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The dot at pager position modulo item count is filled solid white. The others are
            // white outlines in LoopStyle.Empty, or filled with the fixed colour otherwise.
            if (i == pager.getCurrentItem() % items.size()) d.setColor(Color.WHITE);
            else if (loopStyle == LoopStyle.Empty) d.setStroke(dp(1), Color.WHITE);
            else d.setColor(0x88FFFFFF);
            dots.getChildAt(i).setBackground(d);
        }
    }

    /**
     * Converts dp to pixels, rounding half up: 6dp at density 2.75 is 16.5 + 0.5, giving 17px.
     */
    private int dp(int v) { return (int) (v * getResources().getDisplayMetrics().density + 0.5f); }
}
