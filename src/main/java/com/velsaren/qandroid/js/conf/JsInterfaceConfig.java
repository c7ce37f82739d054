package com.velsaren.qandroid.js.conf;

import com.velsaren.qandroid.json.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsInterfaceConfig {

	public JsInterfaceConfig(String url) {
		this.url = url;
		int index0 = url.indexOf("://");
		setProtocol(url.substring(0, index0).trim());

		
		String _str = url.substring(index0 + "://".length());
		
		
		// The search starts after "://", so the first colon of the remaining text ends the service
		// name.
		int index1 = _str.indexOf(":");
		setServiceName(_str.substring(0, index1).trim());
		
		
		_str = _str.substring(index1 +":".length());
		
		int index2 = _str.indexOf("/");
		// The request id must be decimal text, or Integer.valueOf throws NumberFormatException.
		setReqId(Integer.valueOf(_str.substring(0, index2).trim()));

		_str = _str.substring(index2 + "/".length());
		
		int index3 = _str.indexOf("?");
		setMethodName(_str.substring(0, index3).trim());
		
		String jsonStr = _str.substring(index3 + "?".length());
		
		// An empty or blank query leaves reqParam null rather than holding an empty JSON.
		if (!"".equals(jsonStr.trim())) {
			setReqParam(new JSON(jsonStr));
		}
	}

	/**
	 * A raw map whose values are String or JSONObject, depending on which overload stored them.
	 */
	private Map resultMap = new HashMap();

	/** 设置js事件结果信息到JsInterfaceConfig对象中 */
	public void putResValue(String key, String value) {
		resultMap.put(key, value);
	}

	public void putResValue(String key, JSONObject object) {
		resultMap.put(key, object);
	}

	public Map getResultMap() {
		return resultMap;
	}

	public JSON getReqParam() {
		return reqParam;
	}

	public void setReqParam(JSON reqParam) {
		
		this.reqParam = reqParam;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Integer getReqId() {
		
		return reqId;
	}

	public void setReqId(Integer reqId) {
		this.reqId = reqId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {

		this.serviceName = serviceName;
	}

	public String getProtocol() {

		return protocol;
	}

	public void setProtocol(String protocol) {

		this.protocol = protocol;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private JSON reqParam;

	private String methodName;

	private Integer reqId;

	private String serviceName;

	private String protocol;

	private String url;

}
