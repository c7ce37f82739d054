/*
 * Shows a recommendation's detail page in a WebView, with the URL built from the recom_id, jinbi
 * and is_combat intent extras. initView sets up WebViewHelper with this activity as its
 * ProgressListener, and onProgressChanged hides the loading view once progress passes 50. The
 * lifecycle overrides only report each event to the monitoring engine before calling super.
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
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Instrumented
@NBSInstrumented
public class BloggerRecommendInfoActivity extends BaseActivity implements ProgressListener, TraceFieldInterface {
	private WebView webView;
	private View loadingView;
	private WebViewHelper webViewHelper;
	private boolean isCombat;

	@Override
	public Integer getLayout() {
		return R.layout.activity_my_blogger_recommend_info;
	}

	@Override
	public void initView() {
		mContent = this;
		loadingView = findViewById(R.id.loading_layout);
		webView = (WebView) findViewById(R.id.web_view);
		webViewHelper = new WebViewHelper(BloggerRecommendInfoActivity.this, webView, this);
		webViewHelper.initWebSetting();
		Proxy.supportWebview(mContent);

		webView.setDownloadListener(new RecommendInfoDownloadListener(BloggerRecommendInfoActivity.this));
		
		// A non-empty jinbi extra becomes the jingbi query parameter, and an empty or missing one
		// is left out. For example, is_combat false, recom_id 12 and jinbi 5 give Config.getUrl of
		// /ny3G/game-byzq/recommend/tjDetail.html?recom_id=12&jingbi=5.
		String jingbi = getIntent().getStringExtra("jinbi");
		String recommendId = getIntent().getStringExtra("recom_id");
		isCombat = getIntent().getBooleanExtra("is_combat", false);
		String url = "";
		if(isCombat){
			url = "game/betPlan.html";
		}else {
			url = "recommend/tjDetail.html";
		}
		if(StringUtil.isEmpty(jingbi)){
			jingbi = "";
		} else {
			jingbi = "&jingbi=" + jingbi;
		}
		String fullUrl = Config.getUrl("/ny3G/game-byzq/" + url + "?recom_id=" + recommendId + jingbi);
		// The call goes through WebviewInstrumentation only when webViewHelper is itself a
		// WebView; otherwise the helper's own loadUrl is used.
		if(!((Object) webViewHelper instanceof WebView)){
			webViewHelper.loadUrl(fullUrl);
		} else {
			WebviewInstrumentation.loadUrl((WebView) (Object) webViewHelper, fullUrl);
		}
	}
	
	
	@Override
	public void initData() {

	}
	
	
	@Override
	public void onSuccess(HttpAction action, JSON result) {
	}

	@Override
	public final void onProgressChanged(int progress) {
		// The test is strictly greater, so at exactly 50 the loading view stays; nothing here
		// shows it again.
		if(progress > 50){
			loadingView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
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
