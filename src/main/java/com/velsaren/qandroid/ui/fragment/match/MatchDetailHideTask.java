/*
 * Runnable that sets the activity's loading view to GONE, so it takes no layout space, when posted
 * or run.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.view.View;

final class MatchDetailHideTask implements Runnable {
	private MatchDetailFragmentActivity activity;
	
	MatchDetailHideTask(MatchDetailFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.loadingView.setVisibility(View.GONE);
	}
}
