/*
 * Answers MyScrollView's edge checks from scroll state that other listeners write into
 * JiepanFragment.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.widget.MyScrollView;

final class JiepanScrollCheckListener implements MyScrollView.EdgeChecker {

    private JiepanFragment fragment;

    JiepanScrollCheckListener(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean canScrollDown() {
        // True while scrollTop is at or before pinnedOffset. With pinnedOffset 300, a scrollTop of
        // 300 gives true and 301 gives false.
        if (fragment.scrollTop <= fragment.pinnedOffset) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean canScrollUp() {
        // True only when the list's first visible item is position 0.
        if (fragment.firstVisibleItem == 0) {
            return true;
        }

        return false;
    }
}
