/*
 * Routes RecommendAdapter actions to JiepanFragment. A reset reloads the fragment's data, and a
 * refresh asks the hosting JiepanActivity to request user info.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

final class JiepanActionListener implements RecommendAdapter.RecommendActionListener {

    private JiepanFragment fragment;

    JiepanActionListener(JiepanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReset() {
        fragment.loadData();
    }

    @Override
    public final void onRefresh() {
        // getActivity returns null while the fragment is not attached, so the refresh is skipped
        // then.
        JiepanActivity activity = (JiepanActivity) fragment.getActivity();
        if (activity != null) {
            activity.requestUserInfo();
        }
    }

}
