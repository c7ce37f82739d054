/*
 * Handles the server reply to a favorite add or remove request started by FavoriteToggleTask. A
 * success reply (result_code 0) shows a toast and broadcasts a match data refresh. A failed reply
 * or a network error calls the task's showFavoriteResult, which undoes the change made before the
 * request.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.squareup.okhttp.Request;

final class FavoriteResultCallback extends OkHttpClientManager.ResultCallback {
    private FavoriteToggleTask task;

    FavoriteResultCallback(FavoriteToggleTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(Object response) {
        BaseResponse attentionResponse = (BaseResponse) response;
        // Nothing happens while the screen is gone or finishing. onError has no such check and
        // relies only on the null test inside showFavoriteResult.
        if (task.activity.mContent != null && !task.activity.mContent.isFinishing()) {
            if (attentionResponse != null && attentionResponse.result_code == 0) {
                String message = "";
                if (task.actionType == 0) {
                    message = "关注成功";
                } else {
                    message = "取消关注成功";
                }
                Toast.makeText(task.activity.mContent, message, 1000).show();
                AndroidUtil.sendReceiver(task.activity.mContent, "com.velsaren.qandroid.Refresh_match_data");
            } else {
                task.showFavoriteResult();
            }
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        task.showFavoriteResult();
    }
}
