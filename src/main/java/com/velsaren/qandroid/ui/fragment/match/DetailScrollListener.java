/*
 * Switches the match detail screen between its normal header and a pinned sticky bar as the scroll
 * offset x changes, and slides the content layout up in step with it. Nothing happens until the
 * activity's scrollReady is set. At or past pinHeight the sticky bar, shadow and back view show,
 * the top title and both header sides hide, and stickyActive becomes true; below pinHeight the
 * reverse holds.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.view.View;

import com.velsaren.widget.MyScrollView;

final class DetailScrollListener implements MyScrollView.ScrollListener {
    private MatchDetailFragmentActivity activity;

    DetailScrollListener(MatchDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override // com.velsaren.widget.MyScrollView.ScrollListener
    public final void onScroll(MyScrollView view, int x, int y) {
        if (this.activity.scrollReady) {
            if (x >= this.activity.pinHeight) {
                // 0 and 8 are View.VISIBLE and View.GONE, so showStickyTitle chooses whether the
                // sticky title appears.
                this.activity.stickyTitleView.setVisibility(this.activity.showStickyTitle ? 0 : 8);
                // This runs after the line above, so a null stickyTitleText hides the title even
                // when showStickyTitle is set.
                if (this.activity.stickyTitleText == null) {
                    this.activity.stickyTitleView.setVisibility(View.GONE);
                }
                this.activity.stickyBar.setVisibility(View.VISIBLE);
                this.activity.stickyShadow.setVisibility(View.VISIBLE);
                this.activity.topTitleView.setVisibility(View.INVISIBLE);
                this.activity.stickyActive = true;
                this.activity.stickyBackView.setVisibility(View.VISIBLE);
                this.activity.headerLeft.setVisibility(View.INVISIBLE);
                this.activity.headerRight.setVisibility(View.INVISIBLE);
            } else {
                this.activity.stickyTitleView.setVisibility(View.GONE);
                this.activity.stickyBar.setVisibility(View.GONE);
                this.activity.stickyShadow.setVisibility(View.GONE);
                this.activity.topTitleView.setVisibility(View.VISIBLE);
                this.activity.stickyActive = false;
                this.activity.stickyBackView.setVisibility(View.GONE);
                this.activity.headerLeft.setVisibility(View.VISIBLE);
                this.activity.headerRight.setVisibility(View.VISIBLE);
            }
            if (x > 0 && x <= this.activity.pinHeight) {
                // Padding moves linearly from 0 at x = 0 to -headerOffset at x = pinHeight; with
                // headerOffset 200 and pinHeight 100, x = 50 gives ceil(2 * 50) = 100, so padding
                // is -100, and x = 100 gives -200, which matches the branch for larger x.
                int paddingTop = -((int) Math.ceil((this.activity.headerOffset / this.activity.pinHeight) * x));
                this.activity.contentLayout.setPadding(0, paddingTop, 0, 0);
            } else if (x <= 0) {
                this.activity.contentLayout.setPadding(0, 0, 0, 0);
            } else {
                this.activity.contentLayout.setPadding(0, -(int) this.activity.headerOffset, 0, 0);
            }
            // While tab 2 or tab 5 is selected, onTabChanged runs on every scroll event, not only
            // when the sticky state flips.
            if (this.activity.viewPager.getCurrentItem() == 2 || this.activity.viewPager.getCurrentItem() == 5) {
                this.activity.onTabChanged();
            }
        }
    }
}
