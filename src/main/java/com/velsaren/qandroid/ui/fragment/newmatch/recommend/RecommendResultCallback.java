/*
 * Handles the HTTP result of buying a recommendation for tradeNo and drives the adapter's UI from
 * it: toasts, the shown flag, dismissing the dialog, refreshing through the listener, and opening
 * the blogger info screen. On a non-silent success it stores the returned result_val in
 * controller.emptyText, which the delayed task passes on. Silent mode skips the success toast and
 * the emptyText update, and opens the screen at once with an empty string.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.os.Handler;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BuyRecommendResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

final class RecommendResultCallback extends OkHttpClientManager.ResultCallback {

	final MatchRecommendAdapter controller;
	final String tradeNo;
	private boolean silent;

	RecommendResultCallback(MatchRecommendAdapter controller, String tradeNo, boolean silent) {
		this.controller = controller;
		this.tradeNo = tradeNo;
		this.silent = silent;
	}

	@Override
	public void onResponse(Object response1) {
		final BuyRecommendResponse response = (BuyRecommendResponse) response1;
		controller.setDialogShown(false);
		if (response == null) {
			controller.showToast("购买失败,请重试");
			controller.dismissDialog();
			return;
		}

		// Here the dialog is dismissed before handleErrorCode, and true is passed as the third
		// argument, unlike PurchaseResultCallback.
		if (response.result_code != 0) {
			controller.dismissDialog();
			controller.handleErrorCode(response.result_code, tradeNo, true);
			return;
		}

		if (!silent) {
			controller.showToast("恭喜您，购买成功");
		}
		if (controller.listener != null) {
			controller.listener.onRefresh();
			controller.listener.onLoadUserData();
		}

		if (!silent) {
			// result_val is kept only if it is non-empty and not "0"; e.g. "3" is stored, while a
			// null buy_recom, "" or "0" each store an empty string.
			if (response.buy_recom != null && !StringUtil.isEmpty(response.buy_recom.result_val) && !"0".equals(response.buy_recom.result_val)) {
				controller.emptyText = response.buy_recom.result_val;
			} else {
				controller.emptyText = "";
			}
			// emptyText is a shared adapter field that RecommendResultDelayTask reads 500 ms
			// later, so any write to it before then changes what the task passes.
			Handler handler = new Handler();
			final int delay = 500;
			handler.postDelayed(new RecommendResultDelayTask(this), delay);
		} else {
			controller.dismissDialog();
			controller.openBloggerInfo(tradeNo, "");
		}
	}



	@Override
	public void onError(Request request, Exception e1) {
		// Connection failures, or a null exception or message, show the error_1999 resource
		// string; every other error shows the failure toast, even when silent.
		if (e1 == null || e1.getMessage() == null || e1.getMessage().contains("failed to connect") || e1.getMessage().contains("Network is unreachable") || e1.getMessage().contains("unexpected end of stream on Connection") || e1.getMessage().contains("Unable to resolve")) {
			controller.showToast(AppResource.getString(controller.context, "error_1999"));
		} else {
			controller.showToast("购买失败,请重试");
		}
		controller.setDialogShown(false);
		controller.dismissDialog();
	}
}
