/*
 * Applies a successful follow reply to the blogger page header. It shows a toast and sets
 * friendInfo.is_friend to 1, so the next FriendToggleListener click unfollows. It then switches
 * the follow label to its followed colour and text.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

final class HeadFollowCallback extends OkHttpClientManager.ResultCallback {
	private BloggerPageHeadView headView;

	HeadFollowCallback(BloggerPageHeadView headView) {
		super();
		this.headView = headView;
	}

	@Override
	public final void onResponse(Object response) {
		BaseResponse br = (BaseResponse) response;
		// A null reply, a non-zero result_code or a failed request (onError is empty) leaves
		// is_friend and the label as they were.
		if (br != null && br.result_code == 0) {
			Toast.makeText(this.headView.activity, "关注成功", 0).show();
			this.headView.friendInfo.is_friend = 1;
			this.headView.followText.setTextColor(this.headView.activity
					.getResources().getColor(R.color.circle_follow_text_normal));
			this.headView.followText.setText("已关注");
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
	}
}
