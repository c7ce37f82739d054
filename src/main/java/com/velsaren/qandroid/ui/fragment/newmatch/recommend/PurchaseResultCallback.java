/*
 * Handles the HTTP result of the crt_user_service request and turns it into UI steps on the
 * adapter: toasts, the shown flag, refreshing the list and user data, and opening the match detail
 * for productId. Every outcome clears the shown flag and ends with the dialog dismissed, either at
 * once or after a 500 ms delay. In silent mode the success toast and the missing trade number
 * check are skipped, and the detail opens immediately.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.os.Handler;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JiepanCrtUserServiceResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

final class PurchaseResultCallback extends OkHttpClientManager.ResultCallback {

	final MatchRecommendAdapter controller;
	final String productId;
	/**
	 * When true, the success toast and onError's generic failure toast are suppressed, and the
	 * detail screen opens without delay.
	 */
	private boolean silent;

	PurchaseResultCallback(MatchRecommendAdapter controller, boolean silent, String productId) {
		this.controller = controller;
		this.silent = silent;
		this.productId = productId;
	}

	@Override
	public void onResponse(Object response1) {
		final JiepanCrtUserServiceResponse response = (JiepanCrtUserServiceResponse) response1;
		// The flag is reset first so that every branch below leaves it false.
		controller.setDialogShown(false);
		if (response == null) {
			controller.showToast("购买失败,请重试");
			controller.dismissDialog();
			return;
		}

		if (response.result_code != 0) {
			controller.handleErrorCode(response.result_code, productId, false);
			controller.dismissDialog();
			return;
		}

		// A missing crt_user_service or an empty trade_no counts as failure only when not silent;
		// in silent mode the flow continues as a success.
		if ((response.crt_user_service == null || StringUtil.isEmpty(response.crt_user_service.trade_no)) && !silent) {
			controller.showToast("购买失败,请重试");
			controller.dismissDialog();
			return;
		}

		if (!silent) {
			controller.showToast("恭喜您，购买成功");
		}
		if (controller.listener != null) {
			controller.listener.onRefresh();
			controller.listener.onLoadUserData();
		}


		// A non-silent success hands dismissal and opening the detail to PurchaseResultDelayTask
		// after 500 ms; new Handler() binds to the calling thread's Looper, so this must run on a
		// thread that has one.
		if (!silent) {
			Handler handler = new Handler();
			final int delay = 500;
			handler.postDelayed(new PurchaseResultDelayTask(this), delay);
		} else {
			controller.dismissDialog();
			controller.openMatchDetail(productId);
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		// A null exception or message, or a message with one of the listed connection phrases,
		// shows the error_1999 resource string even when silent; any other error toasts only when
		// not silent.
		if (e == null || e.getMessage() == null || e.getMessage().contains("failed to connect") || e.getMessage().contains("Network is unreachable") || e.getMessage().contains("unexpected end of stream on Connection") || e.getMessage().contains("Unable to resolve")) {
			controller.showToast(AppResource.getString(controller.context, "error_1999"));
		} else {
			if (!silent) {
				controller.showToast("购买失败,请重试");
			}
		}
		controller.setDialogShown(false);
		controller.dismissDialog();
	}
}
