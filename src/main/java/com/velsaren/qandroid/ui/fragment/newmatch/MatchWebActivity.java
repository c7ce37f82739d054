/*
 * Shows the page whose url arrives in the intent inside a WebView, with JavaScript, window opening
 * and plugins enabled and no cache. Full-screen video puts a custom view into videoContainer in
 * place of the WebView, forces landscape and hides the title bar. Back leaves that mode before it
 * leaves the screen. The page is replaced with an empty document on stop, finish and destroy, and
 * onRestart loads the url again.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;

public class MatchWebActivity extends Activity {

	WebView webView;
	/**
	 * Holds the WebView, or the custom view while in full screen.
	 */
	LinearLayout videoContainer = null;
	private WebChromeClient chromeClient = null;
	/**
	 * Non-null while a custom view is shown; onBackPressed uses it to choose between hiding that
	 * view and leaving.
	 */
	View customView = null;
	WebChromeClient.CustomViewCallback customViewCallback = null;

	private TextView titleView;
	private ImageButton backButton;
	private String url;
	private RelativeLayout titleBar;

	/**
	 * Landscape orientation doubles as the full-screen marker that onKeyDown checks.
	 */
	final void enterFullscreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		titleBar.setVisibility(View.GONE);
	}

	final void exitFullscreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		titleBar.setVisibility(View.VISIBLE);
	}

	private void clearWebView() {
		if (webView != null) {
			// Replaces the loaded page with a minimal document while keeping the WebView itself.
			webView.loadData("<a></a>", "text/html", "utf-8");
		}
	}

	public void finish() {
		clearWebView();
		super.finish();
	}

	/**
	 * 响应返回事件，如果是全屏的，就退出全屏
	 */
	@Override
	public void onBackPressed() {
		if (customView == null) {
			super.onBackPressed();
		} else {
			chromeClient.onHideCustomView();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("matchweb","onCreate");
		setContentView(R.layout.activity_match_details);

		videoContainer = (LinearLayout) findViewById(R.id.video_container);
		titleBar = (RelativeLayout) findViewById(R.id.rlTit);
		titleView = (TextView) findViewById(R.id.tvTitle);
		backButton = (ImageButton) findViewById(R.id.ibBack);

		webView = (WebView) findViewById(R.id.wv);
		webView.getSettings().setJavaScriptEnabled(true);

		// 下面这个属性跟Javascript的window.open有关
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new MatchWebViewClient(MatchWebActivity.this));
		chromeClient = new MatchWebChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// Keeps the default user agent and appends a suffix to it.
		webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " Rong/2.0");
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webView.getSettings().setLoadWithOverviewMode(true);

		url = getIntent().getStringExtra("url");
		titleView.setText(url);
		webView.loadUrl(url);
		backButton.setOnClickListener(new FinishClickListener(MatchWebActivity.this));
		// Restoring after loadUrl means a saved state replaces the page just requested.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		clearWebView();
		super.onDestroy();
	}

	/**
	 * 控制全屏
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 键盘返回，横屏时退出全屏
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				videoContainer.removeView(customView);
				customView = null;
				videoContainer.addView(webView);
				customViewCallback.onCustomViewHidden();
				exitFullscreen();
			} else {
				finish();
			}
			// The back key is consumed in both branches and never reaches the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		webView.saveState(outState);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop replaced the page with an empty document, so load it again on return.
		webView.loadUrl(url);
	}

	@Override
	protected void onStop() {
		if (webView != null) {
			clearWebView();
		}
		super.onStop();
	}
}
