/*
 * Click listener that MatchCommentAdapter2 binds to one row's portrait. It reads that row from the
 * adapter's items at click time and opens the commenter's user info through AndroidUtil.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.view.View;

import com.velsaren.qandroid.util.AndroidUtil;

/**
 * Click event for comment user
 *
 */
final class CommentUserClickListener implements View.OnClickListener {
    /**
     * the adapter
     */
    private MatchCommentAdapter2 adapter;

    /**
     * position
     */
    private int position;

    /**
     * Constructor
     */
    CommentUserClickListener(MatchCommentAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Rows with comment_type 1 open nothing; the adapter shows these rows with a fixed robot
        // portrait.
        if (1 != adapter.items.get(position).comment_type) {
            AndroidUtil.toUserInfo(adapter.context, adapter.items.get(position).user_no, adapter.items.get(position).is_expert);
        }
    }
}
