/*
 * Listener given to BindToastDialog that finishes the activity held by the given
 * MatchLiaoQiuFragment1 when an abolish-bind is confirmed; it keeps no other state.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import com.velsaren.widget.BindToastDialog;

/**
 * 取消绑定的回调
 *
 */
final class AbolishBindCallback implements BindToastDialog.AbolishBindListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    AbolishBindCallback(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void abolishBind() {
        fragment.activity.finish();
    }
}
