/*
 * Completes a follow or unfollow request sent by the view holder. A response whose result_code is
 * 0 shows a success toast for the action (1 is follow) and broadcasts a match-data refresh. A null
 * or nonzero response, or a transport error, calls rollbackFavorite with the action, position and
 * MatchData captured when the request was sent.
 */
package com.velsaren.qandroid.ui.adapter;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.util.AndroidUtil;
import com.squareup.okhttp.Request;

final class FavoriteResultCallback extends OkHttpClientManager.ResultCallback {
    private MatchFavoriteListAdapter.MatchFavoriteViewHolder holder;
    private int action;
    /**
     * The MatchData read from the adapter when the request was sent, so a rollback restores that
     * exact object even after it has left the list.
     */
    private MatchData data;
    private int position;

    FavoriteResultCallback(MatchFavoriteListAdapter.MatchFavoriteViewHolder holder, int action, MatchData data, int position) {
        this.holder = holder;
        this.action = action;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onResponse(Object response) {
        BaseResponse result = (BaseResponse)response;
        if (result != null && result.result_code == 0) {
            Toast.makeText(holder.adapter.context, action == 1 ? "关注成功" : "取消关注成功", 1000).show();
            // 刷新后台列表数据
            AndroidUtil.sendReceiver(holder.adapter.context, "com.velsaren.qandroid.Refresh_match_data");
        } else {
            // 失败处理，回滚操作数据信息
            holder.rollbackFavorite(action, position, data);
        }
    }

    @Override
    public final void onError(Request request, Exception exception) {
        // 失败处理，回滚操作数据信息
        holder.rollbackFavorite(action, position, data);
    }
}
