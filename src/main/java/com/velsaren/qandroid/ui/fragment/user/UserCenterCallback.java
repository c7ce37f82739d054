/*
 * Applies the user-center summary response to the fragment's badge views: message and follower
 * counts, the rank marker, the coin text and the coupon row. Views are reached through fields of
 * the fragment given to the constructor, so those views must exist before a response arrives. A
 * result code of 1104 instead runs logout handling through the fragment's UserBizHandler, which is
 * created on demand. A network error only hides the coupon row.
 */
package com.velsaren.qandroid.ui.fragment.user;

import android.view.View;

import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.UserCenterMsgOrFollowResponse;
import com.velsaren.qandroid.util.StringUtil;
import com.squareup.okhttp.Request;

final class UserCenterCallback extends OkHttpClientManager.ResultCallback {
    private UserCenterFragment fragment;

    UserCenterCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object o) {
        // The cast assumes the request was set up to parse into UserCenterMsgOrFollowResponse. A
        // null response matches neither branch and changes nothing.
        UserCenterMsgOrFollowResponse response = (UserCenterMsgOrFollowResponse) o;
        if (response != null && 0 == response.result_code && null != response.get_user_center) {
            if (0 != response.get_user_center.msg_num) {
                fragment.statusText.setVisibility(View.VISIBLE);
                // Counts above 99 are capped for display, so 150 shows "99+" while 42 shows "42".
                if (response.get_user_center.msg_num > 99) {
                    fragment.statusText.setText("99+");
                } else {
                    fragment.statusText.setText(response.get_user_center.msg_num + "");
                }
            } else {
                fragment.statusText.setVisibility(View.GONE);
            }

            // The rank marker shows only for a positive r_num; zero or a negative value hides it.
            if (response.get_user_center.r_num > 0) {
                fragment.rankText.setVisibility(View.VISIBLE);
            } else {
                fragment.rankText.setVisibility(View.GONE);
            }

            if (0 != response.get_user_center.follow_num) {//被关注时
                fragment.noticeText.setVisibility(View.VISIBLE);
                if (response.get_user_center.follow_num > 99) {
                    fragment.noticeText.setText("99+");
                } else {
                    fragment.noticeText.setText(response.get_user_center.follow_num + "");
                }
            } else {
                fragment.noticeText.setVisibility(View.GONE);
            }
            //币处理
            if (!StringUtil.isEmpty(response.get_user_center.coin_num)) {
                // A coin count of exactly "0" is treated like an empty one and clears the text
                // instead of showing a zero.
                if (!"0".equals(response.get_user_center.coin_num)) {
                    fragment.infoText.setText(response.get_user_center.coin_num);
                } else {
                    fragment.infoText.setText("");
                }
            } else {
                fragment.infoText.setText("");
            }
            //优惠券
            if (0 == response.get_user_center.has_coupone) {
                fragment.discountLayout.setVisibility(View.GONE);
            } else {
                fragment.discountLayout.setVisibility(View.VISIBLE);
            }
        } else if (null != response && 1104 == response.result_code) {
            // The handler is created lazily and stored back on the fragment, so later responses
            // reuse it.
            if (fragment.bizHandler == null) {
                fragment.bizHandler = new UserBizHandler(fragment.activity);
            }
            fragment.bizHandler.logoutHandle();
        }
    }

    @Override
    public final void onError(Request request, Exception e) {
        fragment.discountLayout.setVisibility(View.GONE);
    }
}
