/*
 * Shows the match events in a list and, while the match status counts as started, reloads them
 * every 10 seconds. loadData and onRefresh fetch the full list and replace it. Each timed run
 * through the refresher sends the last cur_time and appends what comes back. A successful
 * non-empty response then rebuilds a single half-time marker row before the adapter is refreshed.
 * onDestroyView stops the timer and drops the list, so late responses do nothing.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.shikuang;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchShijianData;
import com.velsaren.qandroid.io.http.response.MatchShijianResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事事件
 *
 */
public class MatchShiJianFragment extends BaseFragment2 {
	// 足球比赛事件
	private List<MatchShijianData> events;
	// 事件列表
	private ListView listView;
	private MatchShiJianAdapter adapter;
	// 标记接口数据返回的时间点
	private String curTime;
	// 底部提示
	private View footerView;
	private LinearLayout footerContent;
	// 空数据提示
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	// 赛事ID
	private String matchId;

	private Handler handler;
	// 赛事状态 @see com.velsaren.qandroid.util.AndroidUtil.isMatchStart
	private int statusCd = 1;
	// 是否用返回数据替换现有列表
	boolean replaceOnLoad = true;
	// 定时刷新任务
	private Runnable refreshTask = new MatchShiJianRefresher(this);

	/**
	 * Ignores responses once the activity is finishing or after onDestroyView has nulled the list. A failure
	 * or empty data only updates the empty view and keeps the current list.
	 */
	@Override
	protected final void onResponse(Object result) {
		MatchShijianResponse response = (MatchShijianResponse) result;
		if (activity != null && !activity.isFinishing()) {
			if (events == null)
				return;
			if (response == null // 接口请求失败
					|| response.result_code != 0 // 接口请求失败
					|| events == null // list为null
					|| response.qry_events == null // 数据为null
					|| response.qry_events.data == null // 数据为null
					|| response.qry_events.data.size() == 0 // 数据为空
					) {
				updateEmptyView();
				return;
			}
			if(replaceOnLoad){
				events.clear();
				events.addAll(response.qry_events.data);
			}else{
				events.addAll(response.qry_events.data);
			}
			
			// Sent as cur_time on the next request. onRefresh and loadData clear it, so those
			// requests omit it.
			curTime = String.valueOf(response.cur_time);
			// 移除已有的中场事件,避免重复插入
			for (int i = events.size() - 1; i >= 0; i--) {
				if (events.get(i).running_time == 19881216) {
					events.remove(i);
				}
			}
			// 在第一个满足条件的位置插入一个中场休息事件
			for (int i = 0; i < events.size(); i++) {
				if (StringUtil.isEmpty(events.get(i).center_name)// 非中场事件
						&& events.get(0).running_time >= 45
						&& events.get(i).running_time <= 45
						) {
					// 生成中场事件
					MatchShijianData item = new MatchShijianData();
					item.center_name = "中场";
					item.running_time = 19881216; // 用这个时间来标记中场事件
					events.add(i, item);
					break;
				}
			}
			adapter.setData(events);
			adapter.notifyDataSetChanged();
			updateEmptyView();
		}
	}

	@Override
	public final void initViews() {
		emptyText = (TextView) findView(R.id.wumeiyong_textView);
		emptyLayout = (RelativeLayout) findView(R.id.no_wumeiyong_linerlayout);
		footerView = (LinearLayout) findView(R.id.linelayout);
		listView = (ListView) findView(R.id.lv_shijian);
		adapter = new MatchShiJianAdapter(activity);
		if (activity != null && listView != null) {
			// Replaces the view found above with a freshly inflated footer, and this footer is the
			// one updateEmptyView shows and hides.
			footerView = LayoutInflater.from(activity).inflate(R.layout.addfooterview_layout, null);
			footerContent = (LinearLayout) footerView.findViewById(R.id.layout_xqje);
			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
		listView.setFocusable(false);
		matchId = getActivity().getIntent().getStringExtra("match_id");
		statusCd = getActivity().getIntent().getIntExtra("status_cd", 0);
		// Created only here, so a response that arrives before initViews is ignored.
		events = new ArrayList<MatchShijianData>();
		handler = new Handler();
	}

	public final void onRefresh() {
		curTime = "";
		replaceOnLoad = true;
		loadEvents();
	}

	@Override
	public final void loadData() {
		curTime = "";
		replaceOnLoad = true;
		loadEvents();
	}

	public final void setStatus(int status) {
		this.statusCd = status;
		// When the new status counts as started, polling restarts at once. Otherwise a run that is
		// already queued still fires once but queues no further run.
		startPolling();
	}

	public final void startPolling() {
		if (AndroidUtil.isMatchStart(statusCd) && handler != null && refreshTask != null) {
			// Removing first keeps a single pending run, so repeated calls don't stack parallel
			// polling chains.
			handler.removeCallbacks(refreshTask);
			handler.post(refreshTask);
		}
	}

	public final void stopPolling() {
		if (handler != null && refreshTask != null) {
			handler.removeCallbacks(refreshTask);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_shijian;
	}

	@Override
	protected final boolean onLoadError(Exception e) {
		updateEmptyView();
		return true;
	}

	@Override
	public final void onDestroyView() {
		// This must come before handler is nulled, because stopPolling skips a null handler.
		stopPolling();
		handler = null;
		events = null;
		super.onDestroyView();
	}

	final void loadEvents() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("match_id", matchId);
		if (!StringUtil.isEmpty(curTime)) {
			params.put("cur_time", curTime);
		}
		OkHttpClientManager.getAsyn("/app-web/api/event/qry_events", params, callback, MatchShijianResponse.class);
		// The next run is queued as the request is sent, not when the response arrives, so polls
		// run about every 10 s however slow each request is. The chain ends once the status no
		// longer counts as started.
		if (AndroidUtil.isMatchStart(statusCd) && handler != null && refreshTask != null) {
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 10000);
		}
	}

	private void updateEmptyView() {
		if (emptyLayout == null || footerContent == null || emptyText == null || footerView == null || adapter == null || activity == null)
			return;
		if (adapter.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText("暂无事件数据");
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
			// Sizes the empty view to the screen height minus the pixels AndroidUtil.dp2px gives
			// for 320.
			params.height = (this.screenHeight - AndroidUtil.dp2px(activity, 320));
			emptyLayout.setLayoutParams(params);
			footerView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			footerContent.setVisibility(View.VISIBLE);
		}
	}
}
