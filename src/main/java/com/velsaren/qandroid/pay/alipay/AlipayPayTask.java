/*
 * Runs the Alipay PayTask.pay call on its own thread and hands the returned result string to the
 * activity's payHandler for parsing.
 */
package com.velsaren.qandroid.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.velsaren.qandroid.util.Log;

final class AlipayPayTask implements Runnable {

    private PayRequestActivity activity;
    private String payInfo;

    AlipayPayTask(PayRequestActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        try {
            PayTask payTask = new PayTask(activity);
            String result = payTask.pay(payInfo);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            // what = 1 selects the Alipay branch of PayResultHandler, which reads obj as the
            // result string.
            activity.payHandler.sendMessage(msg);
        } catch (Exception e) {
            Log.i(activity.logTag, "alipayRequest-->run()" + e.getMessage());
        }
    }
}
