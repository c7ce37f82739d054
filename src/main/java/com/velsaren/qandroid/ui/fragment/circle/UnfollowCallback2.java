/*
 * Handles the reply to an unfollow request from one row of the circle list, undoing what
 * FollowCallback2 sets. On success it clears the item's follow_flag and restores the row's button
 * to the circle_lv_border background and its follow text. It then shows a toast.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.squareup.okhttp.Request;

/*
 * 取消关注回调
 */
final class UnfollowCallback2 extends OkHttpClientManager.ResultCallback {
	private CircleListAdapter2 adapter;
	/**
	 * Same index rule as FollowCallback2: position must still match the entry in
	 * adapter.circleList when the reply arrives.
	 */
	private int position;
	private CircleListAdapter2.CircleViewHolder holder;

	UnfollowCallback2(CircleListAdapter2 adapter, int position,
			CircleListAdapter2.CircleViewHolder holder) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onResponse(Object response) {
		BaseResponse br = (BaseResponse) response;
		// Null or failed replies, and request errors, leave the row unchanged.
		if (br != null && br.result_code == 0) {
			this.adapter.circleList.get(this.position).follow_flag = 0;
			this.holder.followButton
					.setBackgroundResource(R.drawable.circle_lv_border);
			this.holder.followButton.setText("关注");
			Toast.makeText(this.adapter.context, "取消关注成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
	}
}
