/*
 * Shows a page in a WebView on a screen that can be shrunk to a share of the display. initView
 * finds the views and sets up a WebViewHelper whose progress callback hides the bar; initData then
 * reads the size and url extras, resizes the WebView and loads the page. The back key and the
 * close button both call finish, which drops the transition animation.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.jingcai;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 投注记录
 */
@Instrumented
@NBSInstrumented
public class BettingRecordActivity extends BaseActivity implements TraceFieldInterface {

	private WebView webView;
	private WebViewHelper webViewHelper;

	private String url;
	/**
	 * Requested size as percentages of the screen, -1 when the extra is absent.
	 */
	private int height, width;


	@Override
	public Integer getLayout() {
		return R.layout.activity_betting_record;

	}

	/**
	 * Package-visible so ProgressHideListener can hide it once loading passes half.
	 */
	ProgressBar progressBar;

	@Override
	public void initView() {

		setStartAnima(false);
		setFinishAnima(false);

		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.pb_match_progress_bettingRecord);
		// Page progress goes to ProgressHideListener, which reads progressBar from this activity.
		webViewHelper = new WebViewHelper(mContent, webView, new ProgressHideListener(this));

		webViewHelper.initWebSetting();

		View close = findViewById(R.id.iv_close_bettingRecord_view);
		close.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public void initData() {
		height = getIntent().getIntExtra("height", -1);
		width = getIntent().getIntExtra("width", -1);
		// Either extra triggers resizing; height 80 on a 1920-pixel-tall screen gives 1536. A
		// missing dimension stays -1, yields a negative size and is skipped by the > 0 checks.
		// webView must already be set by initView, and its layout params must be
		// RelativeLayout.LayoutParams or the cast fails.
		if (height != -1 || width != -1) {
			int h = (int) (getResources().getDisplayMetrics().heightPixels * (height / 100.0));
			int w = (int) (getResources().getDisplayMetrics().widthPixels * (width / 100.0));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
			if (h > 0) {
				layoutParams.height = h;
			}
			if (w > 0) {
				layoutParams.width = w;
			}
			webView.setLayoutParams(layoutParams);
		}
		url = getIntent().getStringExtra("url");
		if (!StringUtil.isEmpty(url)) {
			// The helper's own loadUrl runs unless the helper object is itself a WebView, in which
			// case the instrumented load is used.
			if (!((Object) webViewHelper instanceof WebView)) {
				webViewHelper.loadUrl(url);
			} else {
				WebviewInstrumentation.loadUrl((WebView) (Object) webViewHelper, url);
			}
		}
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen outright rather than stepping back through the WebView's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations closes the screen with no transition.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle hook reports to the trace monitor with the class's simple name before
		// delegating to super.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
