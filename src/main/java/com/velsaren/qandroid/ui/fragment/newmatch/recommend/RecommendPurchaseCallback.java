/*
 * Handles the reply to buying a recommendation for an order. Every reply first clears the
 * adapter's dialog-shown flag. A zero result code counts as success with no further checks: the
 * controller is closed and reset, and the order is submitted with its result value. In normal mode
 * this happens after 500 ms through RecommendPurchaseDelayTask; when silent it happens at once
 * with an empty value. A null reply or a non-zero code dismisses the dialog and reports the
 * failure.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.os.Handler;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BuyRecommendResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

final class RecommendPurchaseCallback extends OkHttpClientManager.ResultCallback {

  final MatchRecommendAdapter owner;

  final String orderId;

  private boolean silent;

  RecommendPurchaseCallback(MatchRecommendAdapter match_recommend_adapter,
      String order_id, boolean is_silent) {
      owner = match_recommend_adapter;
      orderId = order_id;
      silent = is_silent;
	}

	@Override
	public final void onResponse(Object response) {
		BuyRecommendResponse resp = (BuyRecommendResponse) response;
        owner.setDialogShown(false);
		if (resp == null) {
            owner.showToast("购买失败,请重试");
            owner.dismissDialog();
		} else if (resp.result_code != 0) {
            // Here the dialog is dismissed before the error is shown, the reverse of the order in
            // PurchaseCallback. The last argument is true.
            owner.dismissDialog();
            owner.showResultError(resp.result_code, //
					orderId, true);
		} else {

			if (!silent) {
                owner.showToast("恭喜您，购买成功");
			}

			if (owner.controller != null) {
                owner.controller.close();
                owner.controller.reset();
			}

			if (!silent) {
				// buyResult carries result_val to the delayed task. A missing, empty or "0" value
				// becomes "", so "0" and null both give "".
				if (resp.buy_recom != null
						&& !StringUtil
								.isEmpty(resp.buy_recom.result_val)
						&& !"0".equals(resp.buy_recom.result_val)) {
                    owner.buyResult = resp.buy_recom.result_val;

				} else {
                    owner.buyResult = "";
				}
				new Handler().postDelayed(
						new RecommendPurchaseDelayTask(this),
						500L);
			} else {
                owner.dismissDialog();
				owner.submitRecommendResult(orderId, "");
			}
		}
	}

	@Override
	public final void onError(Request request, Exception exception) {
		// Unlike PurchaseCallback, this shows the retry toast even when silent. Known connection
		// messages, or a null exception or message, show the error_1999 resource.
		if (exception != null
				&& exception.getMessage() != null
				&& !exception.getMessage().contains("failed to connect")
				&& !exception.getMessage().contains("Network is unreachable")
				&& !exception.getMessage().contains("unexpected end of stream on Connection")
				&& !exception.getMessage().contains("Unable to resolve")) {
            owner.showToast("购买失败,请重试");
		} else {
            owner.showToast(AppResource.getString(owner.context, "error_1999"));
		}
        owner.setDialogShown(false);

        owner.dismissDialog();
	}
}
