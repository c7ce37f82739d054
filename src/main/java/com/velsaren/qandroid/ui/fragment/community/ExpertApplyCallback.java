/*
 * Handles the result of an expert application status query for the community fragment. It shows a
 * toast or opens the certification activity depending on the returned status, and shows a network
 * error toast on failure.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity;
import com.squareup.okhttp.Request;

/**
 * 专家申请状态查询回调
 */
final class ExpertApplyCallback extends OkHttpClientManager.ResultCallback{
	
	/** 所属的界面 */
	private CommunityFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment the fragment
	 */
	ExpertApplyCallback(CommunityFragment fragment){
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.velsaren.qandroid.io.http.OkHttpClientManager.ResultCallback#onResponse(java.lang.Object)
	 */
	@Override
	public final void onResponse(Object response) {
		GetExpertApplyResponse rp = (GetExpertApplyResponse) response;
		// A null response, a nonzero result_code or a missing get_expert_apply all fall to the
		// network error toast below.
		if (null != rp && rp.result_code == 0 && (rp.get_expert_apply != null)) {
			// 0：审核中
			if (rp.get_expert_apply.status == 0) {
				Toast.makeText(fragment.activity, "您的专家申请正在审核中", Toast.LENGTH_SHORT).show();
			} else if (-1 == rp.get_expert_apply.status) {
				// Status -1 opens ExpertCertificationActivity; any status other than 0 or -1 does
				// nothing.
				fragment.activity.startActivity(new Intent(fragment.activity, ExpertCertificationActivity.class));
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
		// Request failures show the same message as an unusable response.
		Toast.makeText(fragment.activity, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT).show();
	}
}
