/*
 * Shows an expert's page in a WebView. initView sets up the view through WebViewHelper, enables
 * proxy support, sends downloads to BloggerDownloadListener and loads a page built from the
 * intent's user number and isShiZhan flag. Progress reports from the helper hide the loading
 * header once loading passes half.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import com.velsaren.qandroid.R;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.albetor.sdk.proxy.Proxy;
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

@Instrumented
@NBSInstrumented
public class BloggerPageActivity extends BaseActivity
  implements ProgressListener, TraceFieldInterface
{
  private View headerView;
  private WebView webView;
  private WebViewHelper webViewHelper;

  public Integer getLayout()
  {
    return Integer.valueOf(R.layout.webview);
  }

  public void initView()
  {
    this.mContent = this;
    this.headerView = findViewById(R.id.layout_progress);
    this.webView = ((WebView)findViewById(R.id.web));
    this.webViewHelper = new WebViewHelper(this, this.webView, this);
    this.webViewHelper.initWebSetting();
    Proxy.supportWebview(this.mContent);
    this.webView.setDownloadListener(new BloggerDownloadListener(this));
    // Example: user_no 123 with isShiZhan true gives expert.html?user_no=123&page=sz. With the
    // flag false the page parameter is left off, and a missing user_no becomes the text null.
    boolean isShiZhan = getIntent().getBooleanExtra("isShiZhan", false);
    String userNo = getIntent().getStringExtra("user_no");
    String pageParam = isShiZhan ? "&page=sz" : "";
    String url = Config.getUrl("/ny3G/game-byzq/recommend/expert.html?user_no=" + userNo + pageParam);
    // When the helper object is itself a WebView, the load goes through the instrumentation
    // wrapper; otherwise the helper's own loadUrl is called.
    if (!((Object)this.webViewHelper instanceof WebView))
      this.webViewHelper.loadUrl(url);
    else
      WebviewInstrumentation.loadUrl((WebView)(Object)this.webViewHelper, url);
  }

  public void initData()
  {
  }

  public void onSuccess(HttpAction action, JSON json)
  {
  }

  public final void onProgressChanged(int progress)
  {
    // Only values above 50 hide the header, and nothing shown makes it visible again, so later
    // drops in progress are ignored.
    if (progress > 50)
      this.headerView.setVisibility(View.GONE);
  }

  public void onPostCreate(Bundle bundle)
  {
    NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
    super.onPostCreate(bundle);
  }

  public void onPostResume()
  {
    NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
    super.onPostResume();
  }

  public void onStart()
  {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
    super.onStart();
  }

  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
    super.onStop();
  }
}
