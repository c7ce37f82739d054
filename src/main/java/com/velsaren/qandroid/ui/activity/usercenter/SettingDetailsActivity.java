/*
 * Runs the settings screen. initView binds every row to the one onClick switch, hides logout when
 * no access token is stored and registers a share-success receiver that onDestroy unregisters.
 * initData must follow initView, because initStatus uses the views bound there: it sets the Wi-Fi
 * switch from the stored status, posts a cache-size task, then requests share info. onClick sends
 * each row to another activity, the app market, a dialog or a logout request; the Wi-Fi and cache
 * rows share one confirmation dialog. formatSize, getDirSize and deleteFiles are non-private
 * helpers for printing sizes and measuring or deleting file trees.
 */
package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.ShareInfoResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.ShareDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * @Description 设置管理页面
 */
@NBSInstrumented
public class SettingDetailsActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface{

    ShareDialog shareDialog;
    private TextView titleView;
    private ImageButton backButton;
    private RelativeLayout accountBindLayout;
    private RelativeLayout modifyPasswordLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout correlationLayout;
    private RelativeLayout rateAppLayout;
    private RelativeLayout protocolLayout;
    private RelativeLayout cacheLayout;
    /**
     * Shows the formatted cache size; initStatus posts the size task on this view, so that task
     * runs later on the UI thread instead of inside initData.
     */
    TextView cacheSizeText;
    ImageView wifiSwitchImage;
    private TextView aboutText;
    private BroadcastReceiver shareReceiver;
    boolean switchOn = false;  //Wifi默认是关闭的
    private String statusValue; //网络状态的值
    BindToastDialog shareSuccessDialog;
    /**
     * Shared by the Wi-Fi and cache rows and created lazily with whichever type is clicked first;
     * each click resets both type and listener, so the constructor type matters only for that
     * first show.
     */
    BindToastDialog toastDialog; //确认dialog
    TextView logoutButton;
    UserBizHandler userBizHandler;

