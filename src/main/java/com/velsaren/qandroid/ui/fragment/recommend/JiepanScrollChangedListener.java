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
    public final void onScroll(MyScrollView scrollView, int scrollY, int oldScrollY) {
        // The scroll position is stored as scrollTop and read by JiepanScrollCheckListener.
        fragment.scrollTop = scrollY;
        // Hidden when scrollY is negative or below pinnedOffset, and shown at pinnedOffset and beyond.
        if (scrollY < 0 || scrollY < fragment.pinnedOffset) {
            fragment.titleView.setVisibility(View.GONE);
        } else {
            fragment.titleView.setVisibility(View.VISIBLE);
        }
    }
}
