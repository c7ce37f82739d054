/*
 * Disables the fragment's swipe-to-refresh while a finger is down or moving on the home list. It
 * re-enables refresh on release or cancel, so list gestures are not taken as pull-to-refresh.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.view.MotionEvent;
import android.view.View;

/** 首页列表手指触摸事件 **/
final class HomeTouchListener implements View.OnTouchListener {
    private NewHomePageFragment fragment;
    HomeTouchListener(NewHomePageFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.fragment.swipeRefresh.setEnabled(false);
			break ;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        	this.fragment.swipeRefresh.setEnabled(true);
			break ;
		case MotionEvent.ACTION_MOVE:
			this.fragment.swipeRefresh.setEnabled(false);
			break;
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and handles
		// clicks normally.
		return false;
	}
}
