/*
 * Handles the reply to the expert-application status request that the fragment's
 * requestExpertApply sends. In a usable reply, status 0 shows an under-review toast, status -1
 * opens the expert certification activity, and any other status does nothing. A null reply, a
 * non-zero result code or a missing apply record shows the same network-failure toast as a
 * transport error.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.recommend;

import android.content.Intent;
import android.widget.Toast;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertCertificationActivity2;
import com.squareup.okhttp.Request;

final class ExpertApplyCallback extends OkHttpClientManager.ResultCallback {

  private MatchRecommendFragment2 fragment;

  ExpertApplyCallback(MatchRecommendFragment2 fragment) {
      this.fragment = fragment;
  }

	@Override
	public final void onResponse(Object response) {
		GetExpertApplyResponse apply = (GetExpertApplyResponse) response;
		if (apply != null && apply.result_code == 0
				&& apply.get_expert_apply != null) {
			if (apply.get_expert_apply.status == 0) {
				Toast.makeText(fragment.activity, "您的专家申请正在审核中,不能重复发起",
						Toast.LENGTH_SHORT).show();
			} else if (-1 == apply.get_expert_apply.status) {
				// 跳转到专家认证页面
				Intent intent = new Intent(fragment.activity,
						ExpertCertificationActivity2.class);
				fragment.activity.startActivity(intent);
			}
		} else {
			Toast.makeText(fragment.activity, "无法发起专家认证申请，请检查您的网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
		Toast.makeText(fragment.activity, "无法发起专家认证申请，请检查您的网络",
				Toast.LENGTH_SHORT).show();
	}

}
