/*
 * Countdown-finish listener that re-enables the fragment's recommendImage button and selects
 * recommendTimer when the countdown ends. It does for the recommend button what
 * BuyButtonTimerCallback does for shaidan.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import com.velsaren.widget.TimerTextView;

/**
 * 专家计时器完成回调函数
 *
 */
final class ExpertButtonTimerCallback implements TimerTextView.OnCountdownFinishListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    /**
     * Constructor
     */
    ExpertButtonTimerCallback(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // 定时器完成，按钮可用
        fragment.recommendImage.setEnabled(true);
        fragment.recommendTimer.setSelected(true);
    }
}
