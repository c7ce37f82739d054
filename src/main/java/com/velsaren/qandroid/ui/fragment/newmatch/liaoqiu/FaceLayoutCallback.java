package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.widget.chat.FaceRelativeLayout;

/**
 * 表情结果有点击: the panel is about to switch between the emoji pages and the keyboard
 *
 */
final class FaceLayoutCallback implements FaceRelativeLayout.OnFaceListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    FaceLayoutCallback(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast assumes the host is MatchDetailFragmentActivity.
     */
    @Override
    public void onReset() {
        ((MatchDetailFragmentActivity) fragment.getActivity()).scrollToFixedHeader();
    }
}
