/*
 * Wraps a ViewPager whose adapter reports many rounds of the source list, so paging forward and
 * back seems endless. setSource and the option setters only record values and return the subclass
 * for chaining. startScroll builds the adapter, jumps to the middle round and posts the
 * auto-scroll task. Each page is made by the subclass's onCreateItemView with the real index, and
 * a tap reports that index and its item. The task moves one page ahead and reposts itself every 5
 * seconds on this view's handler.
 */
package com.teldetia.property.utils.wdigit.xbanner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the source items through a ViewPager that loops and moves on by itself every few seconds.
 * setSource and the setters only record; startScroll shows the pages and starts the scrolling.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    private static final long SCROLL_DELAY = 5000;
    /**
     * The number of copies of the list the pager reports when looping: with 4 items the pager has
     * 4000 pages.
     */
    private static final int LOOP_ROUNDS = 1000;

    /**
     * setSource replaces this reference. instantiateItem reads it each time a page is made, while
     * the adapter's count is fixed when startScroll runs.
     */
    protected List<E> mDatas = new ArrayList<>();
    private final ViewPager viewPager;
    /**
     * Defaults to true, so a single item also gets the looped adapter and scrolls unless this is
     * set to false.
     */
    private boolean isOnePageLoop = true;
    private OnItemClickListener<E> onItemClickListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // A smooth scroll to the next page. With 4 items the start page is 2000 of 4000, so
            // 2000 steps, about 2.8 hours, remain before the last page.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the page view of the source item at the position. */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list;
        return (T) this;
    }

    /** Whether a single page loops and scrolls too. */
    @SuppressWarnings("unchecked")
    public T setIsOnePageLoop(boolean isOnePageLoop) {
        this.isOnePageLoop = isOnePageLoop;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setOnItemClickListener(OnItemClickListener<E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return (T) this;
    }

    public void startScroll() {
        // Removing the task first keeps only one pending when startScroll is called again.
        removeCallbacks(scrollTask);
        // Loops for two or more items, or for one when isOnePageLoop is true. With an empty list
        // the count is 0 either way.
        boolean loop = mDatas.size() > 1 || isOnePageLoop;
        viewPager.setAdapter(new BannerAdapter(loop ? mDatas.size() * LOOP_ROUNDS : mDatas.size()));
        if (loop) {
            // Starts in the middle round so there is room to swipe backwards: 3 items give page
            // 1500 of 3000, which shows item 1500 % 3 = 0, the first.
            viewPager.setCurrentItem(mDatas.size() * LOOP_ROUNDS / 2, false);
            // The first automatic step comes 5 seconds after the start.
            postDelayed(scrollTask, SCROLL_DELAY);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        private final int count;

        BannerAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is returned as its own key object, so a view matches only itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Reduces the looped page to a list index: with 3 items, page 1501 is item 1.
            final int real = position % mDatas.size();
            View view = onCreateItemView(real);
            // The listener is read at tap time, so setting it after startScroll still takes
            // effect.
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, mDatas.get(real), real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes a page view the pager no longer keeps. If that page is needed again,
            // onCreateItemView makes a new view.
            container.removeView((View) object);
        }
    }

    public interface OnItemClickListener<E> {
        void onItemClick(View view, E item, int position);
    }
}
