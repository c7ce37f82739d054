/*
 * Handles the reply to the expert-apply status query made for ExpertRecommendFragment3. Both
 * onResponse and onError first re-enable the fragment's expertButton. A failure shows a network
 * toast, while a valid reply is acted on by status: a toast for 0, or ExpertCertificationActivity2
 * opened for -1.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.squareup.okhttp.Request;

/**
 * 专家申请回调
 * 
 */
final class ExpertApplyStatusCallback extends OkHttpClientManager.ResultCallback {
	/**
	 * 推荐专家Fragment对象
	 */
	private ExpertRecommendFragment3 fragment;

	/**
	 * 构造函数
	 * 
	 * @param expertRecommendFragment3
	 *            推荐专家Fragment对象
	 */
	ExpertApplyStatusCallback(ExpertRecommendFragment3 expertRecommendFragment3) {
		this.fragment = expertRecommendFragment3;
	}

	@Override
	public final void onResponse(Object response) {
		GetExpertApplyResponse res = (GetExpertApplyResponse) response;
		// Done before any check so the button is enabled again even when the reply is rejected.
		fragment.expertButton.setEnabled(true);
		// A null reply, a nonzero result_code or a missing get_expert_apply are all reported like
		// a network failure.
		if (res == null || res.result_code != 0 || res.get_expert_apply == null) {
			Toast.makeText(fragment.activity, "无法发起专家认证申请，请检查您的网络",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Any status other than 0 or -1 leads to no action.
		if (res.get_expert_apply.status == 0) {
			// 正在审核
			Toast.makeText(fragment.activity, "您的专家申请正在审核中,不能重复发起",
					Toast.LENGTH_SHORT).show();
		} else if (-1 == res.get_expert_apply.status) {
			// 没提交过
			Intent intent = new Intent(fragment.activity,
					ExpertCertificationActivity2.class);
			fragment.activity.startActivity(intent);
		}
	}

	@Override
	public final void onError(Request request, Exception exception) {
		fragment.expertButton.setEnabled(true);
		Toast.makeText(fragment.activity, "无法发起专家认证申请，请检查您的网络", Toast.LENGTH_SHORT)
				.show();
	}
}
