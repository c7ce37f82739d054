/*
 * Handles the result of an app update check for CorreLationFootBallActivity. When the response
 * reports an update and carries a download URL, it shows an UpdateDialog built on the activity's
 * mContent. Errors are ignored.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CheckUpdateResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.UpdateDialog;
import com.squareup.okhttp.Request;

final class UpdateCheckCallback extends OkHttpClientManager.ResultCallback {

	UpdateCheckCallback(CorreLationFootBallActivity activity) {
		this.activity = activity;
	}

	private CorreLationFootBallActivity activity;

	/**
	 * Failures are swallowed, so no dialog or message appears.
	 */
	@Override
	public final void onError(Request request, Exception e) {
	}

	@Override
	public final void onResponse(Object response) {
		CheckUpdateResponse updateResponse = (CheckUpdateResponse) response;
		// All four conditions must hold: a non-null response, a non-null check_update, app_update
		// equal to 1 and a non-empty app_url. Otherwise nothing is shown.
		if (updateResponse != null && updateResponse.check_update != null
				&& 1 == updateResponse.check_update.app_update && !StringUtil.isEmpty(updateResponse.check_update.app_url)) {
			UpdateDialog updateDialog = new UpdateDialog(activity.mContent,
					updateResponse.check_update.app_desc,
					updateResponse.check_update.app_url,
					updateResponse.check_update.is_forse);
			// setCancelable(false) stops the back key and outside taps from dismissing the dialog.
			updateDialog.setCancelable(false);
			updateDialog.show();
		}
	}

}
