/*
 * Drives a banner carousel. It inflates a layout holding a pager, an indicator row and a content
 * container, fills the pager with caller-supplied ImageViews, and keeps one dot per real page
 * highlighted. In loop mode the first and last views are placeholders: onPageSelected maps them to
 * the real page at the other end, and when scrolling stops the pager jumps there without
 * animation. Auto-play runs autoPlayTask, which sends the handler either an advance message or a
 * reschedule message. setLoopEnabled or setAutoPlay must be called before setData, because setData
 * fixes the indicator count from loopEnabled.
 */
package com.velsaren.widget.viewpager;

import android.app.Activity;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.response.BannersEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerImageView implements ViewPager.OnPageChangeListener {

    private Activity activity;

    private View rootView;

    private BaseViewPager viewPager;

    private BaseViewPager outerPager;

    @SuppressWarnings("rawtypes")
    private ViewPagerAdapter adapter;

    private LinearLayout indicatorLayout;

    private ImageView[] indicators;

    private OnBannerClickListener clickListener;

    private List<BannersEntity> banners;

    private RelativeLayout contentLayout;

    private FrameLayout viewContainer;

    private List<ImageView> imageViews = new ArrayList<ImageView>();

    /**
     * Auto-play delay in milliseconds, also used to judge whether the user scrolled recently.
     */
    private int interval = 5000;

    private BaseHandler handler;

    /**
     * Pager index of the page being shown; in loop mode it is moved off the placeholder pages.
     */
    private int currentPosition = 0;

    private boolean dragging = false;

    private boolean loopEnabled = false;

    private boolean autoPlaying = false;

    /**
     * Time of the last automatic advance or settled scroll, from System.currentTimeMillis.
     */
    private long lastScrollTime = 0;

    /**
     * Message codes read by the handler: the first advances a page and reschedules, the second
     * only reschedules.
     */
    private int switchMessage = 100;

    private int resetMessage = 101;

    /**
     * Advances only if more than interval minus 500 ms has passed since the last scroll, so a
     * recent manual swipe postpones the next advance. Example: with 5000 ms, a swipe 3000 ms ago
     * sends the reschedule message instead. Nothing is sent once the activity is finishing, which
     * ends the cycle.
     */
    final Runnable autoPlayTask = new Runnable() {
        public void run() {
            if (activity != null && !activity.isFinishing()) {
                if (autoPlaying) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastScrollTime > interval - 500) {
                        handler.sendEmptyMessage(switchMessage);
                    } else {
                        handler.sendEmptyMessage(resetMessage);
                    }
                }
            }
        }
    };

    public View getView() {
        return rootView;
    }

    public BannerImageView(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        // Inflated without a parent; the caller attaches it through getView.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_cycle_viewpager_contet, null);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_content);
        viewPager = (BaseViewPager) rootView.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.layout_viewpager_indicator);
        viewContainer = (FrameLayout) rootView.findViewById(R.id.layout_viewager_content);
        handler = new BaseHandler(activity) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The advance is skipped while the user drags, but the task is still rescheduled.
                // Example in loop mode with five views: from index 3 the next page is 4, a
                // placeholder; onPageSelected maps it to 1, and the idle state then jumps there.
                if (msg.what == switchMessage && imageViews.size() != 0) {
                    if (!dragging) {
                        int current = currentPosition;
                        int total = imageViews.size() + 1;
                        current = (current + 1) % imageViews.size();
                        viewPager.setCurrentItem(current, true);
                        if (current == total) {
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                    lastScrollTime = System.currentTimeMillis();
                    // Removing before posting keeps a single pending task.
                    handler.removeCallbacks(autoPlayTask);
                    handler.postDelayed(autoPlayTask, interval);
                } else if (msg.what == resetMessage && imageViews.size() != 0) {
                    handler.removeCallbacks(autoPlayTask);
                    handler.postDelayed(autoPlayTask, interval);
                }
            }
        };
    }

    public void setOnTouchListener(View.OnTouchListener l) {
        if (viewPager != null) {
            viewPager.setOnTouchListener(l);
        }
    }

    /**
     * Whatever class the content layout's params are, only the height field is changed and then
     * reapplied. If the layout has no params, nothing changes.
     */
    public void setContentHeight(int height) {
        if (contentLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        if (contentLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
            lp.height = height;
            contentLayout.setLayoutParams(lp);
        } else if (contentLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) layoutParams;
            rp.height = height;
            contentLayout.setLayoutParams(rp);
        } else if (contentLayout.getLayoutParams() instanceof AbsListView.LayoutParams) {
            AbsListView.LayoutParams ap = (AbsListView.LayoutParams) layoutParams;
            ap.height = height;
            contentLayout.setLayoutParams(ap);
        } else if (contentLayout.getLayoutParams() instanceof ViewGroup.LayoutParams) {
            ViewGroup.LayoutParams vp = layoutParams;
            vp.height = height;
            contentLayout.setLayoutParams(vp);
        }

    }

    public void setContentVisible(boolean visible) {
        if (viewContainer != null) {
            viewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Starts at the first real page.
     */
    public void setData(List<ImageView> views, List<BannersEntity> banners, OnBannerClickListener listener) {
        setData(views, banners, listener, 0);
    }

    public void setData(List<ImageView> views, List<BannersEntity> banners, OnBannerClickListener listener, int initPosition) {
        this.clickListener = listener;
        this.banners = banners;
        // The views are copied into this object's own list, so later changes to the caller's list
        // do not reach the adapter.
        this.imageViews.clear();
        // An empty list hides the container and leaves the old indicators in place; the adapter
        // is told that its pages are gone.
        if (views.size() == 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            viewContainer.setVisibility(View.GONE);
        } else {
            for (ImageView v : views) {
                this.imageViews.add(v);
            }
            int count = views.size();
            // One dot per view, or two fewer in loop mode to leave out the placeholders.
            indicators = new ImageView[count];
            if (loopEnabled) {
                indicators = new ImageView[count - 2];
            }
            indicatorLayout.removeAllViews();
            for (int i = 0; i < indicators.length; i++) {
                View ll = LayoutInflater.from(activity).inflate(R.layout.view_cycle_viewpager_indicator, null);
                indicators[i] = (ImageView) ll.findViewById(R.id.image_indicator);
                indicatorLayout.addView(ll);
            }
            // A fresh adapter is built on each call, and selectIndicator(0) runs before the pager
            // reports its first selection.
            adapter = new ViewPagerAdapter();
            selectIndicator(0);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setOnPageChangeListener(this);
            viewPager.setAdapter(adapter);
            // An out-of-range start falls back to 0, and loop mode adds 1 to skip the leading
            // placeholder.
            if (initPosition < 0 || initPosition >= views.size()) {
                initPosition = 0;
            }

            int item = loopEnabled ? initPosition + 1 : initPosition;
            viewPager.setCurrentItem(item);
        }
    }


    /**
     * Places the indicator row at the bottom centre, using rules that only take effect in a
     * RelativeLayout parent.
     */
    public void alignIndicators() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(lp);

    }


    public void setLoopEnabled(boolean isLoop) {
        this.loopEnabled = isLoop;
    }

    /**
     * Also forces loop mode and posts the first task after one interval. Turning it off only stops
     * later runs from sending messages.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlaying = autoPlay;
        this.loopEnabled = true;
        if (autoPlay) {
            handler.postDelayed(autoPlayTask, interval);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // On idle the pager jumps without animation to
        // currentPosition, which onPageSelected may have moved off a placeholder page.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else {
            // Idle also re-enables scrolling on the outer pager when one is set, and restarts the
            // recent-scroll timer.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (this.outerPager != null) {
                    outerPager.setScrollable(true);
                }
                this.lastScrollTime = System.currentTimeMillis();
                this.viewPager.setCurrentItem(this.currentPosition, false);
            }
            dragging = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // current holds the last index. Example with five views: position 0 becomes 3 and position
        // 4 becomes 1; the dot shown is currentPosition - 1, so position 0 lights dot 2 and
        // position 4 lights dot 0.
        int current = imageViews.size() - 1;
        this.currentPosition = position;
        if (loopEnabled) {
            // in loop mode the first and last pages are placeholders; map them to the real pages
            if (position == 0) {
                --current;
                this.currentPosition = current;
            } else if (position == current) {
                this.currentPosition = 1;
            }
            position = this.currentPosition - 1;
        }
        selectIndicator(position);
    }

    /**
     * Clears every dot, then lights the one at pos if pos is within the array.
     */
    private void selectIndicator(int pos) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.drawable.page_unfocused);
        }
        if (indicators.length > pos)
            indicators[pos].setBackgroundResource(R.drawable.page_focused);
    }
    /**
     * Serves the stored ImageViews themselves as pages, so each view is added to and removed from
     * the pager rather than recreated.
     */
    @SuppressWarnings("rawtypes")
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }



        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the same instance be added again when its page returns.
            container.removeView((View) object);
        }
        public View createItemView(ViewGroup container, final int position) {
            // The click listener is reattached each time the page is instantiated.
            final ImageView imageView = imageViews.get(position);
            if (clickListener != null) {
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Uses the page currently showing, not the position this view was created
                        // for. The banners index is currentPosition - 1 in loop mode, matching
                        // real-page numbering, and currentPosition otherwise.
                        int index = loopEnabled ? currentPosition - 1 : currentPosition;
                        clickListener.onBannerClick(banners.get(index), currentPosition, view);
                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }

		@Override
		public int getItemPosition(Object object) {
			// -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged drops and recreates every
			// page.
			return -2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createItemView(container, position);
		}
    }

    /**
     * Receives the banner entity for the shown page, the pager index and the clicked view.
     */
    public interface OnBannerClickListener {

        public void onBannerClick(BannersEntity banner, int position, View v);
    }

}
