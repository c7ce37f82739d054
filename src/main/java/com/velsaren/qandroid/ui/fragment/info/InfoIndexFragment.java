/*
 * Shows the info home page as a web page inside a WebView. initViews wires up a WebViewHelper
 * whose progress listener hides loadingView once loading completes, then loads the configured
 * index page with the info type as a query parameter. The info type survives re-creation through
 * the saved-state bundle. The page gets a refresh event on resume and a stop event on pause.
 */
package com.velsaren.qandroid.ui.fragment.info;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.js.conf.JsEventType;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.Log;

import java.util.HashMap;

/**
 * 资讯首页界面
 */
@SuppressLint("ValidFragment")
public class InfoIndexFragment extends BaseFragment2<BaseResponse> {
	private String logTag = InfoIndexFragment.class.getSimpleName();
	private WebViewHelper webViewHelper;
	private WebView webView;

	/**
	 * Default info type, sent as the info_type query value; replaced from saved state when the
	 * fragment is re-created.
	 */
	private String infoType = "0";
	View loadingView;

	// ~ ----------------------- 构造方法 -----------------------
	public InfoIndexFragment() {
	}

	// ~ ----------------------- 重写父类方法 -----------------------
	@Override
	public int getLayoutId() {
		return R.layout.fragment_info;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 取得键值中infoType的值
		if (savedInstanceState != null) {
			// Reads the same key that onSaveInstanceState writes, so the type of the previous
			// instance is kept.
			infoType = savedInstanceState.getString("infoId");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		loadingView = findView(R.id.ll_info_loading);
		webView = (WebView) findView(R.id.wv_info_index);
		// WebLoadProgressListener reads loadingView from this fragment, so loadingView has to be
		// set before any progress reaches 100.
		webViewHelper = new WebViewHelper(activity, webView,
				new WebLoadProgressListener(this));
		webViewHelper.initWebSetting();
		// For example, an info type of 0 gives the index page address followed by ?info_type=0.
		String url = Config.getInfoIndexPage() + "?info_type=" + infoType;
		webViewHelper.loadUrl(url);
		Log.i(logTag, "加载资讯== " + (Config.getInfoIndexPage() + "?info_type=" + infoType));
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("infoId", infoType);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both callbacks can run before initViews has built the helper, so a null helper means no
		// page is loaded and no event is sent.
		if (webViewHelper != null) {
			webView.setFocusableInTouchMode(true);
			webView.setFocusable(true);
			webViewHelper.sendEvent(JsEventType.REFRESH, new HashMap<String, Object>());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webViewHelper != null) {
			webViewHelper.sendEvent(JsEventType.STOP, new HashMap<String, Object>());
		}
	}
}
