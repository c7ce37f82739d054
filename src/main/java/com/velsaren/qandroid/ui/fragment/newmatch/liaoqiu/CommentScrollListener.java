/*
 * Scroll listener on the comment list. It keeps the fragment's forceScroll flag in step with
 * whether the user is at the bottom, asks for more comments near the top, and clears the
 * new-message count and hint when the end of the list is visible.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.view.View;
import android.widget.AbsListView;

import com.velsaren.qandroid.util.Log;

/**
 * 滑动监听事件
 *
 */
final class CommentScrollListener implements AbsListView.OnScrollListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    CommentScrollListener(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // When scrolling settles or flings, forceScroll is true only if the last item is
                // visible. For example, with 20 items it needs last visible position 19.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // 控制listview加载更多后列表滑动到最后一行
                    fragment.forceScroll = true;
                } else {
                    fragment.forceScroll = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean hasData = fragment.commentAdapter != null && fragment.commentAdapter.getCount() > 0;
        // This check runs on every scroll callback, so loadMore can be called repeatedly while
        // position 0 or 1 stays on screen and the adapter has rows.
        if (firstVisibleItem < 2 && hasData) {
            Log.i(fragment.logTag, "index: " + fragment.pageIndex);
            fragment.loadMore();
        }
        // The sum equals totalItemCount when the last row is on screen, for example 15 + 5 of 20.
        // An empty list (0 + 0 == 0) also matches.
        if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
            // 如果滑到列表底端时,将强制滚动状态改为true
            fragment.forceScroll = true;
            // 重置评论筛选条件
            fragment.newMessageCount = 0;
            // 滑动到底部不显示新消息回落
            fragment.newMessageText.setVisibility(View.GONE);
        }
    }
}
