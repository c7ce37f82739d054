/*
 * Wraps a SwipeRefreshLayout around its first child ListView, listening to the list's scrolls and
 * recording where each touch starts and where it last moved. shouldLoadMore combines these: it is
 * true when the list shows its last row, loading is false, and the finger has moved up or stayed
 * put.
 */
package com.velsaren.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshLayout extends SwipeRefreshLayout implements
        AbsListView.OnScrollListener {
    private ListView listView;
    private boolean loading;
    private int downY, lastY;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children exist only after inflation, so the list is looked up during layout, once.
        // Setting this layout as its scroll listener replaces any listener the list had.
        if (listView == null && getChildCount() > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                listView = (ListView) childView;
                // Set the scroll listener
                listView.setOnScrollListener(this);
                Log.d("View", "### 找到listview");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Raw screen Y is used so the values do not shift as the content scrolls. Events
            // always continue to the superclass.
            downY = (int) ev.getRawY();
            break;
        case MotionEvent.ACTION_UP:
            if (shouldLoadMore()) {
            }
            break;

        case MotionEvent.ACTION_MOVE:
            lastY = (int) ev.getRawY();
            break;

        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean shouldLoadMore() {
        boolean isCanScroll = false;
        // 与当前可见ListView的项目总数减一进行比较
        if (listView != null && listView.getAdapter() != null) {
            isCanScroll = listView.getLastVisiblePosition() == (listView
                    .getAdapter().getCount() - 1);
        }

        // downY minus lastY is not negative when the finger ended at or above where it started;
        // for example, down at 800 and last move at 600 gives 200.
        return isCanScroll && !loading && (downY - lastY >= 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (shouldLoadMore()) {
        }
    }

    protected RefreshLayout() {
        super(null);
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
