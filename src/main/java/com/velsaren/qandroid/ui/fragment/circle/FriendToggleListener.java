/*
 * On click, follows or unfollows the blogger in the page header, choosing by friendInfo.is_friend,
 * which HeadFollowCallback and HeadUnfollowCallback update after each successful request.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.view.View;

final class FriendToggleListener implements View.OnClickListener {
	private BloggerPageHeadView headView;

	FriendToggleListener(BloggerPageHeadView headView) {
		this.headView = headView;
	}

	@Override
	public final void onClick(View v) {
		if (this.headView.friendInfo.is_friend == 1) {
			this.headView.unfollow();
		} else {
			this.headView.follow();
		}
	}
}
