/*
 * Opens BloggerPageActivity for one user when the bound view is clicked. The user number and the
 * isShiZhan flag go along as intent extras under the keys "user_no" and "isShiZhan".
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;

public final class BloggerPageClickListener implements OnClickListener {
	private Context context;
	private String userNo;
	private boolean isShiZhan;

	public BloggerPageClickListener(Context context, String userNo, boolean isShiZhan) {
		this.context = context;
		this.userNo = userNo;
		this.isShiZhan = isShiZhan;
	}

	@Override
	public void onClick(View v) {
		// The Context given to the constructor both builds the intent and starts the activity.
		Intent intent = new Intent(context, BloggerPageActivity.class);
		intent.putExtra("user_no", userNo);
		intent.putExtra("isShiZhan", isShiZhan);
		context.startActivity(intent);
	}

}
