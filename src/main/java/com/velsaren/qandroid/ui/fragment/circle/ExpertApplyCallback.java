/*
 * Handles the server reply to an expert-application status query for InfoCirclePageFragment. Both
 * success and error paths enable applyIcon again before showing a toast or opening
 * ExpertCertificationActivity2.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity2;
import com.squareup.okhttp.Request;

final class ExpertApplyCallback extends OkHttpClientManager.ResultCallback {
	private InfoCirclePageFragment fragment;

	ExpertApplyCallback(InfoCirclePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {
		GetExpertApplyResponse responseObject = (GetExpertApplyResponse) response;
		// Re-enabled first on every reply, so the icon can be tapped again whatever the outcome.
		this.fragment.applyIcon.setEnabled(true);
		if (responseObject != null && responseObject.result_code == 0 && responseObject.get_expert_apply != null) {
			// Status 0 shows a toast and status -1 opens the certification screen. Any other
			// status gives no feedback at all.
			if (0 == responseObject.get_expert_apply.status) {
				Toast.makeText(this.fragment.activity, "您的专家申请正在审核中,不能重复发起", Toast.LENGTH_SHORT).show();
			} else if (-1 == responseObject.get_expert_apply.status) {
				Intent intent = new Intent(this.fragment.activity, ExpertCertificationActivity2.class);
				this.fragment.activity.startActivity(intent);
			}
		} else {
			Toast.makeText(this.fragment.activity, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
		this.fragment.applyIcon.setEnabled(true);
		Toast.makeText(this.fragment.activity, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT).show();
	}
}
