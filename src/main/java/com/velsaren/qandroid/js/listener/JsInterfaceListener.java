/*
 * Contract for the host of the script bridge. It stores and looks up request configs by their
 * reqId, maps string keys to photo items, and receives the result data for a finished request
 * together with its config.
 */
package com.velsaren.qandroid.js.listener;

import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.ui.activity.picture.PhotoItem;

import java.util.Map;

public interface JsInterfaceListener {

	public abstract void setFileMapping(String key, PhotoItem photoItem);

	public abstract PhotoItem getFileMapping(String key);

	/**
	 * 获取js配置
	 */
	public abstract JsInterfaceConfig getJsConfig(int reqId);

	/**
	 * 保存js配置
	 */
	public abstract void setJsConfig(JsInterfaceConfig jsCallback);

	/**
	 * js回调
	 */
	public abstract void onJsCallback(JsInterfaceConfig jsCallback,
								  Map data);

}
