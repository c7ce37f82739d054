/*
 * Maps the scroll offset to opacity in three bands: at or above the top, below the threshold, and
 * at or past it. Pull-to-refresh is allowed only at the very top.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.MyScrollView;

// Fades the title bar and header background in as the content scrolls towards the threshold.
final class ScrollAlphaListener implements MyScrollView.ScrollListener {
    private HomePageFragment fragment;
    private double threshold;

    ScrollAlphaListener(HomePageFragment fragment, double threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onScroll(MyScrollView v, int y, int height) {
        // Disabled on every scroll event and re-enabled only in the y <= 0 branch, so refresh
        // works only at the very top.
        this.fragment.refreshLayout.setEnabled(false);
        // At the top the title bar background is hidden and both bars are fully transparent.
        if (y <= 0) {
            this.fragment.titleBarBg.setVisibility(View.GONE);
            this.fragment.titleBar.setAlpha(0);
            this.fragment.headerLayout.setBackgroundColor(Color.argb(0, 255, 86, 33));
            this.fragment.refreshLayout.setEnabled(true);
        } else if (y > 0 && (double) y < this.threshold) {
            // The divisor includes an extra 7dp, so alpha stays below 1 inside this band. With a
            // threshold of 300, 7dp converting to 21 and y = 150, alpha is 150 / 321 ≈ 0.467. That
            // gives a colour alpha of 119.
            double alpha = (double) y / (this.threshold + (double) AndroidUtil.dp2px(this.fragment.context, 7.0f));
            this.fragment.headerLayout.setBackgroundColor(Color.argb((int) (alpha * 255.0D), 255, 86, 33));
            this.fragment.titleBar.setAlpha((int) (alpha * 255.0D));
            this.fragment.titleBar.setBackgroundColor(Color.argb((int) (alpha * 255.0D), 255, 255, 255));
        } else if ((double) y >= this.threshold || (double) (height - y) > this.threshold) {
            this.fragment.titleBar.setAlpha(255.0F);
            this.fragment.titleBar.setBackgroundColor(Color.argb(229, 255, 255, 255));
            this.fragment.headerLayout.setBackgroundColor(Color.argb(255, 255, 86, 33));
        }
    }
}
