/*
 * Handles the reply to a recommendation purchase made from CircleRecommendAdapter. Failures show a
 * toast and close the buy dialog, and nonzero codes are also passed to handleBuyError. On success
 * the listener refreshes the user data and the list. The bought recommendation then opens either
 * at once or one second later through BuyResultRunnable, and a result_val that is non-empty and
 * not "0" also shows the coin dialog.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.os.Handler;

import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BuyRecommendResponse;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.squareup.okhttp.Request;

/**
 * 购买推荐回调.
 */
final class BuyRecommendCallback extends OkHttpClientManager.ResultCallback {
    final CircleRecommendAdapter dialog;
    final String tag;
    private boolean showPurchaseTip;//为true时不提示购买成功，并立即刷新


    BuyRecommendCallback(CircleRecommendAdapter dialog, String tag, boolean showPurchaseTip) {
        this.dialog = dialog;
        this.tag = tag;
        this.showPurchaseTip = showPurchaseTip;
    }


    @Override
    public void onResponse(Object response) {
        BuyRecommendResponse rs = (BuyRecommendResponse) response;

        // Called with false before any branch, so it runs on every reply, whether the purchase
        // worked or not.
        dialog.updateBuyDialog(false);

        if (rs == null) {
            dialog.showToast("购买失败,请重试");
            dialog.dismissBuyDialog();
            
        }
        else if (rs.result_code != 0) {
            dialog.dismissBuyDialog();
            // The dialog is dismissed first, then the code and tag go to handleBuyError.
            dialog.handleBuyError(rs.result_code, tag);
            
        }
        else {

            if (!showPurchaseTip) {
                dialog.showToast("恭喜您，购买成功");

            }

            // A null listener skips both refreshes, and the rest of the success path still runs.
            if (dialog.listener != null) {
                dialog.listener.refreshUserData();
                dialog.listener.onListRefresh();
            }

            //购买结束刷新列表
            if (!showPurchaseTip) {
                // A result_val of "0" or empty is treated as no reward, and the recommendation then
                // opens with an empty default item type (no coin extra).
                if (rs.buy_recom != null && !StringUtil.isEmpty(rs.buy_recom.result_val) && !"0".equals(rs.buy_recom.result_val)) {
                    dialog.defaultItemType = rs.buy_recom.result_val;
                } else {
                    dialog.defaultItemType = "";
                }
                //延迟一秒后刷新
                Handler handler = new Handler();
                // The page opens after 1000 ms and the buy dialog stays open until the runnable
                // dismisses it; the Handler binds to the looper of the calling thread.
                handler.postDelayed(new BuyResultRunnable(this), 1000);

            } else {
                // Immediate path: no reward type is passed, and the dialog closes right after the
                // page opens.
                dialog.openRecommendInfo(tag, "");
                dialog.dismissBuyDialog();
            }
            

            // The coin dialog shows on both paths whenever result_val is non-empty and not "0",
            // independent of showPurchaseTip.
            if (rs.buy_recom != null && !StringUtil.isEmpty(rs.buy_recom.result_val) && !"0".equals(rs.buy_recom.result_val)) {
                AndroidUtil.showJinBiDialog(dialog.context, rs.buy_recom.result_val);

            }
        }
    }


    @Override
    public void onError(Request request, Exception e) {
        // A null exception or message, or a message containing any of the four connection phrases,
        // gets the error_1999 string; all other errors get the generic purchase failure toast.
        if(null!=e && null!=e.getMessage() && !e.getMessage().contains("failed to connect")&&!e.getMessage().contains("Network is unreachable")&&!e.getMessage().contains("unexpected end of stream on Connection")&&!e.getMessage().contains("Unable to resolve")){
        	dialog.showToast("购买失败,请重试");
        }else{
        	dialog.showToast(AppResource.getString(dialog.context, "error_1999"));
        }
        dialog.updateBuyDialog(false);
        dialog.dismissBuyDialog();
        
    }
}
