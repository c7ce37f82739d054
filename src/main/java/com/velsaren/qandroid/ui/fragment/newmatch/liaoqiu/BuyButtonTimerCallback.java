/*
 * Countdown-finish listener that re-enables the fragment's shaidanImage button and selects
 * shaidanTimer once the timer ends; QueryChatOrderCallback sets this same pair of states.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import com.velsaren.widget.TimerTextView;

/**
 * 倒计时结束回调
 *
 */
final class BuyButtonTimerCallback implements TimerTextView.OnCountdownFinishListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    BuyButtonTimerCallback(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // 定时器完成，按钮可用
        fragment.shaidanImage.setEnabled(true);
        fragment.shaidanTimer.setSelected(true);
    }
}
