/*
 * Handles the expert application status reply for NewCircleFragment. On every reply and every
 * error it re-enables expertApplyButton, then either shows a toast or opens
 * ExpertCertificationActivity2 depending on the status.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity2;
import com.squareup.okhttp.Request;

/**
 * 专家申请状态查询回调
 */
final class NewCircleExpertCallback extends OkHttpClientManager.ResultCallback{
	
	/** 所属的界面 */
	private NewCircleFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	NewCircleExpertCallback(NewCircleFragment fragment){
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback#onResponse(java.lang.Object)
	 */
	@Override
	public final void onResponse(Object response) {
		GetExpertApplyResponse rp = (GetExpertApplyResponse) response;
		// Re-enabled before the result is checked, so every response path, including a bad one,
		// leaves the button usable.
		fragment.expertApplyButton.setEnabled(true);
		// A null response, a nonzero result_code or a missing get_expert_apply all lead to the
		// network error toast.
		if (null != rp && rp.result_code == 0 && (rp.get_expert_apply != null)) {
			// 0：审核中
			if (rp.get_expert_apply.status == 0) {
				Toast.makeText(fragment.activity, "您的专家申请正在审核中,不能重复发起", Toast.LENGTH_SHORT).show();
			} else if (-1 == rp.get_expert_apply.status) {
				// Status -1 starts the certification flow; statuses other than 0 and -1 change
				// nothing beyond the button.
				fragment.activity.startActivity(new Intent(fragment.activity, ExpertCertificationActivity2.class));
			}
		} else {
			Toast.makeText(fragment.activity, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT).show();
		}
	}

	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback#onError(com.squareup.okhttp.Request, java.lang.Exception)
	 */
	@Override
	public final void onError(Request request, Exception e) {
		// The error path also re-enables the button before showing the message.
		fragment.expertApplyButton.setEnabled(true);
		Toast.makeText(fragment.activity, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT).show();
	}
}
