/*
 * Shows a recommended-match web page in a WebView. WebViewHelper sets up the view and reports load
 * progress back through onProgressChanged, which hides the progress overlay. The "is_combat" extra
 * chooses the path passed to Config.getUrl, and downloads started by the page go to
 * RecommendDownloadListener. Lifecycle methods report to the tracing engine.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.albetor.sdk.proxy.Proxy;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.listener.ProgressListener;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 推荐比赛
 */
@Instrumented
@NBSInstrumented
public class RecommendMatchActivity extends BaseActivity implements ProgressListener, TraceFieldInterface {
	private WebView webView;
	private View progressView;
	private WebViewHelper webHelper;
	private boolean isCombat;
	
	@Override
	public Integer getLayout() {
		return R.layout.activity_recommend_match_detail;
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// mContent is the inherited field passed to Proxy.supportWebview below, so it must be set
		// before that call.
		mContent = this;
		
		isCombat = getIntent().getBooleanExtra("is_combat", false);

		progressView = findViewById(R.id.layout_web_progress);
		webView = (WebView) findViewById(R.id.web_view);

		webHelper = new WebViewHelper(this, webView, this);
		webHelper.initWebSetting();
		Proxy.supportWebview(mContent);

		webView.setDownloadListener(new RecommendDownloadListener(this));
		
		// Without "is_combat" the path stays empty and Config.getUrl("") decides the URL.
		String path = "";
		if (isCombat) {
			path = "/ny3G/game-byzq/recommend/tjMatch.html";
		}
		String url = Config.getUrl(path);
		// Only when webHelper is itself a WebView does the load go through WebviewInstrumentation;
		// otherwise the helper loads the URL.
		if (!((Object) webHelper instanceof WebView)) {
			webHelper.loadUrl(url);
		} else {
			WebviewInstrumentation.loadUrl((WebView) (Object) webHelper, url);
		}
	}

	@Override
	public final void onProgressChanged(int progress) {
		// The overlay hides once progress passes 50, for example at 51, and nothing here shows it
		// again.
		if (progress > 50) {
			progressView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle hook reports to the tracing engine under the simple class name before
		// calling super.
		String activityKey = getClass().getSimpleName();
		NBSEventTraceEngine.onPostCreateEvent(activityKey);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		String activityKey = getClass().getSimpleName();
		NBSEventTraceEngine.onPostResumeEvent(activityKey);
		super.onPostResume();
	}

	@Override
	public void onStart() {
		String activityKey = getClass().getSimpleName();
		NBSApplicationStateMonitor.getInstance().activityStarted(activityKey);
		super.onStart();
	}

	@Override
	public void onStop() {
		String activityKey = getClass().getSimpleName();
		NBSApplicationStateMonitor.getInstance().activityStopped(activityKey);
		super.onStop();
	}
}
