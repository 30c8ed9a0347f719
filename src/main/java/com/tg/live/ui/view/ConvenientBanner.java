/*
 * Shows a list of items as ViewPager pages, each built by a fresh Holder from holderCreator, with
 * a row of dot ImageViews and optional timed turning on the main thread. When looping is on and
 * there are at least two items, BannerAdapter reports 600 times the item count, starts in the
 * middle, and maps each position to an item by modulo. currentIndex uses the same modulo to drive
 * the dots and the loop toggle. setPages replaces the items, resets the page, rebuilds the dots
 * and restarts the timer. Turning runs only while autoTurningTime is positive and the view is
 * attached and visible.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.third.ad.BannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: a ViewPager whose pages are made by a {@link Holder} per item, a row of dots
 * showing the current page, optional endless looping and automatic turning, and a click callback
 * with the item's index.
 *
 * @param <T> the item type
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** Makes one page: a view for the context, then filled with an item. */
    public interface Holder<T> {
        View createView(Context context);

        void updateUI(Context context, int position, T data);
    }

    /** Makes a new {@link Holder} for each page (e.g. {@code CircleAdBinder::new}). */
    public interface HolderCreator<T> {
        Holder<T> createHolder();
    }

    public enum IndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** Pages a looping banner offers on each side of the real ones. */
    private static final int LOOP_MULTIPLIER = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private final List<ImageView> dots = new ArrayList<>();
    private final BannerAdapter adapter = new BannerAdapter();
    private HolderCreator<T> holderCreator;
    private int[] indicatorIcons;
    private boolean canLoop = true;
    private long autoTurningTime;
    /**
     * Set by restartTurning and cleared on detach; turnTask checks it before it moves the page or
     * reschedules itself.
     */
    private boolean turning;
    private BannerClickListener clickListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 pages there is nothing to turn to, so the task ends without posting
            // itself again.
            if (turning && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Past the last adapter position it jumps back to 0. With looping on and four
                // items, starting at position 1200 of 2400, that takes 1200 turns.
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
                handler.postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dots sit 8dp above the bottom edge, on top of the pages.
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        // Called after addView, so indicatorLayout already has the RelativeLayout params that this
        // method casts and edits.
        setIndicatorAlign(IndicatorAlign.CENTER_HORIZONTAL);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dots follow every page change, whether it comes from a swipe, from turnTask
                // or from setCurrentItem.
                updateIndicator();
            }
        });
    }

    public boolean hasPages() {
        return !items.isEmpty();
    }

    /**
     * Shows one page per item, each made by a new holder from creator.
     */
    public ConvenientBanner<T> setPages(HolderCreator<T> creator, List<T> data) {
        holderCreator = creator;
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // Jumps without animation to the start position, which for a looping banner is the middle,
        // so it can be swiped either way at once.
        viewPager.setCurrentItem(adapter.firstItem(), false);
        buildDots();
        // Also reschedules the timer, so a new set of pages waits a full autoTurningTime before
        // its first turn.
        restartTurning();
        return this;
    }

    /**
     * The dot drawables: [0] for other pages, [1] for the current one.
     */
    public ConvenientBanner<T> setPageIndicator(int[] icons) {
        indicatorIcons = icons;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setIndicatorAlign(IndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // All three rules are cleared first; otherwise an earlier alignment would stay in force
        // alongside the new one.
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        params.addRule(align == IndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == IndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        params.leftMargin = params.rightMargin = dp(8);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    /** The same as {@link #setIndicatorAlign}. */
    public ConvenientBanner<T> setPageIndicatorAlign(IndicatorAlign align) {
        return setIndicatorAlign(align);
    }

    /**
     * Whether the pages wrap round endlessly (only with more than one item).
     */
    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            // Read before the switch so that the same item stays shown. With 4 items at looping
            // position 1203 (index 3), turning looping off moves to position 3, and turning it
            // back on moves to 1200 + 3.
            int index = currentIndex();
            this.canLoop = canLoop;
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(adapter.firstItem() + index, false);
        }
        return this;
    }

    /**
     * Turns to the next page every millis milliseconds while the banner is shown (0 stops).
     */
    public ConvenientBanner<T> setAutoTurningTime(long millis) {
        autoTurningTime = millis;
        restartTurning();
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * Called with the item's index when a page is tapped.
     */
    public ConvenientBanner<T> setOnItemClickListener(BannerClickListener listener) {
        clickListener = listener;
        return this;
    }

    private int currentIndex() {
        // Positions map to items by modulo, and without looping the position already is the index;
        // an empty list gives 0.
        return items.isEmpty() ? 0 : viewPager.getCurrentItem() % items.size();
    }

    private void buildDots() {
        indicatorLayout.removeAllViews();
        dots.clear();
        // Dots need both drawables and at least two pages. Otherwise none are built and dots stays
        // empty, so updateIndicator reads no icons.
        if (indicatorIcons == null || indicatorIcons.length < 2 || items.size() < 2) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
            dots.add(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int current = currentIndex();
        for (int i = 0; i < dots.size(); i++) {
            // Icon [1] marks the dot whose index equals currentIndex, and [0] marks all the
            // others.
            dots.get(i).setImageResource(indicatorIcons[i == current ? 1 : 0]);
        }
    }

    private void restartTurning() {
        handler.removeCallbacks(turnTask);
        // The timer runs only when a positive interval is set and the view is attached and
        // visible. This method is re-run on attach and whenever the pages or the interval change.
        turning = autoTurningTime > 0 && isAttachedToWindow() && getVisibility() == VISIBLE;
        if (turning) {
            handler.postDelayed(turnTask, autoTurningTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the callback is removed, so nothing reschedules after the view leaves the
        // window.
        turning = false;
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {

        private boolean looping() {
            return canLoop && items.size() > 1;
        }

        int firstItem() {
            // For 3 items, looping starts at position 900 of 1800, and 900 % 3 = 0 gives the first
            // item.
            return looping() ? items.size() * LOOP_MULTIPLIER : 0;
        }

        @Override
        public int getCount() {
            return looping() ? items.size() * LOOP_MULTIPLIER * 2 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Called only while getCount is positive, so items is non-empty here; the modulo maps
            // looping positions back to items.
            final int index = position % items.size();
            Context context = container.getContext();
            // A new holder per page, so holderCreator must have been set by setPages before the
            // adapter has any pages.
            Holder<T> holder = holderCreator.createHolder();
            View page = holder.createView(context);
            holder.updateUI(context, index, items.get(index));
            page.setOnClickListener(v -> {
                if (clickListener != null) {
                    // Reports the item index rather than the pager position, so every looping copy
                    // of one item gives the same index.
                    clickListener.onItemClick(index);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so new items
            // or a change of looping show at once.
            return POSITION_NONE;
        }
    }
}
