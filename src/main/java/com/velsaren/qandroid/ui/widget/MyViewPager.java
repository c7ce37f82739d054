/*
 * Routes touch gestures between this pager and its parent. After the pager's own dispatch handles
 * an event, each move asks the parent to intercept or not. It decides by comparing vertical and
 * horizontal travel, and by checking whether the pager sits on an edge page. The fields hold the
 * gesture's down point, the latest move point and the x step since the previous move.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 解决子父控件滑动事件冲突问题
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 起始点，x坐标
	 */
	float startX;
	/**
	 * 起始点，y坐标
	 */
	float startY;
	/**
	 * 结束点，x坐标
	 */
	float endX;
	/**
	 * 结束点，y坐标
	 */
	float endY;

	/**
	 * 从左往右滑动或者从右往左滑动的距离
	 */
	float distanceX;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Steering happens only when the pager's own dispatch reports the event as consumed, and
		// that result is returned unchanged.
		boolean b = super.dispatchTouchEvent(ev);
		if (b) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = ev.getX();
				startY = ev.getY();

				distanceX = 0;

				break;
			case MotionEvent.ACTION_MOVE:
				// distanceX is the x step between two moves, read before endX is overwritten; a
				// positive value means the finger moved right.
				distanceX = ev.getX() - endX;
				endX = ev.getX();
				endY = ev.getY();
				// Vertical travel from the down point that exceeds horizontal travel lets the
				// parent intercept; e.g. down (100,100), now (110,140): 40 > 10.
				if (Math.abs(endY - startY) > 0
						&& Math.abs(endY - startY) > Math.abs(endX - startX)) {
					ViewParent par = this.getParent();
					par.requestDisallowInterceptTouchEvent(false);
				} else {
					PagerAdapter adapter = this.getAdapter();
					// On the first page a rightward step lets the parent take the swipe, as does a
					// leftward step on the last page; otherwise the pager keeps it.
					if (adapter != null && this.getCurrentItem() == 0
							&& distanceX > 0) {
						ViewParent par = this.getParent();
						par.requestDisallowInterceptTouchEvent(false);
					} else if (adapter != null
							&& this.getCurrentItem() == adapter.getCount() - 1
							&& distanceX < 0) {
						ViewParent par = this.getParent();
						par.requestDisallowInterceptTouchEvent(false);
					} else {
						ViewParent par = this.getParent();
						par.requestDisallowInterceptTouchEvent(true);
					}
				}

				break;

			default:

				// Any other action, such as up or cancel, tells the parent not to intercept.
				ViewParent par = this.getParent();
				par.requestDisallowInterceptTouchEvent(true);
				break;
			}
		}

		return b;
	}

}
