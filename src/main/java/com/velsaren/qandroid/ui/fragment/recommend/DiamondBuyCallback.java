/*
 * Confirm handler for the buy dialog: when the user confirms, it posts a purchase request for one
 * recommendation package and hands the reply to CrtUserServiceCallback. It switches the dialog to
 * its loading state first. Without an access token it instead sets a login message, opens the
 * login screen and dismisses the dialog.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JiepanCrtUserServiceResponse;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.LoadingDialog3;

import java.util.HashMap;
import java.util.Map;

/**
 * 用途: 确认购买推荐后,提交购买请求
 */
final class DiamondBuyCallback
        implements BindToastDialog.AbolishBindListener {

    private RecommendAdapter owner;
    private String matchId;
    private String packageId;
    private int price;

    /**
     * The price, package and match id come from the row that SectionItemClickListener handled.
     * They are sent exactly as captured here.
     */
    DiamondBuyCallback(RecommendAdapter adapter, int price, String packageId, String matchId) {
        this.owner = adapter;
        this.price = price;
        this.packageId = packageId;
        this.matchId = matchId;
    }

    @Override
    public void abolishBind() {
        // 点击确定按钮
        owner.setLoading(true);
        // An empty token means not logged in. All of this branch, including the dismiss, runs only
        // when a context exists, and no request is posted either way.
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            if (owner.context != null) {
                if (owner.toast == null) {
                    owner.toast = new LoadingDialog3(owner.context);
                }
                owner.toast.setMessage("请先登录");
                owner.context.startActivity(new Intent(owner.context, LoginIndexActivity.class));

                owner.getCachedSectionCount();
            }
            return;
        }
        // The request body carries the token, price, package_id and match_id. The same matchId is
        // given to the callback so that success and some error codes can open that match's detail
        // screen.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", Config.getAccessToken());
        params.put("price", price);
        params.put("package_id", packageId);
        params.put("match_id", matchId);
        OkHttpClientManager.postAsyn(owner.context,
                "/app-web/api/service/crt_user_service",
                new CrtUserServiceCallback(owner, matchId),
                JiepanCrtUserServiceResponse.class,
                params);
    }
}
