/*
 * Handles the HTTP result of a recommendation purchase for the adapter, and every response first
 * clears the buy dialog's loading state. A null body shows the failure toast, and a non-zero
 * result_code goes to handleBuyError; both close the dialog. On success the recommendation is
 * marked bought and the adapter's callback reloads user data and refreshes. The detail screen then
 * opens at once when silent, or after 500 ms through BuyReturnTask, which reads owner, recomId and
 * isRetry from this object.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Handler;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BuyRecommendResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

final class BuyRetryCallback extends OkHttpClientManager.ResultCallback {
	final MatchRecommendAdapter owner;
	final String recomId;
	final boolean isRetry;
	/**
	 * When true, the success toast and result text are skipped and the detail screen opens with an
	 * empty text and no delay.
	 */
	private boolean silent;

	BuyRetryCallback(MatchRecommendAdapter ctx, String recomId, boolean isRetry, boolean silent) {
		this.owner = ctx;
		this.recomId = recomId;
		this.isRetry = isRetry;
		this.silent = silent;
	}

	@Override
	public final void onResponse(Object obj) {
		BuyRecommendResponse response = (BuyRecommendResponse) obj;
		owner.setBuyDialogLoading(false);
		if (response == null) {
			owner.showToast("购买失败,请重试");
			owner.dismissDialog();
		} else if (response.result_code != 0) {
			owner.dismissDialog();
			owner.handleBuyError(response.result_code, recomId, true,
					isRetry);
		} else {
			// 购买成功
			owner.markBought(recomId);

			if (!silent) {
				owner.showToast("恭喜您，购买成功");
			}
			if (owner.callback != null) {
				owner.callback.onLoadUserData();
				owner.callback.onRefresh();
			}

			if (!silent) {
					// 购买成功，返回结果提示
					if (response.buy_recom != null
							&& !StringUtil
									.isEmpty(response.buy_recom.result_val)
							&& !"0".equals(response.buy_recom.result_val)) {
						// The text is stored on the adapter because BuyReturnTask reads it only
						// when it runs. Only a non-empty value other than "0" is kept; "0" or null
						// leaves "".
						owner.emptyText = response.buy_recom.result_val;
					} else {
						owner.emptyText = "";
					}
					final Handler handler = new Handler();
					handler.postDelayed(new BuyReturnTask(this), 500);
			} else {
				owner.dismissDialog();
				owner.openBloggerInfoCombat(recomId, "", isRetry);
			}
		}

	}

	@Override
	public final void onError(Request request, Exception e) {

		// A null exception or message, or a message containing any of the listed connection
		// phrases, shows the error_1999 string resource. Any other message shows the
		// purchase-failed toast, whether or not the request is silent.
		if (e != null
				&& e.getMessage() != null
				&& !e.getMessage().contains("failed to connect")
				&& !e.getMessage().contains("Network is unreachable")
				&& !e.getMessage().contains(
						"unexpected end of stream on Connection")
				&& !e.getMessage().contains("Unable to resolve")) {
			owner.showToast("购买失败,请重试");
		} else {
			owner.showToast(AppResource.getString(owner.context, "error_1999"));
		}
		owner.setBuyDialogLoading(false);
		owner.dismissDialog();
	}
}
