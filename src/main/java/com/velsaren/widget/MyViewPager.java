/*
 * A ViewPager that, after handling each touch event, tells its parent whether it may intercept the
 * rest of the gesture. Mostly vertical drags and horizontal drags past the first or last page
 * release the parent; other handled moves and events keep the parent from intercepting. All of
 * this only runs when the pager itself reports the event as handled.
 */
package com.velsaren.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float downX;
    private float downY;
    private float deltaX;
    private float lastX;
    private float lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The pager processes the event first; the parent rules below apply only when it returns
        // true.
        boolean handled = super.dispatchTouchEvent(event);
        if (handled) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for comparing vertical and horizontal travel.
                downX = event.getX();
                downY = event.getY();
                deltaX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal change since the previous move; positive means the finger moved
                // right.
                deltaX = event.getX() - lastX;
                lastX = event.getX();
                lastY = event.getY();
                // Vertical travel larger than horizontal from the down point, e.g. 30 versus 10
                // pixels, lets a vertically scrolling parent take over.
                if (Math.abs(lastY - downY) > 0
                        && Math.abs(lastY - downY) > Math.abs(lastX - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                // let the parent take over when swiping past the first or last page
                PagerAdapter adapter = getAdapter();
                // deltaX > 0 on page 0, or deltaX < 0 on the last page, pushes past the end; &&
                // binds tighter than ||, so each side is a complete condition.
                if (adapter != null && getCurrentItem() == 0
                        && deltaX > 0
                        || adapter != null
                        && getCurrentItem() == adapter.getCount() - 1
                        && deltaX < 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                // Actions other than down and move, including up and cancel, also block parent
                // interception.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        return handled;
    }
}
