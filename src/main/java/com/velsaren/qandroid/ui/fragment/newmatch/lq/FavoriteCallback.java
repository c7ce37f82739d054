/*
 * Handles the reply to a favorite add or remove request started by FavoriteRunnable, and updates
 * the detail screen that the runnable holds. A transport error, a null body or a nonzero
 * result_code calls the runnable's showFailure, which reverts the optimistic change. Success shows
 * a toast and broadcasts a match-data refresh.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.lq;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.squareup.okhttp.Request;

class FavoriteCallback extends OkHttpClientManager.ResultCallback {

    final FavoriteRunnable runnable;

    FavoriteCallback(FavoriteRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResponse(Object object) {
        handleResponse((BaseResponse) object);
    }

    @Override
    public void onError(Request request, Exception exception) {
        this.runnable.showFailure();
    }

    public void handleResponse(BaseResponse baseObj) {
        // All UI work is skipped once onDestroy has set mContent to null or the activity is
        // finishing.
        if (this.runnable.activity.mContent != null && !this.runnable.activity.mContent.isFinishing()) {
            if (baseObj == null || baseObj.result_code != 0) {
                this.runnable.showFailure();
            } else {
                Toast.makeText(this.runnable.activity.mContent, this.runnable.type == 0 ? "关注成功" : "取消关注成功", 1000).show();
                AndroidUtil.sendReceiver(this.runnable.activity.mContent, "com.velsaren.qandroid.Refresh_match_data");
            }
        }
    }
}
