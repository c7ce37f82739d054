/*
 * Handles the chat-order query reply for MatchLiaoQiuFragment1 by deciding which share buttons are
 * shown and enabled. A failed reply or a network error hides shareLayout and disables both the
 * shaidan and recommend buttons. A good reply enables each button only when the server allows it
 * and its countdown is not running, then calls updateShareTimers.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.view.View;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.QryChatOrderResponse;
import com.squareup.okhttp.Request;

/**
 * 查询当前赛事是否存在晒单、推荐、并决定是否显示分享按钮。
 *
 */
final class QueryChatOrderCallback extends OkHttpClientManager.ResultCallback {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    QueryChatOrderCallback(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(Object response) {
        QryChatOrderResponse result = (QryChatOrderResponse) response;
        // A null reply, a non-zero result_code or a missing qry_chat_orders all count as failure.
        // Each leaves the same disabled, unselected state that onError sets.
        if (null == result || 0 != result.result_code || null == result.qry_chat_orders) {
            // 查询失败，星推,秀单不可用
            fragment.shareLayout.setVisibility(View.GONE);
            fragment.shaidanImage.setEnabled(false);
            fragment.recommendImage.setEnabled(false);
            fragment.recommendTimer.setSelected(false);
            fragment.shaidanTimer.setSelected(false);
            return;
        }
        // When has_order is not 1, the shaidan button keeps whatever state it already had.
        if (1 == result.qry_chat_orders.has_order) {
            if (fragment.shaidanTimer.isRunning) {
                fragment.shaidanImage.setEnabled(false);
                fragment.shaidanTimer.setSelected(false);
            } else {
                fragment.shaidanImage.setEnabled(true);
                fragment.shaidanTimer.setSelected(true);
            }
        }
        // shareLayout is shown only when both is_recom and is_expert are 1. Otherwise it is
        // hidden, even if has_order enabled the shaidan button.
        if (1 == result.qry_chat_orders.is_recom &&
                1 == result.qry_chat_orders.is_expert) {
            fragment.shareLayout.setVisibility(View.VISIBLE);
            // A running countdown keeps the button disabled; ExpertButtonTimerCallback enables it
            // when the timer finishes.
            if (fragment.recommendTimer.isRunning) {
                fragment.recommendImage.setEnabled(false);
                fragment.recommendTimer.setSelected(false);
            } else {
                fragment.recommendImage.setEnabled(true);
                fragment.recommendTimer.setSelected(true);
            }
        } else {
            fragment.shareLayout.setVisibility(View.GONE);
        }

        // 刷新分享按钮(星推/秀单)
        fragment.updateShareTimers();
    }

    @Override
    public void onError(Request request, Exception e) {
        fragment.shareLayout.setVisibility(View.GONE);
        fragment.shaidanImage.setEnabled(false);
        fragment.recommendImage.setEnabled(false);
        fragment.recommendTimer.setSelected(false);
        fragment.shaidanTimer.setSelected(false);
    }
}
