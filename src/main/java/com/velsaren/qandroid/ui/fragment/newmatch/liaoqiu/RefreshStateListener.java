/*
 * Pull-to-refresh state listener that asks the host MatchDetailFragmentActivity to scroll to its
 * fixed header when the list reaches the release-to-refresh state.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh's listener
 *
 */
final class RefreshStateListener implements PullToRefreshBase.OnStateChangedListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    RefreshStateListener(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(PullToRefreshBase.State state) {
        // All other states are ignored. The cast needs the fragment to be attached to a
        // MatchDetailFragmentActivity and throws a ClassCastException for any other activity.
        if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
            MatchDetailFragmentActivity activity = (MatchDetailFragmentActivity) fragment.getActivity();
            activity.scrollToFixedHeader();
        }
    }
}
