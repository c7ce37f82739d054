/*
 * Works in two steps. choosePhoto stores the call's config in the listener and opens the gallery
 * for a result under the request id. onResult later finds that listener by request code, reads the
 * chosen photos from DataBus under "photos_return", and maps the MD5 of each photo's path to the
 * photo in the listener. The page gets back KEY_LOCAL_IMAGE plus each key.
 */
package com.velsaren.qandroid.js;

import android.content.Context;
import android.content.Intent;

import com.velsaren.qandroid.js.conf.JsInterfaceConfig;
import com.velsaren.qandroid.js.listener.JsInterfaceListener;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.activity.picture.DataBus;
import com.velsaren.qandroid.ui.activity.picture.GalleryActivity;
import com.velsaren.qandroid.ui.activity.picture.PhotoItem;
import com.velsaren.qandroid.util.encrypt.Md5Utils;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pictures for a page: choosePhoto{limit} opens the gallery and answers {photos:["img:key",...]};
 * the page shows them and sends them with its notes, the keys standing for the files.
 */
public class PhotoInterface extends AbstractJsInterface {

	public PhotoInterface(Context context) {
		super(context);
	}

	public void choosePhoto(JsInterfaceConfig config, JsInterfaceListener listener) {
		Intent intent = new Intent();
		// No "limit" gives 1; a value that is not a number makes parseInt throw.
		String limit = config.getReqParam() == null ? null : config.getReqParam().get("limit");
		intent.putExtra("limit", limit == null ? 1 : Integer.parseInt(limit));
		// Stored before the gallery opens so onResult can get the config back by request code.
		listener.setJsConfig(config);
		startActivityForResult(config.getReqId(), intent, GalleryActivity.class, listener);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onResult(int requestCode, int resultCode, Map data) {
		super.onResult(requestCode, resultCode, data);
		JsInterfaceListener listener = getJsListener(requestCode);
		// No listener under this request code: nothing is answered.
		if (listener == null) {
			return;
		}
		JsInterfaceConfig config = listener.getJsConfig(requestCode);
		List<PhotoItem> photos = (List<PhotoItem>) DataBus.get("photos_return");
		// A cancel or an empty choice answers the page with a cancel error.
		if (resultCode != android.app.Activity.RESULT_OK || photos == null || photos.isEmpty()) {
			listener.onJsCallback(config, wrapResult(false, WebViewHelper.JS_ERROR_CANCEL, "取消选择"));
			return;
		}
		JSONArray urls = new JSONArray();
		for (PhotoItem photo : photos) {
			// The same path always gives the same key, so choosing a file again replaces its
			// mapping.
			String key = Md5Utils.encode(photo.path);
			listener.setFileMapping(key, photo);
			urls.put(WebViewHelper.KEY_LOCAL_IMAGE + key);
		}
		Map result = new HashMap();
		result.put("photos", urls);
		listener.onJsCallback(config, wrapResult(true, result));
	}
}
