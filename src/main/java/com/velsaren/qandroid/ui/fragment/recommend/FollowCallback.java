/*
 * After a follow request returns result_code 0, marks the expert at the captured adapter position
 * as followed (is_friend = 1), shows a toast and redraws the list.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

final class FollowCallback extends OkHttpClientManager.ResultCallback {
    private ExpertDataAdapter adapter;
    /**
     * Index into adapter.items fixed when the request was sent; the list must still hold that
     * expert at this index when the reply arrives.
     */
    private int position;

    FollowCallback(ExpertDataAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        // A null context skips all UI work, so nothing is shown or changed.
        if (adapter.context != null && response != null && response.result_code == 0) {
            Toast.makeText(adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
            adapter.items.get(position).is_friend = 1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Request request, Exception e) {

    }
}
