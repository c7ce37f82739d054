/*
 * IntentService that routes each intent by action to H5 package work, one intent at a time on its
 * worker thread. "initH5" calls H5PackageUtil.parsingLocalZip and "upDataH5" calls parsingZip.
 * "downLoadH5" and "downLoadALLH5" hand the cached h5Url to DownLoaderFile through setUrl or
 * setAllUrl. Null intents and other actions do nothing.
 */
package com.velsaren.qandroid.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.ui.H5PackageUtil;
import com.velsaren.qandroid.util.DownLoaderFile;
import com.velsaren.qandroid.util.Log;

/**
 * 下载H5服务文件
 *
 */
@SuppressLint("NewApi")
public class DownH5PacketService extends IntentService {
    // 日志标记
    private String logTag = "DownH5PacketService";

    /**
     * The no-argument constructor lets the system create the service and passes a null worker
     * thread name.
     */
    public DownH5PacketService() {
        super(null);
    }

    public DownH5PacketService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 判断是否是NULL
        if (intent != null) {
            // 获取请求的Action
            String action = intent.getAction();
            // 如果请求的Action为空就不执行任何操作
            if ("initH5".equals(action)) {
                Log.i(logTag, "接收到初始化H5广播");
                // 解开H5安装包文件
                H5PackageUtil.parsingLocalZip(getApplicationContext());
            } else if ("upDataH5".equals(action)) {
                Log.i(logTag, "接收到更新H5广播");
                // 更新H5包文件
                H5PackageUtil.parsingZip(getApplicationContext());
            } else if ("downLoadH5".equals(action)) {
                Log.i(logTag, "接收到下载H5广播");
                // 获取H5包下载地址
                String H5URL = Config.getConfigCache(false, "h5Url");
                DownLoaderFile.getInstance(getApplicationContext()).setUrl(H5URL);
            } else if ("downLoadALLH5".equals(action)) {
                Log.i(logTag, "接收到下载ALLH5广播");
                // 获取H5包下载地址
                String H5URL = Config.getConfigCache(false, "h5Url");
                DownLoaderFile.getInstance(getApplicationContext()).setAllUrl(H5URL);
            }
        }
    }
}
