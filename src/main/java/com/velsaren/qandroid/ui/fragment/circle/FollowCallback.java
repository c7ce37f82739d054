/*
 * Applies a successful follow reply to BloggerUserAdapter. It shows a toast, marks the row at the
 * stored position as a friend, redraws, and asks PeopleAttentionActivity to refresh the other tab.
 * Failed replies and errors change nothing.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

/**
 * 关注回调.
 */
final class FollowCallback extends OkHttpClientManager.ResultCallback {
    private BloggerUserAdapter adapter;
    private int position;


    FollowCallback(BloggerUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onResponse(Object response) {
        BaseResponse result = (BaseResponse) response;

        if (adapter.context != null && result != null && result.result_code == 0) {
            Toast.makeText(adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
            // 1：关注
            adapter.bloggers.get(position).is_friend = 1;
            adapter.notifyDataSetChanged();
            // viewType 0 refreshes tab 1 and viewType 1 refreshes tab 0; any other value refreshes
            // neither.
            if (adapter.viewType == 0) {
                adapter.activity.refreshTab(1);
            }

            if (1 == adapter.viewType) {
                adapter.activity.refreshTab(0);
            }
        }
    }


    @Override
    public void onError(Request request, Exception e) {
    }
}
