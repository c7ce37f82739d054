/*
 * Handles the HTTP result of creating a service order for the adapter, in the same way as the
 * purchase callback. Every response first clears the dialog's loading state. A null body or a
 * missing trade number shows the failure toast, and non-zero result codes go to
 * handleServiceError. On success the user data is reloaded and the list refreshed. The match
 * detail then opens immediately when silent, or after 500 ms through RecommendRetryTask.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Handler;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JiepanCrtUserServiceResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

/**
 * 创建解盘服务
 * 
 */
final class CreateServiceCallback extends OkHttpClientManager.ResultCallback {
	final MatchRecommendAdapter owner;
	private boolean silent;
	final String recomId;

	CreateServiceCallback(MatchRecommendAdapter ctx, boolean silent, String recomId) {
		this.owner = ctx;
		this.silent = silent;
		this.recomId = recomId;
	}

	@Override
	public void onResponse(Object obj) {
		JiepanCrtUserServiceResponse response = (JiepanCrtUserServiceResponse) obj;
		owner.setBuyDialogLoading(false);

		if (response == null) {
			owner.showToast("购买失败,请重试");
			owner.dismissDialog();
		} else if (response.result_code != 0) {
			owner.dismissDialog();
			owner.handleServiceError(response.result_code, recomId, false);

		} else if (response.crt_user_service != null && !StringUtil.isEmpty(response.crt_user_service.trade_no) || silent) {
			// 购买成功
			if (!silent) {
				owner.showToast("恭喜您，购买成功");
			}
			if (owner.callback != null) {
				owner.callback.onLoadUserData();
				owner.callback.onRefresh();
			}

			if (!silent) {
				final Handler handler = new Handler();
				handler.postDelayed(new RecommendRetryTask(this), 500);
			} else {
				owner.dismissDialog();
				owner.openMatchDetail(recomId);
			}
		} else {
			owner.showToast("购买失败,请重试");
			owner.dismissDialog();
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		if (e != null && e.getMessage() != null
				&& !e.getMessage().contains("failed to connect")
				&& !e.getMessage().contains("Network is unreachable")
				&& !e.getMessage().contains("unexpected end of stream on Connection")
				&& !e.getMessage().contains("Unable to resolve")) {
			// A silent request hides only this generic failure toast. Connection-type failures
			// still show error_1999.
			if (!silent)
				owner.showToast("购买失败,请重试");
		} else {
			owner.showToast(AppResource.getString(owner.context, "error_1999"));
		}
		owner.setBuyDialogLoading(false);
		owner.dismissDialog();
	}
}
