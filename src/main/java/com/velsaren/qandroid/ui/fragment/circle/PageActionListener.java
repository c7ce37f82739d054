/*
 * Hooks PageAction's start and finish onto the blogger page: loadUserData runs when the action
 * starts, and the activity's loadData runs once it finishes.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.util.AndroidUtil;

final class PageActionListener implements PageAction.PageActionCallback {
	private BloggerPageActivity2 activity;

	PageActionListener(BloggerPageActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		this.activity.loadData();
	}

	@Override
	public final void onStart() {
		AndroidUtil.loadUserData(this.activity.mContent);
	}
}
