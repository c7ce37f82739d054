/*
 * Shows a match's jingcai web page inside a detail tab. initData builds matchUrl from the
 * configured page, the match_id extra and whether the match has started; loadData or loadContent
 * then load it into the WebView through WebViewHelper. While visible the page gets a REFRESH event
 * on resume and on a new intent, and a STOP event, with the keyboard hidden, on pause or when the
 * tab goes invisible. isAtTop, canScrollDown and setWebViewHeight let the host coordinate
 * scrolling and sizing.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.jingcai;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.js.conf.JsEventType;
import com.velsaren.qandroid.ui.WebViewHelper;
import com.velsaren.qandroid.ui.listener.ProgressListener;
import com.velsaren.qandroid.ui.fragment.newmatch.BaseDetailFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

import java.util.HashMap;

/**
 * Title: MatchJingCaiFragment
 * </p>
 * Description: 足彩
 */
@Instrumented
public class MatchJingCaiFragment extends BaseDetailFragment implements ProgressListener {

	private LinearLayout progressContainer;

	private String matchId;

	private String matchUrl;
	/**
	 * Overwritten in initData by the status_cd extra, which defaults to 0.
	 */
	private int statusCode = 1;

	private WebViewHelper webViewHelper;
	private WebView webView;

	@Override
	public final void initViews() {
		webView = (WebView) findView(R.id.webView);
		webViewHelper = new WebViewHelper(activity, webView, this);

		webView.setFocusable(false);
		webViewHelper.initWebSetting();

		webView.setFocusable(false);
		webView.requestFocus();

		progressContainer = (LinearLayout) findView(R.id.ll_progress);
	}


	@Override
	public final void initData() {
		matchId = activity.getIntent().getStringExtra("match_id");
		statusCode = activity.getIntent().getIntExtra("status_cd", 0);

		// Match_id 123 for a started match gives the jingcai page plus "?m_id=123&isInPlay=1"; a
		// missing extra puts "null" into the URL.
		matchUrl = Config.getMatchJingcaiPage() + "?m_id=" + matchId;
		if (AndroidUtil.isMatchStart(statusCode)) {
			matchUrl = matchUrl + "&isInPlay=1";
		} else {
			matchUrl = matchUrl + "&isInPlay=0";
		}

		webView.setOnTouchListener(new WebTouchListener(this));
	}

	public final void loadContent() {
		// Does nothing before initViews and initData have run, or after onDestroyView has cleared
		// the references.
		if (!StringUtil.isEmpty(matchUrl) && webViewHelper != null && webView != null) {
			if (!((Object) webViewHelper instanceof WebView)) {
				webViewHelper.loadUrl(matchUrl);
			} else {
				WebviewInstrumentation.loadUrl((WebView) (Object) webViewHelper, matchUrl);
			}
		}
	}

	/**
	 * 设置WebView的高度
	 *
	 * @param height int
	 */
	public final void setWebViewHeight(int height) {
		if (webView != null) {
			// When the helper's isEventReady is false the page is reloaded first, then the new
			// height is applied.
			if (webViewHelper != null && !webViewHelper.isEventReady()) {
				webViewHelper.reloadUrl();
			}
			ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.height = height;
				webView.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_livematch_jingcai;
	}

	@Override
	public final void onProgressChanged(int progress) {
		// The progress container goes once progress exceeds 60, the loading indicator only at
		// exactly 100.
		if (60 < progress) {
			progressContainer.setVisibility(View.GONE);
		}
		if (100 == progress) {
			hideLoading();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		refreshWebEvent();
	}

	@Override
	public final void onPause() {
		super.onPause();
		hideKeyboardAndStop();
	}

	/**
	 * Pushes a REFRESH event built from the current matchUrl; used on resume and on a new intent.
	 */
	private void refreshWebEvent() {
		if (webViewHelper != null) {
			webViewHelper.sendEvent(JsEventType.REFRESH, AndroidUtil.getEvent(activity, matchUrl));
		}
	}

	/**
	 * Hides the soft keyboard from whatever view holds focus, then sends STOP with an empty
	 * payload; used on pause and when the tab goes invisible.
	 */
	private void hideKeyboardAndStop() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (webViewHelper != null) {
			webViewHelper.sendEvent(JsEventType.STOP, new HashMap<String, Object>());
		}
	}

	@Override
	public final void loadData() {
		if (webViewHelper != null) {
			// Marks the fragment loaded. Hiding the tab (onInvisible) makes the next selection load again.
			active = false;
			if (!((Object) webViewHelper instanceof WebView)) {
				webViewHelper.loadUrl(matchUrl);
			} else {
				WebviewInstrumentation.loadUrl((WebView) (Object) webViewHelper, matchUrl);
			}
			webView.setFocusable(false);
			webView.scrollTo(12, 0);
			webView.requestFocus();
			hideLoading();
		}
	}

	@Override
	public final void onInvisible() {
		super.onInvisible();
		active = true;
		hideKeyboardAndStop();
	}

	public final void onNewIntent(Intent event) {
		refreshWebEvent();
	}

	@Override
	public final void onDestroyView() {
		// Once these are null, loadContent, setWebViewHeight and the event helpers do nothing, but
		// isAtTop and canScrollDown would throw.
		webViewHelper = null;
		webView =  null;
		super.onDestroyView();
	}

	public final boolean isAtTop() {
		return webView.getScrollY() <= 0;
	}

	public final boolean canScrollDown() {
		// Compares the scaled content height with the bottom of the visible area. Content 2000 at
		// scale 1.0 in an 800-high view scrolled to 1200 gives 0, so false; content 500 in that
		// view at scroll 0 gives -300, which still counts as true since only exactly 0 fails.
		return webView.getContentHeight() * webView.getScale()
				- (webView.getHeight() + webView.getScrollY()) != 0.0F;
	}
}
