/*
 * Handles messages posted to PayRequestActivity.payHandler. Message 1 carries the Alipay result
 * string, which is mapped to a broadcast code, and every message, whatever its what value, ends by
 * finishing the activity.
 */
package com.velsaren.qandroid.pay.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

final class PayResultHandler extends Handler {

    final PayRequestActivity activity;

    PayResultHandler(PayRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) { // 判断resultStatus
                    // 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    // 用于刷新本地用户数据
                    activity.sendPayResultBroadcast("-1");
                    // The new Handler uses the current thread's looper, so requestUserInfo runs on
                    // this thread one second after the activity is told to finish.
                    new Handler().postDelayed(new UserInfoRefreshTask(this), 1000);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 判断resultStatus 为非“9000”则代表可能支付失败 “8000”代表
                    // 支付结果确认中 支付结果确认中，最终交易是否成功以服务端异步通知为准（小概率状态）
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    activity.sendPayResultBroadcast("" + activity.pendingResultCode);
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    activity.sendPayResultBroadcast("0");
                }
            }
            break;
            case 2:
                // Shows msg.obj as text; no result is broadcast for this message.
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // Runs after every case, so the activity closes once any message is handled.
        activity.finish();
    }
}
