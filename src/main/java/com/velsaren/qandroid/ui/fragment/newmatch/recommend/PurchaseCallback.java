/*
 * Handles the reply to a user-service purchase for an adapter order. Each reply first clears the
 * adapter's dialog-shown flag. On success it closes and resets the adapter's controller, then
 * opens the match detail for the order: after a toast and a 500 ms delay in normal mode, or at
 * once when silent. Every failure path dismisses the dialog.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.os.Handler;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JiepanCrtUserServiceResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

final class PurchaseCallback extends OkHttpClientManager.ResultCallback {

  final MatchRecommendAdapter owner;

  /**
   * Silent mode suppresses the success toast and the delay, and also the retry toast for errors
   * that are not connection errors.
   */
  private boolean silent;

  final String orderId;

  PurchaseCallback(MatchRecommendAdapter match_recommend_adapter, boolean is_silent, String order_id) {
      owner = match_recommend_adapter;
      silent = is_silent;
      orderId = order_id;
	}

	@Override
	public final void onResponse(Object response) {
		JiepanCrtUserServiceResponse resp = (JiepanCrtUserServiceResponse) response;
        owner.setDialogShown(false);
		if (resp == null) {
            owner.showToast("购买失败,请重试");
            owner.dismissDialog();
		} else if (resp.result_code != 0) {
            // The last argument is false here, while RecommendPurchaseCallback passes true to the
            // same call.
            owner.showResultError(resp.result_code, orderId, false);
            owner.dismissDialog();
		} else if (resp.crt_user_service != null
				&& !StringUtil
						.isEmpty(resp.crt_user_service.trade_no)
				|| silent) {

			if (!silent) {
				owner.showToast("恭喜您，购买成功");
			}

			if (owner.controller != null) {
                owner.controller.close();
                owner.controller.reset();
			}

			if (!silent) {
				new Handler().postDelayed(new PurchaseDelayTask(this),
						500L);
			} else {
                owner.dismissDialog();
				owner.openMatchDetail(orderId);
			}

		} else {
            owner.showToast("购买失败,请重试");
            owner.dismissDialog();
		}
	}

	@Override
	public final void onError(Request request, Exception exception) {
		// Known connection messages, or a null exception or message, show the error_1999 resource.
		// Any other error shows the retry toast unless silent.
		if (exception != null
				&& exception.getMessage() != null
				&& !exception.getMessage().contains("failed to connect")
				&& !exception.getMessage().contains("Network is unreachable")
				&& !exception.getMessage().contains("unexpected end of stream on Connection")
				&& !exception.getMessage().contains("Unable to resolve")) {
			if (!silent) {
				owner.showToast("购买失败,请重试");
			}
		} else {
            owner.showToast(AppResource.getString(owner.context, "error_1999"));
		}
        // The flag is cleared and the dialog dismissed for both kinds of error.
        owner.setDialogShown(false);

        owner.dismissDialog();
	}
}
