/*
 * Mirror of HeadFollowCallback for unfollowing. On success it shows a toast and resets
 * friendInfo.is_friend to 0, so the next header click follows again. It also restores the follow
 * label to the app main colour and its follow text.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

final class HeadUnfollowCallback extends OkHttpClientManager.ResultCallback {
	private BloggerPageHeadView headView;

	HeadUnfollowCallback(BloggerPageHeadView headView) {
		super();
		this.headView = headView;
	}

	@Override
	public final void onResponse(Object response) {
		BaseResponse br = (BaseResponse) response;
		// Any other reply, and any request failure, changes nothing.
		if (br != null && br.result_code == 0) {
			Toast.makeText(this.headView.activity, "取消关注成功", 0).show();
			this.headView.friendInfo.is_friend = 0;
			this.headView.followText.setTextColor(this.headView.activity
					.getResources().getColor(R.color.app_main_color));
			this.headView.followText.setText("关注");
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
	}
}
