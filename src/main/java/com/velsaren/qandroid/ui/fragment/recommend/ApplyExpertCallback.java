/*
 * Handles the reply to the expert application request for ExpertCertificationActivity, and drives
 * that activity's progressBar, submitButton and showMessage directly. Every reply and every error
 * hides the progress bar. A non-null response with result_code 0 shows a toast, restores the
 * button and finishes the activity. Any other non-null response shows result_msg, or a fixed
 * fallback when result_msg is empty, and then restores the button.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.view.View;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class ApplyExpertCallback extends OkHttpClientManager.ResultCallback {
	private ExpertCertificationActivity activity;

	ApplyExpertCallback(ExpertCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object paramObject) {
		BaseResponse localBaseResponse = (BaseResponse) paramObject;
		this.activity.progressBar.setVisibility(View.GONE);
		if ((localBaseResponse != null) && (localBaseResponse.result_code == 0)) {
			Toast.makeText(this.activity.getApplicationContext(),
					"申请提交成功，请耐心等候", Toast.LENGTH_LONG).show();
			this.activity.submitButton.setEnabled(true);
			this.activity.submitButton.setText("提交审核");
			this.activity.finish();
		} else if (localBaseResponse != null) {
			this.activity
					.showMessage((StringUtil.isEmpty(localBaseResponse.result_msg)) ? "申请失败，请稍候再试"
							: localBaseResponse.result_msg);
			this.activity.submitButton.setEnabled(true);
			this.activity.submitButton.setText("提交审核");
		}
	}

	@Override
	public final void onError(Request paramRequest, Exception paramException) {
		this.activity.progressBar.setVisibility(View.GONE);
		// A transport error restores the button's enabled state and label but shows no message.
		this.activity.submitButton.setEnabled(true);
		this.activity.submitButton.setText("提交审核");

	}
}
