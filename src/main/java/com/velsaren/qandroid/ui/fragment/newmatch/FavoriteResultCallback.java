/*
 * Receives the outcome of a FavoriteRequestTask's HTTP call. A good response shows a success
 * toast, and any failure hands control back to the task so it can undo the favourite change.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

final class FavoriteResultCallback extends OkHttpClientManager.ResultCallback {
    private FavoriteRequestTask task;

    FavoriteResultCallback(FavoriteRequestTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(Object result) {
        BaseResponse object = (BaseResponse) result;
        // A null body counts as a failure, and so does any result_code other than 0.
        if (object == null || object.result_code != 0) {
            this.task.revertFavorite(this.task.matchList);
        } else {
            Toast.makeText(task.owner.context, task.actionType == 1 ? "关注成功" : "取消关注成功", 1000).show();
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        this.task.revertFavorite(this.task.matchList);
    }
}
