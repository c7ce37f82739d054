/*
 * Reloads coupons and then the user data for the fragment's activity, both through AndroidUtil;
 * the fragment is kept only to reach that activity.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.velsaren.qandroid.util.AndroidUtil;

/**
 * 延迟刷新优惠券
 */
final class DelayedRefreshRunnable implements Runnable {
    private ExpertRecommendFragment fragment;

    DelayedRefreshRunnable(ExpertRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // 重新获取优惠券
        AndroidUtil.loadCoupons();
        // 刷新用户信息
        AndroidUtil.loadUserData(fragment.activity);
    }
}
