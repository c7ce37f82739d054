/*
 * Shows one web page inside a fragment. The address can be given to the constructor or to setUrl
 * before the views exist, and initViews then loads it. Once the WebViewHelper exists, loadUrl
 * sends it straight to the page. The fragment listens to the helper for load progress, hiding the
 * loading view at 100, and for the page title, which fills the optional title bar. Resume and
 * pause are passed on to the page as REFRESH and STOP events.
 */
package com.velsaren.qandroid.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.js.conf.JsEventType;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.listener.ProgressListener;
import com.velsaren.qandroid.ui.listener.WebReceivedTitleListener;
import com.velsaren.qandroid.util.Log;

import java.util.HashMap;

/**
 * 网页界面（主页游戏选项卡、赛事资料页）
 */
@SuppressLint("ValidFragment")
public class WebFragment extends BaseFragment2<Object> implements ProgressListener, WebReceivedTitleListener {
	private String logTag = WebFragment.class.getSimpleName();
	private WebViewHelper webViewHelper;
	private WebView webView;
	private View loadingView;
	private TextView titleView;
	/**
	 * Kept so that a visibility chosen before initViews is applied once the title view has been
	 * found.
	 */
	private boolean titleVisible = true;
	private String url;

	/**
	 * The framework recreates fragments through the empty constructor.
	 */
	public WebFragment() {
	}

	public WebFragment(String url) {
		this.url = url;
	}

	// 设置页面地址，创建界面时加载
	public void setUrl(String url) {
		this.url = url;
	}

	// 立即加载页面
	public void loadUrl(String url) {
		this.url = url;
		// Before initViews the helper is null, so only the stored address changes and initViews
		// loads it later.
		if (webViewHelper != null) {
			webViewHelper.loadUrl(url);
		}
	}

	public void setTitleVisible(boolean visible) {
		titleVisible = visible;
		if (titleView != null) {
			titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_web;
	}

	@Override
	public void initViews() {
		titleView = (TextView) findView(R.id.tv_web_title);
		setTitleVisible(titleVisible);
		loadingView = findView(R.id.ll_web_loading);
		webView = (WebView) findView(R.id.wv_web_page);
		webViewHelper = new WebViewHelper(activity, webView, this);
		webViewHelper.initWebSetting();
		webViewHelper.setWebReceivedTitleListener(this);
		webViewHelper.loadUrl(url);
		Log.i(logTag, "加载页面== " + url);
	}

	@Override
	public void onProgressChanged(int newProgress) {
		// Values below 100 are ignored; only a finished load hides the loading view.
		if (100 == newProgress) {
			loadingView.setVisibility(View.GONE);
		}
	}

	// 标题栏显示网页标题
	@Override
	public void onReceivedTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The helper is null until initViews has run, so a resume before the views exist sends
		// nothing.
		if (webViewHelper != null) {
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
