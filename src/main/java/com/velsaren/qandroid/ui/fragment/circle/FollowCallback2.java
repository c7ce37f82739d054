/*
 * Handles the server reply to a follow request made from one row of the circle list. On success it
 * marks the list item as followed, restyles that row's follow button and shows a toast. When the
 * reply also carries a result_val that is non-empty and not "0", it calls showJinBiDialog with
 * that value. UnfollowCallback2 reverses the same item and button state.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AddCircleFollowResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

/*
 * 关注回调
 */
final class FollowCallback2 extends OkHttpClientManager.ResultCallback {
	private CircleListAdapter2 adapter;
	/**
	 * Index into adapter.circleList captured when the request was sent. It must still point at the
	 * same entry when the reply arrives, because follow_flag is written by index.
	 */
	private int position;
	private CircleListAdapter2.CircleViewHolder holder;

	FollowCallback2(CircleListAdapter2 adapter, int position,
			CircleListAdapter2.CircleViewHolder holder) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onResponse(Object response) {
		AddCircleFollowResponse addCircleFollow = (AddCircleFollowResponse) response;
		// A null reply or a non-zero result_code leaves the item and the button untouched.
		if (addCircleFollow != null) {
			if (addCircleFollow.result_code == 0) {
				this.adapter.circleList.get(this.position).follow_flag = 1;
				this.holder.followButton
						.setBackgroundResource(R.drawable.circle_item_highlight);
				this.holder.followButton.setText("已关注");
				Toast.makeText(this.adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
			}
			// showJinBiDialog runs only on success with a non-empty result_val other than "0". For
			// example, "5" shows it and "0" does not.
			if (addCircleFollow.result_code == 0
					&& addCircleFollow.add_circle_follow != null
					&& !StringUtil
							.isEmpty(addCircleFollow.add_circle_follow.result_val)
					&& !"0"
							.equals(addCircleFollow.add_circle_follow.result_val)) {
				AndroidUtil.showJinBiDialog(this.adapter.context,
						addCircleFollow.add_circle_follow.result_val);
			}
		}
	}

	/**
	 * Request failures are ignored, so the button keeps its previous state.
	 */
	@Override
	public final void onError(Request request, Exception e) {
	}
}
