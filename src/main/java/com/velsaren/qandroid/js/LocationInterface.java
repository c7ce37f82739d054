/*
 * Answers the page's getLocation call with the newest last-known position among the enabled
 * providers, sending latitude and longitude as strings through the listener. It requests no new
 * fix, and answers an error when permission is missing or no provider has a position.
 */
package com.velsaren.qandroid.js;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.ui.WebViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the phone is: getLocation answers {latitude, longitude} of the last known position.
 */
public class LocationInterface extends AbstractJsInterface {

	public LocationInterface(Context context) {
		super(context);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void getLocation(JsInterfaceConfig config, JsInterfaceListener listener) {
		LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			// Only enabled providers are asked; each may have no stored position and give null.
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				// Keeps the newest fix, e.g. gps at time 1000 and network at time 2000 gives the
				// network one.
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
		} catch (SecurityException e) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_NO_PERMISSION, "没有定位权限"));
			return;
		}
		if (location == null) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_FAILED, "定位失败"));
			return;
		}
		Map result = new HashMap();
		// E.g. 39.9 is sent as "39.9".
		result.put("latitude", String.valueOf(location.getLatitude()));
		result.put("longitude", String.valueOf(location.getLongitude()));
		listener.onJsCallback(config, wrapResult(true, result));
	}
}
