package com.velsaren.qandroid.ui.fragment.match;

import com.velsaren.widget.MyScrollView;

final class DetailScrollListener implements MyScrollView.ScrollListener {
    private MatchDetailFragmentActivity activity;

    DetailScrollListener(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override // com.velsaren.widget.MyScrollView.ScrollListener
    public final void onScroll(MyScrollView view, int x, int y) {
        // Scroll events are ignored until scrollReady is set.
        if (this.activity.scrollReady) {
            // Past pinHeight the sticky bar takes over. Header parts use 4 (INVISIBLE), which
            // keeps their layout space; sticky parts use 8 (GONE).
            if (x >= this.activity.pinHeight) {
                this.activity.stickyTitleView.setVisibility(this.activity.showStickyTitle ? 0 : 8);
                // A null stickyTitleText hides the title even when showStickyTitle is true.
                if (this.activity.stickyTitleText == null) {
                    this.activity.stickyTitleView.setVisibility(8);
                }
                this.activity.stickyBar.setVisibility(0);
                this.activity.stickyShadow.setVisibility(0);
                this.activity.topTitleView.setVisibility(4);
                this.activity.stickyActive = true;
                this.activity.stickyBackView.setVisibility(0);
                this.activity.headerLeft.setVisibility(4);
                this.activity.headerRight.setVisibility(4);
            } else {
                this.activity.stickyTitleView.setVisibility(8);
                this.activity.stickyBar.setVisibility(8);
                this.activity.stickyShadow.setVisibility(8);
                this.activity.topTitleView.setVisibility(0);
                this.activity.stickyActive = false;
                this.activity.stickyBackView.setVisibility(8);
                this.activity.headerLeft.setVisibility(0);
                this.activity.headerRight.setVisibility(0);
            }
            if (x > 0 && x <= this.activity.pinHeight) {
                // Padding scales linearly up to pinHeight. For example, headerOffset 100,
                // pinHeight 240 and x 50 give 20.83, which rounds up to 21, so the padding is -21.
                int paddingTop = -((int) Math.ceil((this.activity.headerOffset / this.activity.pinHeight) * x));
                this.activity.contentLayout.setPadding(0, paddingTop, 0, 0);
            } else if (x <= 0) {
                this.activity.contentLayout.setPadding(0, 0, 0, 0);
            } else {
                // Beyond pinHeight the shift is clamped at the full headerOffset.
                this.activity.contentLayout.setPadding(0, -(int) this.activity.headerOffset, 0, 0);
            }
            // Tabs 2 and 5 rerun onTabChanged on every scroll event.
            if (this.activity.viewPager.getCurrentItem() == 2 || this.activity.viewPager.getCurrentItem() == 5) {
                this.activity.onTabChanged();
            }
        }
    }
}
