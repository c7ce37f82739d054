/*
 * Opens the profile of the commenter at a list position, reading the item on each tap so it
 * reflects the adapter's current list. comment_type 1 rows are ignored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.view.View;

import com.velsaren.qandroid.io.http.response.MatchComments;
import com.velsaren.qandroid.util.AndroidUtil;

final class UserInfoClickListener implements View.OnClickListener {
	
	private MatchCommentAdapter adapter;
	private int position;
	
	UserInfoClickListener(MatchCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MatchComments comment = adapter.items.get(position);
		if (1 != comment.comment_type) {
			AndroidUtil.toUserInfo(adapter.context,
					adapter.items.get(position).user_no,
					adapter.items.get(position).is_expert);
		}
	}
	
}
