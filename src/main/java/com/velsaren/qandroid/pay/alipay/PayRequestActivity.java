/*
 * Relay screen that starts an Alipay or WeChat payment and reports how it ended. initView reads
 * the "type" and "payInfo" extras and builds the WeChat API, the request object and payHandler,
 * and initData, which depends on those fields, picks the channel. Alipay runs on an AlipayPayTask
 * thread, and its result comes back through payHandler to PayResultHandler, which broadcasts a
 * code and on success later calls requestUserInfo, whose GET_USER reply onSuccess saves. Codes are
 * -1 success, 0 failure, -2 pending and -3 cancelled, sent as strings in broadcasts and as ints
 * through MainApplication.dispatchResult.
 */
package com.velsaren.qandroid.pay.alipay;

import com.velsaren.qandroid.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付界面中转页
 */
@NBSInstrumented
public class PayRequestActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Package-visible so PayResultHandler can send it for Alipay status 8000. It is also reported
     * when WeChat is missing, after a WeChat request is sent, and on login timeout.
     */
    int pendingResultCode = -2;
    private int cancelResultCode = -3;
    private IWXAPI wxApi;
    private PayReq payRequest;
    private String payType = null;
    private String payInfo = "";
    private UserBizHandler userBizHandler;

    /**
     * Package-visible along with payHandler so AlipayPayTask can log under this tag and post its
     * result.
     */
    String logTag = PayRequestActivity.class.getSimpleName();
    Handler payHandler;

    private Activity activity;

    @Override
    public void initView() {
        activity = this;
        wxApi = WXAPIFactory.createWXAPI(this, Config.getPlatformParam("wx", "app_id"));
        payRequest = new PayReq();
        // Bound to the looper of the thread running initView, so the result posted from the Alipay
        // worker thread is handled there.
        payHandler = new PayResultHandler(this);

        payType = getIntent().getStringExtra("type");
        payInfo = getIntent().getStringExtra("payInfo");
    }


    /**
     * Relies on initView having set payType and payInfo. A type other than "alipay" or "weixin",
     * or a missing one, starts nothing.
     */
    @Override
    public void initData() {
        //根据支付类型调起支付
        if ("alipay".equals(payType)) {
            startAlipayPay(payInfo);
        } else if ("weixin".equals(payType)) {
            startWeixinPay(payInfo);
        }
    }

    /**
     * 获取用户信息 刷新本地缓存
     */
    public final void requestUserInfo() {
        //获取用户信息
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtil.isEmpty(Config.getAccessToken())) {
            params.put("access_token", Config.getAccessToken());
        }
        super.sendHttp(HttpAction.GET_USER, params, false);
    }

    /**
     * httpResonse success
     *
     * @param action
     * @param json
     */
    @Override
    public void onSuccess(HttpAction action, JSON json) {
        // The server's payment info for the chosen channel starts that channel. An empty field
        // ends the screen with -3, and a null payType throws into the catch below.
        if (HttpAction.BUY_DIAMEND == action) {
            try {
                if (payType.equals("alipay")) {
                    //支付宝H5支付
                    if (!StringUtil.isEmpty(json.get("ali_pay_info"))) {
                        //调起支付宝支付封口
                        startAlipayPay(json.get("ali_pay_info"));
                    } else {
                        finishWithCancel();
                    }
                } else if (payType.equals("weixin")) {
                    //微信H5支付
                    if (!StringUtil.isEmpty(json.get("wx_pay_info"))) {
                        //调起微信支付接口
                        startWeixinPay(json.get("wx_pay_info"));
                    } else {
                        finishWithCancel();
                    }
                }
            } catch (Exception e) {
                Log.i(logTag, "HttpAction.BUY_DIAMEND-->" + e.getMessage());
            }
        }else if (HttpAction.GET_USER == action) {
            //获取用户刷新用户信息
            try {
                // Reply to requestUserInfo, which runs one second after an Alipay 9000 result. The
                // refreshed user data is stored through Config.
                if (json != null) {
                    //保存刷新之后的用户信息数据
                    Config.setPaySuccessUserInfo(activity, json);
                }
            } catch (Exception e) {
                Log.i(logTag, "HttpAction.GET_USER-->" + e.getMessage());
            }
        }
    }

    /**
     * httpResonse Fail
     *
     * @param action
     * @param result
     * @param msg
     */
    @Override
    public void onFail(HttpAction action, String result, String msg) {
        super.onFail(action, result, msg);
        // Result 1104 is treated as an expired login: UserBizHandler.logoutHandle runs, the login
        // screen opens and -2 is dispatched. Any other failure dispatches 0.
        if ("1104".equals(result)) {
            Toast.makeText(activity, "用户登录超时,请重新登录购买", Toast.LENGTH_SHORT).show();
            if (userBizHandler == null)
                userBizHandler = new UserBizHandler(activity);
            userBizHandler.logoutHandle();
            activity.startActivity(new Intent(activity, LoginIndexActivity.class));
            // finish only schedules teardown, so getApplication still works for the dispatch that
            // follows.
            finish();
            ((MainApplication) getApplication()).dispatchResult(PayRequestActivity.class, pendingResultCode, null);
        } else {
            finish();
            ((MainApplication) getApplication()).dispatchResult(PayRequestActivity.class, 0, null);
        }
    }

    /**
     * 取消了支付
     */
    private void finishWithCancel() {
        finish();
        ((MainApplication) getApplication()).dispatchResult(PayRequestActivity.class, cancelResultCode, null);
    }

    @Override
    public Integer getLayout() {
        return R.layout.pay_request_act;
    }

    /**
     * 发送支付的回调广播
     * resultCode:
     * -1表示支付成功
     * 0 表示支付失败
     * pendingResultCode 表示支付结果确认中或未调起支付
     *
     * @param resultCode
     */
    public final void sendPayResultBroadcast(String resultCode) {
        // The code travels as the string extra "resultCode" on the
        // com.velsaren.qandroid.alipay_finish broadcast. Alipay results and the missing-WeChat
        // case use this path.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("resultCode", resultCode);
        AndroidUtil.sendReceiver(activity, "com.velsaren.qandroid.alipay_finish", params);
    }

    /**
     * 启动阿里支付
     *
     * @param payInfo 支付宝支付参数
     */
    private void startAlipayPay(String payInfo) {
        try {
            // Starts a new thread per call and returns at once. The outcome arrives later on
            // payHandler.
            new Thread(new AlipayPayTask(this, payInfo)).start();
        } catch (Exception e) {
            Log.i(logTag, "alipayRequest-->" + e.getMessage());
        }
    }

    /**
     * 启动微信支付
     *
     * @param payInfo 微信支付参数
     */
    private void startWeixinPay(String payInfo) {
        try {
            // Without the WeChat app nothing can be sent, so -2 is broadcast rather than
            // dispatched and the screen closes.
            if (wxApi != null && !wxApi.isWXAppInstalled()) {
                Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                sendPayResultBroadcast("" + pendingResultCode);
                finish();
            } else {
                if (!StringUtil.isEmpty(payInfo)) {
                    wxApi.registerApp(Config.getPlatformParam("wx", "app_id"));
                    // payInfo must be a JSON object whose appid, noncestr, package, partnerid,
                    // prepayid, timestamp and sign keys map onto the PayReq fields.
                    JSON object = new JSON(payInfo);
                    payRequest.appId = object.get("appid");
                    payRequest.nonceStr = object.get("noncestr");
                    payRequest.packageValue = object.get("package");
                    payRequest.partnerId = object.get("partnerid");
                    payRequest.prepayId = object.get("prepayid");
                    payRequest.timeStamp = object.get("timestamp");
                    payRequest.sign = object.get("sign");
                    // Only the send is known here, not the payment outcome, so the pending code is
                    // dispatched and the screen closes right away.
                    wxApi.sendReq(payRequest);
                    //dispatch resultCode
                    ((MainApplication) getApplication()).dispatchResult(PayRequestActivity.class, pendingResultCode, null);
                    //finish this activity
                    finish();
                }
            }
        } catch (Exception e) {
            Log.i(logTag, "wxPayRequest-->" + e.getMessage());
        }
    }

    /**
     * Each lifecycle override reports the activity name to the NBS agent, then runs the normal
     * lifecycle.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

}
