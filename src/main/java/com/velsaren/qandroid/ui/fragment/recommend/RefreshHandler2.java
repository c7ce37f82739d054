/*
 * Stops the fragment's refresh indicator on any message, whatever its contents; nothing happens
 * while refreshLayout is null.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭刷新状态
 */
final class RefreshHandler2 extends Handler {
    private ExpertRecommendFragment3 fragment;

    RefreshHandler2(ExpertRecommendFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
