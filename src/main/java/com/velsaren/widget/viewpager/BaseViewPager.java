/*
 * ViewPager that decides on each touch move whether its parent may intercept the gesture. Mostly
 * vertical drags, and drags past the first or last page, go to the parent; other horizontal drags
 * stay with the pager. setScrollable(false) stops the pager from taking gestures away from its
 * children.
 */
package com.velsaren.widget.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {
    private boolean interceptEnabled = true;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Horizontal change since the previous move event; its sign gives the drag direction at the
     * edges.
     */
    private float deltaX;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether this pager may take gestures away from its children. */
    public void setScrollable(boolean scrollable) {
        this.interceptEnabled = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.interceptEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gesture bookkeeping runs only after the normal dispatch, and only when some view
        // consumed the event.
        boolean handled = super.dispatchTouchEvent(ev);
        //刷新touch event的时候，让父view的去处理其中的纵向滚动事件
        if (handled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = ev.getX();
                    this.downY = ev.getY();
                    this.deltaX = 0.0f;
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.deltaX = ev.getX() - this.lastX;
                    this.lastX = ev.getX();
                    this.lastY = ev.getY();

                    // Example: down at y=100, now y=170, x moved 20; 70 > 10 and 70 > 20+40, so
                    // the parent may take the vertical scroll.
                    if (Math.abs(this.lastY - this.downY) > 10f && Math.abs(this.lastY - this.downY) > 40f + Math.abs(this.lastX - this.downX)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return handled;
                    }

                    PagerAdapter adapter = getAdapter();
                    // Dragging right on page 0, or left on the last page, has nowhere to go, so
                    // the parent is allowed to take it.
                    if ((adapter != null && getCurrentItem() == 0 && this.deltaX > 0)
                            || (adapter != null && getCurrentItem() == adapter.getCount() - 1 && this.deltaX < 0)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    //ACTION_UP, ACTION_CANCEL, ACTION_OUTSIDE
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once the pager itself handles a touch, the parent is kept from intercepting.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }
}