    // 将字节数格式化为B/KB/MB/GB显示
    final String formatSize(long size) {
        // Each branch divides by the unit just below its upper bound, so the printed number is at
        // least 1 and below 1024, always with two decimals: 1536 bytes gives 1536 / 1024 = 1.5,
        // shown as 1.50KB.
        DecimalFormat format = new DecimalFormat("#.00");
        // Zero is returned early because the pattern "#.00" would print it as ".00".
        if (size == 0L) {
            return "0B";
        }
        if (size < 1024L) {
            return format.format((double) size) + "B";
        } else if (size < 1048576L) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1073741824L) {
            return format.format(size / 1048576.0) + "MB";
        } else {
            return format.format(size / 1073741824.0) + "GB";
        }
    }

    /**
     * Left empty; the requests sent from this screen report through their own ResultCallback
     * objects instead.
     */
    @Override
    public void onSuccess(HttpAction httpAction, JSON json) {

    }

    @Override
    public void initView() {
        // mContent is assigned first because the handler, dialog and intents built below all use
        // it as their context.
        mContent = this;
        userBizHandler=new UserBizHandler(mContent);
        //账户绑定
        accountBindLayout=(RelativeLayout)findViewById(R.id.layout_user_center_account_bind);
        //修改密码
        modifyPasswordLayout=(RelativeLayout)findViewById(R.id.layout_user_center_modification_password);
        //给应用评分
        rateAppLayout=(RelativeLayout)findViewById(R.id.layout_user_center_rate_application);
        //使用应用
        shareLayout=(RelativeLayout)findViewById(R.id.layout_user_center_use_application);
        //足球圈用户权益
        correlationLayout=(RelativeLayout)findViewById(R.id.layout_user_center_correlation_title);
        //相关协议
        protocolLayout=(RelativeLayout)findViewById(R.id.layout_user_center_protocol);
        //缓存
        cacheLayout=(RelativeLayout)findViewById(R.id.layout_user_center_cache);
        cacheSizeText = (TextView)findViewById(R.id.tv_user_center_cache_value);
        //标题
        titleView=(TextView)findViewById(R.id.subpage_title);
        //WiFi开关
        wifiSwitchImage=(ImageView)findViewById(R.id.iv_wifi_switch);
        titleView=(TextView)findViewById(R.id.subpage_title);
        //退出登录
        logoutButton = (TextView) findViewById(R.id.tv_user_center_logout);
        //返回
        backButton=(ImageButton)findViewById(R.id.btn_top_back);
        //关于页面
        aboutText = (TextView) findViewById(R.id.tv_user_center_about);
        if(AppConstant.isInfo) {
        	aboutText.setText("关于示例应用社区");
        }else {
        	aboutText.setText("关于示例应用");
        }
        titleView.setText(mContent.getResources().getString(R.string.title_user_center));
        shareDialog=new ShareDialog(mContent);
        //判断是否登录
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            // Without a token the logout button is hidden; nothing in this class makes it visible
            // again if the user logs in later.
            logoutButton.setVisibility(View.GONE);
        }
        // Each row uses this activity as its listener, so all clicks land in the onClick switch,
        // keyed by view id.
        accountBindLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        correlationLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);//登出
        wifiSwitchImage.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);

        // 注册分享成功广播
        shareReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.android.share_success_show_jb", new ShareResultReceiver(this));
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole switch; each case breaks out to reach
        // the exit call at the end.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Rows that act on the account send users without an access token to the login screen
            // instead of the target page.
            case R.id.layout_user_center_account_bind:
                //账户绑定界面
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    Intent loginIntent = new Intent(mContent, LoginIndexActivity.class);
                    mContent.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mContent, AccountBindActivity.class);
                    mContent.startActivity(intent);
                }
                break;
            case R.id.layout_user_center_modification_password:
                //修改密码
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    Intent modificationIntent = new Intent(mContent, LoginIndexActivity.class);
                    mContent.startActivity(modificationIntent);
                } else {
                    Intent loginIntent = new Intent(this, ModificationPasswordActivity.class);
                    startActivity(loginIntent);

                }
                break;
            case R.id.layout_user_center_rate_application:
                // The market intent is built and started inside the try, so a device with no
                // handler for the market URI gets a toast instead of an uncaught
                // ActivityNotFoundException.
                Intent intent= null;
                try {
                    //打开应用市场
                    String mAddress = "market://details?id="+getPackageName();  //跳转到评分界面
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(mAddress));
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(mContent, "手机未安装应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_user_center_use_application: //使用应用
                shareDialog.show();
                break;
            case R.id.layout_user_center_protocol:// 用户协议
                Intent multiProjectIntent = new Intent(mContent, WebActivity.class);
                multiProjectIntent.putExtra("url", Config.getUserProtocolPage());
                startActivity(multiProjectIntent);
                break;
            case R.id.layout_user_center_correlation_title:
                Intent correlationIntent = new Intent(this, CorreLationFootBallActivity.class);
                startActivity(correlationIntent);
                break;
            case R.id.btn_top_back: //返回
                finish();
                break;
            case R.id.tv_user_center_logout: //注销账号
                // Disabled before the asynchronous request, so further taps do nothing while the
                // logout is pending; LogoutCallback receives this activity.
                logoutButton.setEnabled(false);
                HashMap<String,String>params=new HashMap<>();
                // This request serialises the token map to JSON through the instrumented Gson call
                // and posts it without a context, unlike the share-info request in initData, which
                // passes the map and mContent.
                params.put("access_token", Config.getAccessToken());
                OkHttpClientManager.ResultCallback<BaseResponse>callback=new LogoutCallback(this);
                Gson gson=new Gson();
                String jsonString = NBSGsonInstrumentation.toJson(gson, params);
                OkHttpClientManager.postAsyn( "/auth-web/logout", callback, BaseResponse.class, jsonString);
                break;
            //Wi-Fi开关
            case R.id.iv_wifi_switch:
                // Turning the switch off asks for confirmation first; the stored status is
                // written as "false" only when the user confirms. Turning it on needs no dialog.
                if(switchOn) {
                    if (toastDialog == null) {
                        toastDialog = new BindToastDialog(mContent, BindToastDialog.SelectorType.WIFI);
                    }
                    toastDialog.setType(BindToastDialog.SelectorType.WIFI);
                    // A fresh listener is set on every click so that confirming runs the Wi-Fi
                    // action, even if the cache row set its own listener last.
                    toastDialog.setListener(new SettingDialogConfirmListener(this));
                    toastDialog.show();
                } else {
                    // Switching on needs no confirmation: the icon, the in-memory flag and the
                    // stored "status" value change together, then the config cache is written out.
                    wifiSwitchImage.setBackgroundResource(R.drawable.listitem_on);
                    switchOn = true;
                    Config.putConfigCache(false, "status", "true");
                    Config.updateConfigCache(false);
                }
                break;
            //缓存
            case R.id.layout_user_center_cache:
                if (toastDialog == null) {
                    toastDialog = new BindToastDialog(mContent, BindToastDialog.SelectorType.CACHE);
                }
                toastDialog.setType(BindToastDialog.SelectorType.CACHE);
                // The cache row replaces the listener in the same way, so confirming here never
                // runs the Wi-Fi action.
                toastDialog.setListener(new ClearCacheConfirmListener(this));
                toastDialog.show();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void initData() {

        // initStatus runs before the request, so the switch and cache size are shown without
        // waiting for the network.
        initStatus();
        // mContent is set in initView; if it is still null the share-info request is skipped
        // entirely.
        if (mContent != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("obj_type", "app");
            params.put("obj_id", "app");
            params.put("d_t", EquipmentRequest.getDeviceCode(mContent));
            params.put("s_m", "Android");
            // The token is added only when one is stored, so requests from a logged-out user are
            // sent without the access_token key.
            if (!StringUtil.isEmpty(Config.getAccessToken())) {
                params.put("access_token", Config.getAccessToken());
            }
            OkHttpClientManager.ResultCallback<ShareInfoResponse> callBack = new ShareInfoCallback(this);
            OkHttpClientManager.postAsyn(mContent, "/app-web/api/share/get_share_info", callBack, ShareInfoResponse.class, params);
        }
    }

    @Override
    public Integer getLayout() {
        return R.layout.activity_setting_details;
    }

    final void initStatus() {
        //initSwitchStatus
        statusValue = Config.getConfigCache(false, "status");
        // Only the exact string "true" turns the switch on; a missing value or any other text
        // shows it off.
        if ("true".equals(statusValue)) {
            switchOn = true;
            wifiSwitchImage.setBackgroundResource(R.drawable.listitem_on);
        } else {
            switchOn = false;
            wifiSwitchImage.setBackgroundResource(R.drawable.listitem_off);
        }

        //get cache size and update the layout
        cacheSizeText.post(new CacheSizeTask(this));
    }

    @Override
    protected void onDestroy() {
        // shareReceiver is null if registration returned none, in which case there is nothing to
        // unregister.
        if (shareReceiver != null) {
            AndroidUtil.unregisterReceiver(mContent, shareReceiver);
        }
        super.onDestroy();
    }

    final long getDirSize(File dir) throws Exception {
        // Sums file lengths recursively, with directories adding only their contents: a folder
        // holding a 100-byte file and a subfolder with 50 bytes gives 150.
        long size = 0;
        try {
            // If listing fails or returns null, the exception is caught at this level, which
            // returns what it summed so far while its caller keeps adding; so nothing reaches the
            // throws clause.
            File[] files = dir.listFiles();
            for (int index = 0; index < files.length; ++index) {
                if (files[index].isDirectory()) {
                    size += getDirSize(files[index]);
                } else {
                    size += files[index].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public final void deleteFiles(String path, boolean del) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(path)) {
            try {
                File f = new File(path);
                // Children are always visited with del true before the parent is considered, so
                // directories are emptied bottom-up.
                if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFiles(files[i].getAbsolutePath(), true);
                    }
                }
                // With del false the contents are removed but the root itself is kept; a directory
                // is deleted only if it ended up empty, so one file that can't be deleted keeps
                // all its parent folders.
                if (del) {
                    if (!f.isDirectory()) {
                        f.delete();
                    } else {
                        if (f.listFiles().length == 0) {
                            f.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to the tracing engine under the class's simple
        // name, then delegates to the base class.
        NBSEventTraceEngine.onPostCreateEvent(SettingDetailsActivity.this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(SettingDetailsActivity.this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SettingDetailsActivity.this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SettingDetailsActivity.this.getClass().getSimpleName());
        super.onStop();
    }
}
