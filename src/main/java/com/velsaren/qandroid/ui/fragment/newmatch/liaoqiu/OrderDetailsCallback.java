/*
 * Share-click listener for MatchCommentAdapter rows that opens WebActivity on the order-details
 * page for the clicked order.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.liaoqiu;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.activity.WebActivity;

/**
 * on click event of order details
 *
 */
final class OrderDetailsCallback implements MatchCommentAdapter.OnShareClickListener {
    /**
     * the fragment
     */
    private MatchLiaoQiuFragment1 fragment;

    OrderDetailsCallback(MatchLiaoQiuFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareClick(String oid, String key, String uid) {
        // 跳转到订单详情
        Intent intent = new Intent(fragment.activity, WebActivity.class);
        // The URL is Config.getOrderDetails() with uid, key and oid appended as given. The
        // activity is started for result with request code 10.
        intent.putExtra("url", Config.getOrderDetails() + "?uid=" + uid + "&key=" + key + "&oid=" + oid);
        fragment.activity.startActivityForResult(intent, 10);
    }
}
