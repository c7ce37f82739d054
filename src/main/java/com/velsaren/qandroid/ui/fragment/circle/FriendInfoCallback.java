/*
 * Fills the blogger page header and stats from a friend-info reply. It passes the friend to the
 * head view and sets the signature and the follower, recommendation and note counts. It also
 * records user_no on the activity, which RecommendClickListener later puts in its intent.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.UserFriendResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class FriendInfoCallback extends OkHttpClientManager.ResultCallback {
	private BloggerPageActivity2 activity;

	FriendInfoCallback(BloggerPageActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response) {
		UserFriendResponse user = (UserFriendResponse) response;
		if (user != null && user.get_friend != null) {
			if (this.activity.headView != null) {
				this.activity.headView.setFriend(user.get_friend);
			}
			this.activity.signatureView.setText("专家介绍："
					+ user.get_friend.signature);
			// The expand control is shown (VISIBLE, 0) only when the signature wraps past two
			// lines; otherwise it is hidden with GONE (8).
			if (this.activity.signatureView.getLineCount() > 2) {
				this.activity.expandView.setVisibility(0);
			} else {
				this.activity.expandView.setVisibility(8);
			}
			this.activity.followerNumView.setText(""
					+ user.get_friend.follower_num);
			this.activity.recomNumView.setText(""
					+ user.get_friend.recom_num);
			this.activity.noteNumView.setText(""
					+ user.get_friend.note_num);
			// An empty user_no keeps whatever userNo the activity already had.
			if (!StringUtil.isEmpty(user.get_friend.user_no)) {
				this.activity.userNo = user.get_friend.user_no;
			}
		}
	}

	@Override
	public final void onError(Request request, Exception e) {
	}
}
