/*
 * Handles the server's reply to a recommendation purchase that DiamondBuyCallback posted, and
 * reports the outcome through the adapter's message dialog and shared dialog. It first clears the
 * dialog's loading state. It then branches on a null reply, a non-zero result_code, a missing
 * trade number, or success. Depending on the result code, it shows a localized error, opens the
 * match detail screen, logs the user out and opens login, or turns the same dialog into a recharge
 * prompt. On success the listener is reset and refreshed, and one second later RetryPurchaseTask
 * opens the bought match's detail screen.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.os.Handler;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JiepanCrtUserServiceResponse;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import com.squareup.okhttp.Request;

/**
 * 用途: 购买结果回调
 */
final class CrtUserServiceCallback
        extends OkHttpClientManager.ResultCallback {

    /**
     * Handles the purchase result. Every path but 1301 ends by dismissing the shared dialog; the 1301
     * path shows it again with the recharge type.
     */
    final RecommendAdapter owner;
    /**
     * The match the purchase was for. RetryPurchaseTask reads this field together with owner to
     * open the detail screen after a successful purchase.
     */
    final String matchId;

    CrtUserServiceCallback(RecommendAdapter adapter, String matchId) {
        this.owner = adapter;
        this.matchId = matchId;
    }

    @Override
    public void onResponse(Object obj) {
        // DiamondBuyCallback passes JiepanCrtUserServiceResponse.class to postAsyn, and that is
        // the type this cast expects.
        JiepanCrtUserServiceResponse response = (JiepanCrtUserServiceResponse) obj;
        owner.setLoading(false);// 结束购买隐藏toast
        if (response == null) {
            owner.showToast("购买失败,请重试");
            owner.getCachedSectionCount();
            return;
        }
        // Any non-zero code is a failure. Every branch below except 1301 falls through to the
        // shared dismiss and return after the chain.
        if (response.result_code != 0) {
            if (1509 == response.result_code || 1304 == response.result_code) {
                // The message is looked up as a string resource named error_ plus the code, for
                // example error_1509 for code 1509.
                owner.showToast(AppResource.getString(owner.context, "error_" + response.result_code));
                if (owner.listener != null) {
                    owner.listener.onReset();
                }
            } else if (1510 == response.result_code || 1307 == response.result_code
                    || 1308 == response.result_code) {
                if (owner.listener != null) {
                    owner.listener.onReset();
                }
                // For these three codes the match detail screen opens instead of an error message
                // being shown.
                owner.openMatchDetail(matchId);
            } else if (1104 == response.result_code) {
                // 登录已过期,重新登录
                Config.setAccessToken(null);
                // The token is cleared before logging out. The logout action is then broadcast so
                // registered receivers can react. The login screen opens only when a context
                // exists.
                Config.loginOut();
                AndroidUtil.sendReceiver(owner.context, "com.velsaren.qandroid.loginout.success");
                owner.showToast("用户登录已过期,请重新登录");
                if (owner.context != null) {
                    owner.context.startActivity(new Intent(owner.context, LoginIndexActivity.class));
                }
            } else if (1301 == response.result_code) { // 弹出充钻对话框
                // The dialog is dismissed first, then reconfigured for recharge and shown again.
                owner.getCachedSectionCount();
                // The adapter's existing dialog is reused, so a buy dialog that is already open is
                // switched in place to the RECHARGE type.
                if (owner.dialog == null) {
                    owner.dialog = new BindToastDialog(owner.context, BindToastDialog.SelectorType.RECHARGE);
                }
                owner.dialog.setType(BindToastDialog.SelectorType.RECHARGE);
                // From now on, confirming the dialog opens the recharge web page instead of
                // buying.
                owner.dialog.setListener(new RechargeRedirectCallback(owner));
                owner.dialog.show();
                // This early return skips the dismiss at the end of the error chain, which would
                // otherwise close the recharge dialog just shown.
                return;
            } else {
                // Codes with no error_ resource fall back to a generic server-error text.
                String message = AppResource.getString(owner.context, "error_" + response.result_code);
                owner.showToast(StringUtil.isEmpty(message) ? "访问服务器异常" : message);
            }
            owner.getCachedSectionCount();
            return;
        }
        // A zero code alone is not taken as success. The reply must also carry a crt_user_service
        // with a non-empty trade number.
        if (response.crt_user_service == null || StringUtil.isEmpty(response.crt_user_service.trade_no)) {
            owner.showToast("购买失败,请重试");
            owner.getCachedSectionCount();
            return;
        }
        owner.showToast("恭喜您，购买成功");
        if (owner.listener != null) {
            owner.listener.onReset();
            owner.listener.onRefresh();
        }
        // A Handler built with no argument uses the calling thread's Looper. The detail screen
        // therefore opens on that thread 1000 ms after the success message.
        Handler mHandler = new Handler();
        Runnable showRunnable = new RetryPurchaseTask(this);
        mHandler.postDelayed(showRunnable, 1000);
        owner.getCachedSectionCount();
    }

    @Override
    public void onError(Request request, Exception e) {
        // A null exception or a null message, or a message containing any of the four connectivity
        // phrases, gets the error_1999 resource text. Any other failure gets the generic retry
        // text.
        if (e != null && e.getMessage() != null
                && !e.getMessage().contains("failed to connect")
                && !e.getMessage().contains("Network is unreachable")
                && !e.getMessage().contains("unexpected end of stream on Connection")
                && !e.getMessage().contains("Unable to resolve")) {
            owner.showToast("购买失败,请重试");
        } else {
            owner.showToast(AppResource.getString(owner.context, "error_1999"));
        }
        // Loading is cleared and the dialog dismissed on every error, whichever message was shown.
        owner.setLoading(false);
        owner.getCachedSectionCount();
    }
}
