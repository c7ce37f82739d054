/*
 * Base for objects whose methods are called from page JavaScript. It builds the uniform result
 * maps sent back to the page and keeps a callback per request code for screens launched to return
 * a result. startActivityForResult or putJsListenerMap stores the listener and registers this
 * object with the application under the same code. onResult drops that application registration,
 * and getJsListener takes the stored listener out.
 */
package com.velsaren.qandroid.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.js.listener.OnResultListener;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.MainApplication;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractJsInterface implements OnResultListener {
	
	/**
	 * This is held as a plain Context, but three methods cast it to Activity, so those paths need
	 * an Activity here.
	 */
	protected Context ctx;
	/**
	 * Registering the same request code twice replaces the earlier listener.
	 */
	private Map<Integer,JsInterfaceListener> jsListenerMap = new HashMap<Integer, JsInterfaceListener>();
	
	public AbstractJsInterface(Context context) {
		this.ctx = context;
	}

	public Map wrapResult(Boolean isSuccess){
		return wrapResult(isSuccess,null,"成功");
	}
	
	public Map wrapResult(Boolean isSuccess,Object data){
		return wrapResult(isSuccess,data,"成功");
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Map wrapResult(Boolean isSuccess,Object data,String msg){
		Map map = new HashMap();
		// resultCd is 0 or -1. The message and payload are serialized into one JSON string under
		// the separate key result.
		map.put("resultCd", (isSuccess ? 0 : -1));
		JSON resultJson = new JSON();
		if (!StringUtil.isEmpty(msg)) {
			resultJson.put("msg", msg);
		}
		if(data!=null){
			// A String or JSONObject is stored as is and a Map goes through JSON first. Any other
			// type throws, for example a List or an Integer.
			if(data instanceof String || data instanceof JSONObject){
				resultJson.put("result", data);
			}else if(data instanceof Map){
				resultJson.put("result", new JSON((Map) data).getObj());
			}else{
				throw new RuntimeException("不支持的"+data.getClass().getName()+"类型");
			}
		}
		
		map.put("result", resultJson.toString());
		
		return map;
	}
	
	/**
	 * Returns true at the first name whose value is null. Returns false when every name is present
	 * or no names are given.
	 */
	protected boolean checkNullParam(JSON params,String...names ){
		boolean isNull=false;
		for(String name:names){
			if(params.get(name)==null){
				isNull =true;
				break;
			}
		}
		return isNull;
	}
	
	protected void startActivityForResult(int requestCode,Intent it,Class<?> cls,JsInterfaceListener listener){
		jsListenerMap.put(requestCode, listener);
		
		// Despite the method name this uses startActivity, so the platform's onActivityResult gets
		// nothing for this request code.
		it.setClass(ctx, cls);
		((MainApplication)((Activity) ctx).getApplication()).addListener(requestCode, cls,this);
		((Activity) ctx).startActivity(it);
	}
	
	protected void putJsListenerMap(int requestCode,JsInterfaceListener listener,Class<?> cls){
		jsListenerMap.put(requestCode, listener);
		((MainApplication) ((Activity) ctx).getApplication()).addListener(requestCode, cls,this);
	}
	
	/**
	 * The listener is removed as it is read, so a second call with the same code returns null.
	 */
	protected JsInterfaceListener getJsListener(int requestCode){
		JsInterfaceListener listener = jsListenerMap.get(requestCode);
		jsListenerMap.remove(requestCode);
		return listener;
	}
	
	@SuppressWarnings({ "rawtypes" })
	@Override
	public void onResult(int requestCode,int resultCode,Map data) {
		((MainApplication) ((Activity) ctx).getApplication()).removeListener(requestCode);
	}
	
}
