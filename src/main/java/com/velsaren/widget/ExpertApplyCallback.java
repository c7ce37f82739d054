/*
 * Handles the answer to the direct combat application by toasting a fixed success message when
 * result_code is 0, or the server's result_msg otherwise, and then closing the owning
 * CombatPopDialog.
 */
package com.velsaren.widget;

import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

final class ExpertApplyCallback extends OkHttpClientManager.ResultCallback {

	private CombatPopDialog dialog;

	ExpertApplyCallback(CombatPopDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onError(Request request, Exception exception) {
	
	}

	@Override
	public final void onResponse(Object data) {
		// The cast matches the BaseResponse class passed to getAsyn when the request was made.
		BaseResponse response = (BaseResponse) data;
		String msg = "";
		if (response.result_code == 0) {
			msg = "认证成功";
		} else {
			msg = response.result_msg;
		}
		Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
