/*
 * Touch listener that hides the fragment's panel on every touch and returns false, so the touched
 * view still handles the event itself.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件处理
 *
 */
final class FragmentTouchListener implements View.OnTouchListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    FragmentTouchListener(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hidePanel();
        return false;
    }
}
