/*
 * Handles the remote config reply for a UserInfoDialog. It shows the config button only when the
 * reply holds at least one entry, the viewed user is not the logged-in user, and the first entry's
 * conf_enable is "0". In every other case the button's visibility is left unchanged.
 */
package com.velsaren.widget;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.ConfigResponse;
import com.squareup.okhttp.Request;

final class ConfigCallback extends OkHttpClientManager.ResultCallback {
	private UserInfoDialog owner;
	
	ConfigCallback (UserInfoDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onResponse(Object response) {
		final ConfigResponse res = (ConfigResponse) response;
		if (res == null) {
			return;
		}
		if (res.qry_conf == null) {
			return;
		}
		if (res.qry_conf.data == null) {
			return;
		}
		if (owner.userNo.equals(owner.loginUserNo)) {
			return;
		}
		if (res.qry_conf.data.size() <= 0) {
			return;
		}
		if ("0".equals(res.qry_conf.data.get(0).conf_enable)) {
			owner.configButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(Request request, Exception e) {

	}

}
