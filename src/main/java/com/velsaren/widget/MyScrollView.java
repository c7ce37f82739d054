/*
 * A ScrollView that decides, during a drag, whether to take the gesture for itself or leave it to
 * its children. The touch-down Y is the reference for judging direction, and lastScrollY, updated
 * in onScrollChanged, tells whether the view is at its top. An optional EdgeChecker can veto
 * interception in either direction, and an optional ScrollListener is told about each scroll
 * change.
 */
package com.velsaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，可通过EdgeChecker决定是否拦截滑动。
 */
public class MyScrollView extends ScrollView {

    /**
     * Queried on each move event; a false answer makes the scroll view decline interception for
     * that direction, and with no checker set both answers count as true.
     */
    public static interface EdgeChecker {
        boolean canScrollUp();

        boolean canScrollDown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only the down event records Y, so every later move is compared against the start of
            // the gesture rather than the previous move.
            lastTouchY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float currentY = event.getY();
            if (lastTouchY < currentY) {
                // 滑向下
                boolean canScrollUp = edgeChecker != null ? edgeChecker
                        .canScrollUp() : true;
                // lastScrollY of 0 means the content is already at its top, so the drag is left to
                // the children.
                if (lastScrollY > 0 && canScrollUp) {
                    return super.onInterceptTouchEvent(event);
                } else {
                    // 父控件上没有更多的
                    return false;
                }
            } else {
                // 滑向上
                boolean canScrollDown = edgeChecker != null ? edgeChecker
                        .canScrollDown() : true;
                View scrollChild = getChildAt(0);
                // At the bottom when the child's height fits within scrollY plus visible height;
                // e.g. child 1200, height 800, scrollY 400 gives 1200 <= 1200, so no interception.
                if (scrollChild != null
                        && scrollChild.getMeasuredHeight() <= getScrollY()
                                + getHeight()) {
                    return false;
                } else {
                    if (!canScrollDown) {
                        return false;
                    } else {
                        return super.onInterceptTouchEvent(event);
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * onScrollChanged passes the new vertical offset as x and the previous vertical offset as y.
     */
    public static interface ScrollListener {
        void onScroll(MyScrollView scrollView, int x, int y);
    }

    private EdgeChecker edgeChecker;

    private ScrollListener scrollListener = null;

    private float lastTouchY;
    private int lastScrollY;

    public final void setEdgeChecker(EdgeChecker edgeChecker) {
        this.edgeChecker = edgeChecker;
    }

    public final void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScroll(this, t, oldt);
        }
        // Saved after notifying the listener so the next intercept check sees the current top
        // offset.
        lastScrollY = t;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
