/*
 * Fragment that shows image banners in a pager with dot indicators, optional wrap-around and timed
 * auto-scroll. setData copies the views, builds the indicators and installs the adapter.
 * startAutoScroll posts AutoScrollTask, which advances currentPosition through AutoScrollHandler.
 * Page-change callbacks keep currentPosition and the dots in step and, in loop mode, snap from the
 * wrap copies to real pages once scrolling goes idle. Views and handler exist only after
 * onCreateView, so setData, the setters and startAutoScroll need it to have run.
 */
package com.velsaren.widget.viewpager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.BannersEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@NBSInstrumented
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
    private ViewPagerAdapter pagerAdapter;
    /**
     * Pages in pager order; in loop mode the first and last entries are wrap-around copies, so
     * real pages are indices 1 to size-2.
     */
    List<ImageView> imageViews = new ArrayList<ImageView>();
    private ImageView[] indicators;
    BannerClickListener clickListener;
    private RelativeLayout container;
    BaseViewPager viewPager;
    BaseHandler handler;
    /**
     * Milliseconds between advances; AutoScrollTask also treats any page change within
     * interval-500 ms as recent.
     */
    int interval = 5000;
    /**
     * Pager index of the shown page; the handler advances from it, and the idle state snaps back
     * to it.
     */
    int currentPosition = 0;
    /**
     * Set while the user drags, so the handler skips its advance but still reschedules.
     */
    boolean dragging = false;
    boolean loop = false;
    /**
     * Only startAutoScroll sets this, and AutoScrollTask does nothing while it is false.
     */
    boolean started = false;
    long lastScrollTime = 0L;
    int scrollMessage = 100;
    int resumeMessage = 101;
    List<BannersEntity> banners;

    class ViewPagerAdapter extends PagerAdapter {
        /**
         * PageClickListener reaches clickListener, banners, currentPosition and loop through this field.
         */
        final CycleViewPager outer = CycleViewPager.this;

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The adapter hands out the prebuilt views themselves, so each position maps to one
            // ImageView that is reused whenever it is instantiated again.
            ImageView imageView = imageViews.get(position);
            if (clickListener != null) {
                imageView.setOnClickListener(new PageClickListener(this));
            }
            container.addView(imageView);
            return imageView;
        }

        private ViewPagerAdapter() {
        }

        @Override
        public final int getCount() {
            return imageViews.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, which is how
            // the empty case of setData clears them.
            return PagerAdapter.POSITION_NONE;
        }
    }

    public interface BannerClickListener {
        void onBannerClick(BannersEntity banner);
    }

    private LinearLayout indicatorLayout;
    /**
     * One instance for the fragment's life, so removeCallbacks in the handler cancels pending runs
     * before reposting.
     */
    final Runnable scrollTask = new AutoScrollTask(this);
    private FrameLayout indicatorContainer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_content, null);
        this.container = (RelativeLayout) view.findViewById(R.id.container);
        this.viewPager = (BaseViewPager) view.findViewById(R.id.viewpager);
        this.indicatorLayout = (LinearLayout) view.findViewById(R.id.indicators);
        this.indicatorContainer = (FrameLayout) view.findViewById(R.id.indicator_container);
        this.handler = new AutoScrollHandler(this, getActivity());
        return view;
    }

    public final void setTouchListener(View.OnTouchListener listener) {
        viewPager.setOnTouchListener(listener);
    }

    public final void setBannerHeight(int height) {
        // The cast requires the container's layout parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
    }

    public final void setBannerVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setData(List<ImageView> imageViews, List<BannersEntity> banners, BannerClickListener clickListener) {
        this.clickListener = clickListener;
        this.banners = banners;
        // An empty list hides the indicators and leaves the adapter and page listener as they
        // were; the adapter is told that its pages are gone.
        this.imageViews.clear();
        if (imageViews.size() == 0) {
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            indicatorContainer.setVisibility(View.GONE);
        } else {
            for (ImageView imageView : imageViews) {
                this.imageViews.add(imageView);
            }
            int size = imageViews.size();
            this.indicators = new ImageView[size];
            // Loop must be enabled before setData: five views in loop mode give 5-2 = 3 indicators
            // and a start on index 1.
            if (loop) {
                // in loop mode the first and last views are wrap-around copies without an indicator
                size -= 2;
                this.indicators = new ImageView[size];
            }
            indicatorLayout.removeAllViews();
            for (int i = 0; i < this.indicators.length; i++) {
                View indicatorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_indictaors, null);
                this.indicators[i] = (ImageView) indicatorView.findViewById(R.id.indicator_res);
                indicatorLayout.addView(indicatorView);
            }
            pagerAdapter = new ViewPagerAdapter();
            updateIndicators(0);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setOnPageChangeListener(this);
            viewPager.setAdapter(pagerAdapter);
            int position = 0;
            if (imageViews.size() > 0) {
                position = loop ? 1 : 0;
            }
            // In loop mode this starts on index 1, the first real page, skipping the leading copy.
            this.viewPager.setCurrentItem(position);
        }
    }

    /**
     * 指示器对齐到banner的底部
     */
    public final void alignIndicatorsBottom() {
        // Replaces the indicator layout's parameters entirely, so any earlier rules or margins on
        // it are dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(layoutParams);
    }

    public final void enableLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * clearTask is not read. This also forces loop mode on, and the first advance comes after one
     * interval.
     */
    public final void startAutoScroll(boolean clearTask) {
        started = true;
        loop = true;
        handler.postDelayed(scrollTask, interval);
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            lastScrollTime = System.currentTimeMillis();
            viewPager.setCurrentItem(currentPosition, false);
            dragging = false;
        } else {
            dragging = false;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        int size = imageViews.size() - 1;
        this.currentPosition = position;
        if (loop) {
            if (position == 0) {
                // size-- yields the old value, so with five views index 0 becomes 4-1 = 3, the
                // last real page; index 4 equals size and becomes 1.
                this.currentPosition = size-- - 1;
            } else if (position == size) {
                this.currentPosition = 1;
            }
            // Converts the pager index to a dot index: currentPosition 3 lights dot 2. Without
            // loop, the pager index is the dot index.
            position = this.currentPosition - 1;
        }
        updateIndicators(position);
    }

    /**
     * Resets every dot to unfocused and then lights one, skipping the highlight when the index is
     * past the last dot.
     */
    private void updateIndicators(int position) {
        for (int i = 0; i < this.indicators.length; i++) {
            this.indicators[i].setBackgroundResource(R.drawable.shape_viewpager_point_unfocused);
        }
        if (this.indicators.length > position) {
            this.indicators[position].setBackgroundResource(R.drawable.shape_viewpager_point_focused);
        }
    }
}
