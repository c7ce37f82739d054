/*
 * Opens the profile of the user at the stored row position when the avatar is clicked. It reads
 * user_no and is_expert from the adapter's current list at click time, not when the row was bound.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;

import com.velsaren.qandroid.util.AndroidUtil;

/**
 * 点击头像.
 */
final class UserInfoClickListener implements View.OnClickListener {
    private BloggerUserAdapter adapter;
    private int position;


    UserInfoClickListener(BloggerUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // 个人中心
        AndroidUtil.toUserInfo(adapter.context, adapter.bloggers.get(position).user_no, adapter.bloggers.get(position).is_expert);
    }

}
