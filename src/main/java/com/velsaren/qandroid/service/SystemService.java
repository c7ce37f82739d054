/*
 * Background service that registers push channels and keeps a five-second status heartbeat. Each
 * start command reaches onStart, which initializes JPush and Xiaomi push with the device code as
 * alias, lazily creates the Handler and HeartbeatRunnable, and calls heartbeat. sendRequest then
 * reports app state and reschedules itself. onDestroy broadcasts a destroy intent and removes the
 * pending heartbeat.
 */
package com.velsaren.qandroid.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.ui.PushMsgRegiester;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 系统后台运行服务接口
 */
public class SystemService extends Service {
    /**
     * 心跳定时器任务
     */
    private Runnable requestRunnabel;
    /**
     * 处理心跳请求的handler
     */
    private Handler myHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default implementation calls onStart below, so every start command re-runs push
        // registration and restarts the heartbeat timer.
        return super.onStartCommand(intent, Service.START_FLAG_REDELIVERY, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        /*
          开启JPush推送服务
		 **/
        JPushInterface.init(getApplicationContext());
        //向服务器注册推送TAG
        PushMsgRegiester.registerPushAlias(EquipmentRequest.getDeviceCode(getApplicationContext()));
        //MI模式注册推送,并设置别名
        MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        MiPushClient.setAlias(this,EquipmentRequest.getDeviceCode(getApplicationContext()),null);

        if (myHandler == null) {
            // Created on the thread running onStart, so heartbeat requests run on that thread's
            // looper.
            myHandler = new Handler();
        }
        if (requestRunnabel == null) {
            requestRunnabel = new HeartbeatRunnable(this);
        }

        heartbeat();
    }

    /**
     * 服务销毁时发送广播
     */
    @Override
    @SuppressLint("InlinedApi")
    public void onDestroy() {
        // 获取消息广播IntentAction
        Intent intent = new Intent("com.velsaren.qandroid.service.destroy");
        // 确保这个Intent是在新的任务栈中运行
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12 and lets the broadcast reach apps in
        // the stopped state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        // 发送消息广播Intent
        sendBroadcast(intent);
        if (myHandler != null) {
            myHandler.removeCallbacks(requestRunnabel);
        }
        // 执行onDestroy方法
        super.onDestroy();
    }

    /**
     * 心跳定时器
     */
    public void heartbeat() {
        // Removing first keeps at most one heartbeat queued even when onStart runs repeatedly.
        // This requires onStart to have created myHandler.
        myHandler.removeCallbacks(requestRunnabel);
        myHandler.postDelayed(requestRunnabel, 5000);
    }

    /**
     * 发送请求,去服务器上发送心跳
     */
    public void sendRequest() {
        // 向服务器发送当前状态
        EquipmentRequest.appStatesChange(getApplicationContext());
        // Rescheduling here is what makes the heartbeat repeat; the next send comes five seconds
        // after this call.
        heartbeat();
    }
}
