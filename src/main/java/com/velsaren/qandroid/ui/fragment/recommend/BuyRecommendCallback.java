/*
 * Turns the server reply to a recommendation purchase into toasts, dialog dismissal and navigation
 * to the blogger page for the stored key, all on MatchRecommendAdapter. On success it asks the
 * adapter's callback to reload user data and refresh. In silent mode it then opens the page at
 * once; otherwise BuyRecommendDelayTask opens it 500 ms later, reading this callback's fragment
 * and key fields.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Handler;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BuyRecommendResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

final class BuyRecommendCallback extends OkHttpClientManager.ResultCallback {
    /**
     * Package-private so BuyRecommendDelayTask can reach the adapter and key once the delay ends.
     */
    final MatchRecommendAdapter fragment;
    final String key;
    private boolean silent;

    BuyRecommendCallback(MatchRecommendAdapter fragment, String key, boolean silent) {
        this.fragment = fragment;
        this.key = key;
        this.silent = silent;
    }

    @Override
    public final void onResponse(Object obj) {
        BuyRecommendResponse response = (BuyRecommendResponse) obj;
        // Cleared before any branch, so every outcome, a null body included, ends the loading
        // state.
        this.fragment.setBuyDialogLoading(false);
        if (response == null) {
            this.fragment.showToast("购买失败,请重试");
            this.fragment.dismissDialog();
            return;
        } else if (response.result_code != 0) {
            this.fragment.dismissDialog();
            this.fragment.handleServiceError(response.result_code, this.key, true);
            return;
        } else {
            if (!this.silent) {
                this.fragment.showToast("恭喜您，购买成功");
            }
            if (this.fragment.callback != null) {
                this.fragment.callback.onLoadUserData();
                this.fragment.callback.onRefresh();
            }
            if (this.silent) {
                this.fragment.dismissDialog();
                this.fragment.openBloggerInfo(this.key, "");
                return;
            }
            // A missing buy_recom, an empty result_val or the string "0" all give an empty text;
            // any other value, e.g. "12", is passed to the blogger page.
            if (response.buy_recom == null || StringUtil.isEmpty(response.buy_recom.result_val) || "0".equals(response.buy_recom.result_val)) {
                this.fragment.emptyText = "";
            } else {
                this.fragment.emptyText = response.buy_recom.result_val;
            }
            // The new Handler posts to the calling thread's Looper.
            new Handler().postDelayed(new BuyRecommendDelayTask(this), 500);
            return;
        }
    }

    @Override
    public final void onError(Request request, Exception exception) {
        // A null exception or message, or one of the listed connection messages, shows the
        // error_1999 string resource; any other error shows the generic purchase failure text.
        if (exception == null || exception.getMessage() == null || exception.getMessage().contains("failed to connect") || exception.getMessage().contains("Network is unreachable") || exception.getMessage().contains("unexpected end of stream on Connection") || exception.getMessage().contains("Unable to resolve")) {
            this.fragment.showToast(AppResource.getString(this.fragment.context, "error_1999"));
        } else {
            this.fragment.showToast("购买失败,请重试");
        }
        this.fragment.setBuyDialogLoading(false);
        this.fragment.dismissDialog();
    }
}
