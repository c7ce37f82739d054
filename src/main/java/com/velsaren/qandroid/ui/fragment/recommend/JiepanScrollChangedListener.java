package com.velsaren.qandroid.ui.fragment.recommend;

import android.annotation.SuppressLint;
import android.view.View;

import com.velsaren.widget.MyScrollView;

/**
 * Shows the pinned title once the scroll passes pinnedOffset.
 */
final class JiepanScrollChangedListener implements MyScrollView.ScrollListener {

    private JiepanFragment fragment;

    JiepanScrollChangedListener(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onScroll(MyScrollView scrollView, int x, int y) {
        // The x value is stored as headerHeight and read by JiepanScrollCheckListener.
        fragment.headerHeight = x;
        // Hidden when x is negative or below pinnedOffset, and shown at pinnedOffset and beyond.
        if (x < 0 || x < fragment.pinnedOffset) {
            fragment.titleView.setVisibility(View.GONE);
        } else {
            fragment.titleView.setVisibility(View.VISIBLE);
        }
    }
}
