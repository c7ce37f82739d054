/*
 * While a finger drags the header carousel, disables the page's pull-to-refresh layout so a
 * horizontal swipe is not taken as a pull, and enables it again on release or cancel. Returning
 * false leaves every event for the carousel's own handling.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.MotionEvent;
import android.view.View;

/**
 * 精选社区-广告栏-触摸事件
 */
final class SwipeToggleTouchListener implements View.OnTouchListener {

    private CircleHeaderView    owner;

    SwipeToggleTouchListener(CircleHeaderView paramCirclePageView) {
        owner = paramCirclePageView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Disables only once per drag; later move events find the layout already disabled.
            if (owner.refreshLayout != null && owner.refreshLayout.isEnabled()) {
                owner.refreshLayout.setEnabled(false);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Both up and cancel re-enable the layout, so an interrupted drag does not leave
            // pull-to-refresh switched off.
            if (owner.refreshLayout != null) {
                owner.refreshLayout.setEnabled(true);
            }
            break;
        }
        return false;
    }
}
