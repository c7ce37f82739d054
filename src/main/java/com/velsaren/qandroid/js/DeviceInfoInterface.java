/*
 * Answers two page queries about the device and the app. Each one answers synchronously, once,
 * through listener.onJsCallback, always as a success result. getNetworkInfo reports the active
 * connection's type name. getAppInfo reports the app name, the configured hosts and, when set, the
 * access token and user info.
 */
package com.velsaren.qandroid.js;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoInterface extends AbstractJsInterface {
	
	public DeviceInfoInterface(Context context) {
		super(context);
	}

	/**
	 * 获取网络信息
	 * @param jsConfig
	 * @param listener
	 */
	public void getNetworkInfo(JsInterfaceConfig jsConfig,JsInterfaceListener listener){
		Map<String, Object> map = new HashMap<String, Object>();
		jsConfig.getReqParam();
        // The page gets this empty string when there is no connectivity service or no active
        // network, so the network key is present in all three outcomes.
        String networkType="";
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
        	map.put("network", networkType);
			listener.onJsCallback(jsConfig, wrapResult(true,map));
			return;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (null == activeNetworkInfo) {
        	map.put("network", networkType);
			listener.onJsCallback(jsConfig, wrapResult(true,map));
			return;
        }else{
        	// getTypeName gives the platform's label for the connection type, such as WIFI or
        	// MOBILE.
        	map.put("network", activeNetworkInfo.getTypeName());
			listener.onJsCallback(jsConfig, wrapResult(true,map));
        }
	}
	
	
	public void getAppInfo(JsInterfaceConfig jsConfig,JsInterfaceListener listener){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appName", AppResource.getString(ctx, "app_name"));
		map.put("apiHost", Config.getApiHost());
		map.put("authHost", Config.getAuthApiHost());
		map.put("payHost", Config.getPayApiHost());
		// When accessToken or userInfo is absent its key is left out rather than set to null, so
		// the page must test whether the key exists.
		if(Config.getAccessToken()!=null){
			map.put("accessToken", Config.getAccessToken());
		}
		if(Config.getUserInfo()!=null){
			map.put("userInfo", Config.getUserInfo().getObj());
		}
		
		listener.onJsCallback(jsConfig, wrapResult(true,map));
	}
	
}
