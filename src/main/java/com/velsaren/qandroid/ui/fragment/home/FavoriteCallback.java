/*
 * Reports the server's answer to a follow or unfollow request for one match row. An action of 1
 * means follow and anything else means unfollow. A result_code of 0 shows a toast that matches the
 * action. A non-zero code, a null response or a network error all go to the row's onFavoriteFailed
 * with the same action.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

final class FavoriteCallback extends OkHttpClientManager.ResultCallback {
    private MatchItemView holder;
    private int action;

    FavoriteCallback(MatchItemView matchItemView, int action) {
        this.holder = matchItemView;
        this.action = action;
    }

    @Override
    public final void onResponse(Object object) {
        BaseResponse resultObject = (BaseResponse) object;
        if (resultObject != null && resultObject.result_code == 0) {
            String message;
            message = action == 1 ? "关注成功，请到比分关注查看" : "取消关注成功";
            Toast.makeText(holder.context, message, 1000).show();
        } else {
            holder.onFavoriteFailed(action);//关注比赛失败
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        holder.onFavoriteFailed(action);//关注比赛失败
    }
}
