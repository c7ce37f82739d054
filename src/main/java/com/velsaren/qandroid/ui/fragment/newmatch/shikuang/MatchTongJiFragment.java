/*
 * Shows per-match statistic counts in a list and, while the match status counts as started,
 * requests them again every 10 seconds through a queued refresher. loadData reads the match id and
 * makes the first request. Each request queues the next run before its result arrives, and an
 * error queues it again. Results and errors update the empty view, and onDestroyView stops the
 * timer.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.shikuang;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchTongjiResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 赛事统计
 *
 */
public class MatchTongJiFragment extends BaseFragment2 {
	// 状态
	private int statusCd;
	// 统计列表
	private ListView listView;
	private MatchTongJiAdapter adapter;
	// 赛事ID
	private String matchId;
	// 空数据UI
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	// footer 统计描述
	private View footerView;
	// 定时刷新
	private Handler handler;
	/**
	 * One instance, so removeCallbacks can cancel it and at most one run stays queued.
	 */
	private Runnable refreshTask = new MatchTongJiRefresher(this);

	@Override
	protected final void onResponse(Object result) {
		MatchTongjiResponse response = (MatchTongjiResponse) result;
		if (activity != null && !activity.isFinishing()) {
			// A failed or empty response leaves whatever the adapter already shows; only the empty
			// view is updated.
			if (response == null || response.result_code != 0) {
				updateEmptyView();
				return;
			}
			if (response.qry_event_count == null || response.qry_event_count.data == null) {
				updateEmptyView();
				return;
			}
			if (adapter != null) {
				adapter.setData(response.qry_event_count.data);
			}
			updateEmptyView();
		}
	}

	@Override
	public final void initViews() {
		emptyText = (TextView) findView(R.id.wumeiyong_textView);
		emptyLayout = (RelativeLayout) findView(R.id.no_wumeiyong_linerlayout);
		listView = (ListView) findView(R.id.lv_shijian);
		adapter = new MatchTongJiAdapter(activity);
		if (activity != null && listView != null) {
			// This footer is the one updateEmptyView shows and hides. Without an activity it stays
			// null, and updateEmptyView then does nothing.
			footerView = LayoutInflater.from(activity).inflate(R.layout.addfooterview_layout, null);
			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
		listView.setFocusable(false);
		listView.setFooterDividersEnabled(false);
		// The intent value overrides the field; a missing extra gives 0.
		statusCd = getActivity().getIntent().getIntExtra("status_cd", 0);
		handler = new Handler();
	}

	public final void onRefresh() {
		loadCount();
	}

	@Override
	public final void loadData() {
		// matchId is set only here. onRefresh reuses the value read by the last loadData.
		matchId = getActivity().getIntent().getStringExtra("match_id");
		loadCount();
	}

	public final void setStatus(int status) {
		this.statusCd = status;
		startPolling();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_tongji;
	}

	final void loadCount() {
		Log.i("status_cd", "" + statusCd);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("match_id", matchId);
		OkHttpClientManager.getAsyn("/app-web/api/event/qry_event_count", params, callback, MatchTongjiResponse.class);
		// The run is queued as the request is sent, so polls come about every 10 s whatever the
		// response time. Once the status no longer counts as started, the chain ends after this
		// request.
		if (AndroidUtil.isMatchStart(statusCd) && handler != null && refreshTask != null) {
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 10000);
		}
	}

	@Override
	protected final boolean onLoadError(Exception e) {
		// Pushes the pending run back to 10 s after the error, instead of 10 s after the failed
		// request was sent.
		if (AndroidUtil.isMatchStart(statusCd) && handler != null && refreshTask != null) {
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 10000);
		}
		updateEmptyView();
		return true;
	}

	@Override
	public final void onDestroyView() {
		// This must come before handler is nulled, because stopPolling skips a null handler.
		stopPolling();
		handler = null;
		super.onDestroyView();
	}

	public final void stopPolling() {
		if (handler != null && refreshTask != null) {
			handler.removeCallbacks(refreshTask);
		}
	}

	public final void startPolling() {
		if (AndroidUtil.isMatchStart(statusCd) && handler != null && refreshTask != null) {
			// Removing first avoids starting a second chain when polling is already running.
			handler.removeCallbacks(refreshTask);
			handler.post(refreshTask);
		}
	}

	private void updateEmptyView() {
		if (emptyLayout == null || emptyText == null || footerView == null || adapter == null || activity == null)
			return;
		if (adapter.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText("暂无统计数据");
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
			// The empty view fills the screen height minus the pixels AndroidUtil.dp2px gives for
			// 320.
			params.height = (this.screenHeight - AndroidUtil.dp2px(activity, 320));
			emptyLayout.setLayoutParams(params);
			footerView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
		}
	}
}
