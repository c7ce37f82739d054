/*
 * Tells the host activity through onListPulled when the comment list's pull header reaches the
 * release-to-refresh state. The host must be a MatchDetailFragmentActivity, or the cast throws.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnStateChangedListener {
	private MatchLiaoQiuFragment fragment;

	PullRefreshListener(MatchLiaoQiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStateChanged(PullToRefreshBase.State paramState) {
		if (paramState == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
			((MatchDetailFragmentActivity) this.fragment.getActivity()).onListPulled();
		}
	}
}
