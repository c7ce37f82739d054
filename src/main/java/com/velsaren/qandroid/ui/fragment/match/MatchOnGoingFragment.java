/*
 * Shows in-play matches (status "1", day offset "0") in a pull-to-refresh list and stores the
 * server's cur_time and match_diff. After each valid response it schedules its own reload on a
 * Handler, timed to the nearest half-time or full-time among its matches, capped by match_diff,
 * and never sooner than 60 seconds when that value is under 30. The public matches list and
 * curTime are read and changed by MatchListFragment2's change polling, which then calls
 * refreshAdapter. Reloads run on resume, on pull and on the timer, and the timer is cancelled in
 * onStop and onDestroy.
 */
package com.velsaren.qandroid.ui.fragment.match;

import android.os.Handler;
import android.widget.ListView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchListResponse;
import com.velsaren.qandroid.ui.adapter.MatchListAdapter;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshListView;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchOnGoingFragment extends BaseFragment2<MatchListResponse> implements PullToRefreshBase.OnRefreshListener<ListView>
{
	private MatchListAdapter matchAdapter;
	public long curTime;
	public List<MatchData> matches = new ArrayList<MatchData>();
	public long matchDiff = 0;
	private ResponseCallback resultCallback;
	private Handler handler;
	private boolean autoRefreshEnabled = true;

	@Override
	public void initViews()
	{
		handler = new Handler();
		refreshListView = (PullToRefreshListView) findView(R.id.pull_listview);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// A fresh list is created here and handed to the adapter, so the field and the adapter
		// start on the same list.
		matches = new ArrayList<MatchData>();
		matchAdapter = new MatchListAdapter(activity, matches, true, 1);
		matchAdapter.setScreenWidth(screenWidth);
		refreshListView.setAdapter(matchAdapter);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(matchAdapter);

	}

	@Override
	public void onResponse(MatchListResponse response)
	{
		if (response != null && response.qry_matchs != null && response.qry_matchs.data != null)
		{
			matchDiff = response.qry_matchs.match_diff;
			curTime = response.qry_matchs.cur_time;
			// Contents are replaced in place, so the list object shared with the parent fragment
			// stays the same.
			matches.clear();
			matches.addAll(response.qry_matchs.data);
			matchAdapter.setMatches(matches);
			matchAdapter.notifyDataSetChanged();
			for (int i = 0; i < matches.size(); i++)
				matches.get(i).running_update_time = matches.get(i).update_time;
			if (matches.size() == 0 && activity != null && !activity.isFinishing())
			{
				refreshListView.setEmptyView(getEmptyView("暂无赛事", 0));
			}
			// A reload is scheduled only when the response carried data.
			scheduleNextRefresh();
		}
		else
		{
			if (activity != null && !activity.isFinishing())
				refreshListView.setEmptyView(getEmptyView("暂无赛事", 0));
		}
		// The callback fires for any non-null response, even one without data.
		if (resultCallback != null && response != null)
			resultCallback.onSuccess(response);
	}

	/**
	 * Example: one second-half match at 4500 s gives 5400 - 4500 = 900; with matchDiff 120 the
	 * delay becomes 120 s. A matchDiff of 0 also caps minTime to 0, which then becomes 60 s. With
	 * no countable matches and matchDiff 0, nothing is scheduled.
	 */
	private void scheduleNextRefresh()
	{
		long minTime = getMinRemainingTime();
		if (minTime == -1 && 0 != matchDiff)
			minTime = matchDiff;
		if (minTime == -1)
			return;
		if (matchDiff < minTime)
			minTime = matchDiff;
		if (minTime < 30)
		{
			// 间隔过短时改为 60 秒
			minTime = 60;
		}
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, minTime * 1000);
	}

	/**
	 * Matches with status 1, 5, 6, 7, 11 or 12 are skipped. Status 2 counts down to 2700 and any
	 * other status to 5400, in seconds, since the caller multiplies by 1000. The method returns -1
	 * when nothing is counted, and an overrun gives a negative value that the caller raises to 60.
	 */
	private long getMinRemainingTime()
	{
		long minTime = -1;
		for (MatchData data : matches)
		{
			if (data.status_cd == 1 || data.status_cd == 5 || data.status_cd == 6 || data.status_cd == 7
					|| data.status_cd == 11 || data.status_cd == 12)
				continue;
			long time = 0;
			// 上半场
			if (data.status_cd == 2)
				time = 45 * 60 - data.running_time;
			// 下半场
			else
				time = 45 * 60 * 2 - data.running_time;
			if (minTime == -1)
				minTime = time;
			else if (time < minTime)
				minTime = time;
		}
		return minTime;
	}

	private void requestMatches()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("status", "1");
		params.put("match_diff_day", "0");
		if (!StringUtil.isEmpty(MatchListFragment2.leagueFilter))
			params.put(MatchListFragment2.leagueFilter, "1");
		if (!StringUtil.isEmpty(Config.getAccessToken()))
			params.put("access_token", Config.getAccessToken());
		params.put("league_id", leagueId);
		// A non-null return is handled here at once; otherwise the result arrives through the
		// callback passed in.
		MatchListResponse resp = OkHttpClientManager.getAsyn(activity, "matchOnGoin", "/app-web/api/match/qry_matchs",
				params, callback, MatchListResponse.class);
		if (resp != null)
		{
			hideLoading();
			onResponse(resp);
		}
	}

	/**
	 * Loading starts from onResume via refreshData instead.
	 */
	@Override
	public void loadData()
	{
	}

	@Override
	protected void onError(Exception exception)
	{
		super.onError(exception);
		// Lets the parent fragment react to a failed load.
		if (resultCallback != null)
			resultCallback.onFailure();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_allmatch;
	}

	@Override
	public void refreshData()
	{
		Log.i("debug", "MatchOnGoingFragment == onRefresh--");
		requestMatches();
	}

	@Override
	public void resetList()
	{
		// Clears the shared list before redrawing, so the parent's change merging finds no matches
		// until the next load.
		matches.clear();
		refreshAdapter();
		super.resetList();
	}

	public void refreshAdapter()
	{
		matchAdapter.updateMatches(matches);
		matchAdapter.notifyDataSetChanged();
	}

	public void setResultCallback(ResponseCallback resultCallback)
	{
		this.resultCallback = resultCallback;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (handler != null)
			handler.removeCallbacks(refreshTask);
	}

	Runnable refreshTask = new Runnable()
	{
		@Override
		public void run()
		{
			if (autoRefreshEnabled)
			{
				requestMatches();
			}
		}
	};

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		requestMatches();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshData();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Stops the adapter and drops the pending reload while the screen is hidden.
		matchAdapter.stop();
		if (handler != null)
			handler.removeCallbacks(refreshTask);
	}

}
