/*
 * Shows the about screen and runs the manual update check. initView sets the title and logo
 * according to AppConstant.isInfo, wires the clicks and registers a share-success receiver, and
 * initData shows the version name. Tapping the about item checks for updates in one of two ways:
 * if AppConstant.checkType is "app", it sends an asynchronous request with device and version
 * parameters; otherwise it uses the Umeng update agent and reports the result in toasts.
 * connectUpdateService stores a handler, then binds UpdateInfoService; ServiceCallback reads that
 * handler and the progress field to pass download progress back.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.AppVersionUtil;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.CheckUpdateResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.service.UpdateInfoService;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.BindToastDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Title:关于 Descripton:关于
 */
public class CorreLationFootBallActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    /** 返回按钮. */
    private ImageButton closeButton;
    private RelativeLayout aboutLayout;
    private TextView versionText;
    private ImageView logoImage;
    private BroadcastReceiver shareReceiver;
    BindToastDialog toastDialog;
    /**
     * The handler is set by connectUpdateService and read by ServiceCallback to post progress
     * messages.
     */
    Handler handler;
    String extraKey;

    /**
     * Holds the last progress value that was forwarded. ServiceCallback compares against it and
     * updates it, so a repeated value is not posted twice.
     */
    int progress = 0;


    @Override
    public Integer getLayout() {
        return R.layout.activity_setting_about;
    }

    @Override
    public void initView() {
        mContent = this;
        aboutLayout = (RelativeLayout) super.findViewById(R.id.setting_about_about_item);
        titleText = (TextView) super.findViewById(R.id.texttitle);
        logoImage = (ImageView) super.findViewById(R.id.setting_about_company_logo);
        versionText = (TextView) super.findViewById(R.id.setting_about_version_name);
        closeButton = (ImageButton) super.findViewById(R.id.img_back);
        
        if (AppConstant.isInfo) {
            titleText.setText("关于星辰体育社区");
            logoImage.setBackgroundResource(R.drawable.ic_about_window_info);
        } else {
            titleText.setText("关于星辰体育");
            logoImage.setBackgroundResource(R.drawable.ic_about_window);
        }
        
        // 为系统版本添加点击监听事件
        aboutLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Registered here and unregistered in onDestroy if present.
        shareReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.android.share_success_show_jb", new ShareSuccessReceiver2(this));
    }

    @Override
    public void initData() {

        try {
            // If the version name cannot be read, the exception is printed and the version text
            // stays at its layout default.
            String verName = AppVersionUtil.getVersionName(this);
            versionText.setText("版本" + verName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HttpAction action, JSON json) {

    }
    
	/**
     * title:检查更新的服务连接 Descripton:检查更新的服务连接
     */
    private ServiceConnection serviceConnection = new UpdateServiceConnection(this);
    UpdateInfoService updateService;

    @Override
	protected void onDestroy() {
		if (shareReceiver != null) {
			AndroidUtil.unregisterReceiver(mContent, shareReceiver);
		}
		super.onDestroy();
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_back:// 返回
            finish();
            break;
        case R.id.setting_about_about_item:// 关于
            /** 检查更新 */
            if ("app".equals(AppConstant.checkType)) { // 自有的版本检测
                if ("app".equals(AppConstant.checkType)) {
                    // 调用检测是否需要升级的接口
                    Map<String, Object> params = new HashMap<String, Object>();
                    // The request carries the platform, device code, channel metadata, version
                    // name and code, and the current access token.
                    params.put("s_m", "Android");
                    params.put("d_t", EquipmentRequest.getDeviceCode(mContent));
                    params.put("channel_no", AndroidUtil.getMetaData(mContent));
                    params.put("app_ver", AndroidUtil.getVerName(mContent));
                    params.put("ver_cd", AndroidUtil.getVerCode(mContent));
                    params.put("access_token", Config.getAccessToken());
                    // The response is parsed into CheckUpdateResponse and handed to
                    // UpdateCheckCallback, which gets this activity.
                    OkHttpClientManager.getAsyn("/app-web/api/device/check_update", params,
                            new UpdateCheckCallback(this), CheckUpdateResponse.class);
                }
            } else { // 友盟检测版本
                // 友盟版本更新检测
                UmengUpdateAgent.setUpdateAutoPopup(false);
                // Auto-popup is turned off first, so this listener decides what to show: a dialog
                // when an update exists, a toast for statuses 1–3, and nothing for any other
                // status.
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        switch (updateStatus) {
                        case 0: // has update
                            UmengUpdateAgent.showUpdateDialog(mContent, updateInfo);
                            break;
                        case 1: // has no update
                            Toast.makeText(mContent, "没有可更新版本", Toast.LENGTH_SHORT).show();
                            break;
                        case 2: // none wifi
                            Toast.makeText(mContent, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                            break;
                        case 3: // time out
                            Toast.makeText(mContent, "超时", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                });
                // Starts the Umeng check on demand; the outcome arrives in the listener registered
                // above.
                UmengUpdateAgent.forceUpdate(this);
            }
            break;
        default:
            break;
        }
    }

    /**
     * title:绑定服务 Descripton:绑定服务
     * 
     * @param handler
     */
    public final void connectUpdateService(Handler handler, String extra) {
        // The handler and extra key are stored before binding, so they are already set when the
        // service connection and callback need them.
        this.handler = handler;
        this.extraKey = extra;
        // BIND_AUTO_CREATE starts UpdateInfoService if it is not already running;
        // serviceConnection receives the binding.
        bindService(new Intent(this, UpdateInfoService.class), serviceConnection, BIND_AUTO_CREATE);
    }
}
