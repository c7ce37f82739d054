/*
 * ScrollView that reports scroll offsets to a listener and decides, for each move, whether to take
 * touch events from its children. It stores the latest vertical offset from onScrollChanged and
 * the y of the down event. A move is compared with that down point to find the drag direction. A
 * downward pull is intercepted only when the view is scrolled away from the top and the optional
 * ScrollChangeListener allows it. An upward push is refused at the bottom or when disallowed, and
 * otherwise ScrollView decides.
 */
package com.velsaren.qandroid.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;
    private ScrollChangeListener scrollChangeListener;
    /**
     * Last vertical scroll offset; 0 means the content is at the top.
     */
    private int y;
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        // Stored so onInterceptTouchEvent can tell whether the view is at the top.
        this.y = t;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;

    }

    /**
     * Y of the last down event, used as the reference for every following move.
     */
    private float currentY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //产生down事件的时候
                currentY = ev.getY();
                intercept = super.onInterceptTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                //产生move事件的时候
                float moveY = ev.getY();
                // The comparison is against the down point, not the previous move, so direction
                // covers the whole gesture; equal values count as upward.
                if (currentY < moveY) {
                    //下拉
                    boolean canScroll;
                    if (scrollChangeListener != null) {
                        canScroll = scrollChangeListener.getCanScroll();
                    } else {
                        canScroll = true;
                    }

                    // At the top (y is 0), downward pulls are never intercepted and stay with the
                    // children.
                    if (y>0&&canScroll) {
                        intercept = super.onInterceptTouchEvent(ev);
                    } else {
                        intercept = false;

                    }

                } else {
                    //上拉
                    boolean canUpScroll;
                    if (scrollChangeListener != null) {
                        canUpScroll = scrollChangeListener.getCanUpScroll();
                    } else {
                        canUpScroll = true;
                    }
                    View child = MyScrollView.this.getChildAt(0);
                    // Bottom test example: child height 2000, view height 800, scrollY 1200 gives
                    // 2000 <= 2000, so the view is at the bottom and does not intercept.
                    if (child != null && child.getMeasuredHeight() <= getScrollY() + getHeight()) {
                        intercept = false;
                        //滚动到底部
                    } else if (!canUpScroll) {
                        intercept = false;
                    } else {
                        intercept = super.onInterceptTouchEvent(ev);
                    }
                }

                break;

            // Down is handled above, so this branch covers up, cancel and other actions, all left
            // to ScrollView's own logic.
            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercept;
    }

    public interface ScrollViewListener {
        void onScrollChanged(MyScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }

    /**
     * Without a listener, both checks default to true.
     */
    public interface ScrollChangeListener {
        boolean getCanScroll();
        boolean getCanUpScroll();
    }
}
