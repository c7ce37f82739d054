package com.velsaren.qandroid.ui.fragment.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Blocks pull-to-refresh while a finger is down or moving and restores it on release or cancel;
 * returning false lets the view still handle the touch.
 */
final class Fragment2TouchListener implements View.OnTouchListener{
	private NewHomePageFragment2 fragment;
	Fragment2TouchListener(NewHomePageFragment2 fragment){
		this.fragment=fragment;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				fragment.refreshLayout.setEnabled(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				fragment.refreshLayout.setEnabled(true);
				break;
			case MotionEvent.ACTION_MOVE:
				fragment.refreshLayout.setEnabled(false);
				break;
		}
		return false;
	}
}
