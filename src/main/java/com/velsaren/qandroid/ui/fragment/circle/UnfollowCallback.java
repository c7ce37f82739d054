/*
 * Applies a successful unfollow reply to BloggerUserAdapter. It shows a toast, clears is_friend on
 * the stored row, and removes that row when sourceType is 1 and viewType is 0. It then redraws and
 * refreshes the other tab of PeopleAttentionActivity. Failures and errors leave everything
 * unchanged.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

/**
 * 取消关注回调.
 */
final class UnfollowCallback extends OkHttpClientManager.ResultCallback {
    private BloggerUserAdapter adapter;
    private int position;


    UnfollowCallback(BloggerUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onResponse(Object response) {
        BaseResponse result = (BaseResponse) response;

        if (adapter.context != null && result != null && result.result_code == 0) {
            Toast.makeText(adapter.context, "取消关注成功", Toast.LENGTH_SHORT).show();
            // 0：取消关注
            adapter.bloggers.get(position).is_friend = 0;
            // is_friend is reset before the removal, so the removed object also holds 0. The
            // position was stored at bind time, and removing the row shifts the later rows up by
            // one.
            if (1 == adapter.sourceType && adapter.viewType == 0) {
                adapter.bloggers.remove(position);
            }

            adapter.notifyDataSetChanged();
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
