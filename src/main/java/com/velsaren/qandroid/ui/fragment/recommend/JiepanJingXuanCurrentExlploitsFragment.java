/*
 * Shows the featured matches of one history period as date-grouped, paged rows, under a header
 * summarising that period. initViews reads the HistoryData extra, fills the totals and wires the
 * list. loadData requests page 1, and onLoadMore requests the page index the last reply returned.
 * The request goes out with the base class's callback, and onResponse updates the refresh label,
 * clears the groups when firstPage is set, and regroups rows through bindMatches. The loading flag
 * keeps a second page request from being sent while one is in flight.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JiepanResponse;
import com.velsaren.qandroid.io.http.response.RecommendHistoryResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchRecommendDetailActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.PinnedHeaderListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiepanJingXuanCurrentExlploitsFragment extends BaseFragment2 implements PinnedHeaderListView.RefreshListener {

	/**
	 * "0" means no further page, so onLoadMore shows a toast until a reply supplies another index.
	 */
	private String nextPageIndex = "0";//默认为0
	private long lastRefreshTime = 0; //最后一次刷新时间
	private Map<String, List<JiepanResponse.QrySrvJpMatchs.JiepanDatas>> matchesByDate = new HashMap<String, List<JiepanResponse.QrySrvJpMatchs.JiepanDatas>>();
	List<JiepanResponse.QrySrvJpMatchs.JiepanDatas> currentDayMatches = null;
	private List<String> dateKeys = new ArrayList<String>();
	private List<String> dateSummaries = new ArrayList<String>();
	private TextView totalCountView;
	private TextView hitRateView;
	private TextView hitCountView;
	private PinnedHeaderListView listView;
	private RelativeLayout emptyView;
	private ExploitsListAdapter adapter;
	private RecommendHistoryResponse.HistoryData historyData;
	private TextView titleView;
	private ImageButton backButton;
	private boolean firstPage = true;
	private boolean loading = false;

	final void startMatchRecommendActivity(String matchId) {
		JiepanJingXuanCurrentExlploitsFragment fragment = this;
		if (fragment.activity != null) {
			Intent intent = new Intent(fragment.activity, MatchRecommendDetailActivity.class);
			intent.putExtra("match_id", matchId);
			fragment.activity.startActivity(intent);
		}
	}

	@Override
	protected final void onResponse(Object result) {
		JiepanResponse response = (JiepanResponse) result;
		long curMs = System.currentTimeMillis();
		// The label describes the previous refresh. A reply 4000 ms after it shows the just-now
		// text, and one 15000 ms after it shows that earlier time as HH:mm. Only then is
		// lastRefreshTime moved to now.
		if (curMs - lastRefreshTime < 10 * 1000) {
			listView.setLastUpdateTime("刚刚");
		} else {
			listView.setLastUpdateTime(DateUtil.format(new Date(lastRefreshTime), "HH:mm"));
		}
		lastRefreshTime = curMs;
		
		if(listView != null){
			listView.finishLoadMore();
			listView.finishRefresh();
		}
		
		if( null == response || !(response.result_code == 0) ){
			loading = false;
			updateEmptyView();
			return;
		}
		// instanceof is false for null, so this also rejects a reply without qry_srv_jp_matchs.
		if(!((response.qry_srv_jp_matchs) instanceof JiepanResponse.QrySrvJpMatchs)){
			loading = false;
			updateEmptyView();
			return;
		}
		
		if (!StringUtil.isEmpty(response.qry_srv_jp_matchs.page_index)) {
			this.nextPageIndex = response.qry_srv_jp_matchs.page_index;
		}
		
		List<JiepanResponse.QrySrvJpMatchs.JiepanDatas> datas = response.qry_srv_jp_matchs.data;
        // Page 1 replaces all groups, and later pages extend the existing groups through
        // bindMatches.
        if (firstPage) {
			dateSummaries.clear();
			if (currentDayMatches != null) {
				currentDayMatches.clear();
			}
			dateKeys.clear();
			matchesByDate.clear();
        }

        bindMatches(datas);
		updateEmptyView();
		loading = false;		
	}

	@Override
	public final void initViews() {
		titleView = (TextView) findView(R.id.title);
		backButton = (ImageButton) findView(R.id._top_left_button);
		titleView.setText("历史战绩");
		totalCountView  = (TextView) findView(R.id.recommend_exploits_total_count);
		hitRateView = (TextView) findView(R.id.recommend_exploits_hit_rate);
		hitCountView = (TextView) findView(R.id.recommend_exploits_hit_count);
		// Seeds the refresh label, so the first reply compares against the time the view was
		// built.
		lastRefreshTime = System.currentTimeMillis();
		
		listView = (PinnedHeaderListView) findView(R.id.recommend_listview);
		emptyView = (RelativeLayout) findView(R.id.recommend_empty_view);

		historyData = (RecommendHistoryResponse.HistoryData) getActivity().getIntent().getSerializableExtra("HistoryData");
		// The summary is shown only when match_num is present. Otherwise the header keeps its
		// layout defaults.
		if (historyData != null && !StringUtil.isEmpty(historyData.match_num)) {
			hitCountView.setVisibility(View.VISIBLE);
			this.totalCountView.setText("本期共" + historyData.match_num + "场,");
			this.hitRateView.setText("命中率" + historyData.srv_rate + "%");
			if (!StringUtil.isEmpty(historyData.hit_num)) {
				hitCountView.setText("命中" + historyData.hit_num + "场,");
			} else {
				// Without hit_num, the hit count is derived from match_num and srv_rate, rounded
				// half up. For example, 12 and "75" give 9, and 10 and "25" give 2.5, which rounds
				// to 3. A non-numeric value makes valueOf throw.
				BigDecimal b2 = new BigDecimal(Integer.valueOf(historyData.match_num).intValue() * (Double.valueOf(historyData.srv_rate).doubleValue() / 100 ));
				hitCountView.setText("命中" + b2.setScale(0, BigDecimal.ROUND_HALF_UP)  + "场,");
			}
		}
		
		adapter = new ExploitsListAdapter(activity, dateSummaries, matchesByDate, dateKeys);
		listView.setAdapter(adapter);
		//返回
		backButton.setOnClickListener(new ExploitsBackClickListener(this));
		if(null != listView){
			// The header count is captured now, so header views added after this are not counted
			// by the listener.
			listView.setHeaderItemClickListener(new HeaderViewListener(this, listView.getHeaderViewsCount()));
		}
		listView.setRefreshListener(this);
		listView.setLastUpdateTime(DateUtil.format(new Date(lastRefreshTime), "HH:mm"));
	}

	@Override
	public final void loadData() {
		// Set before the request, so the reply clears the old groups.
		firstPage = true;
		loadMatches("1");
	}

	private void loadMatches(String pageIndex) {
		loading = true;
		Map<String, Object> params = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			params.put("access_token", Config.getAccessToken());
		}
		
		// Without the HistoryData extra, no time range is sent and only is_select=1 filters the
		// matches.
		if (historyData != null) {
			params.put("start_time", historyData.start_time);
			params.put("end_time", historyData.end_time);
		}
		params.put("is_select", 1);
		params.put("page_index", pageIndex);
		params.put("page_size", 10);
		OkHttpClientManager.getAsyn("/app-web/api/service/qry_srv_jp_matchs", params, callback, JiepanResponse.class);
	}

	@Override
	public final void reload() {
		loadData();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_recommend_exploits;
	}

	@Override
	protected final boolean onLoadError(Exception exception) {
		// Only loading is cleared here. The list's refresh and footer indicators are left as they
		// are.
		loading = false;
		return super.onLoadError(exception);
	}

	private void bindMatches(List<JiepanResponse.QrySrvJpMatchs.JiepanDatas> data) {
		// An empty page returns before the adapter is told anything. Any clearing done by
		// onResponse is therefore not pushed to the adapter here.
		if (data == null || data.size() == 0) 	return;

		for (JiepanResponse.QrySrvJpMatchs.JiepanDatas match : data) {
			if (!StringUtil.isEmpty(match.group_date)) {
				String ds = match.group_date + "," + match.total_num + "," + match.hit_num + "," + match.finish_num;
				// Only the first row of each date creates a group and its summary. Later rows of
				// that date, and undated rows, join the most recently created group, so rows must
				// arrive ordered by date.
				if (!dateKeys.contains(match.group_date)) {
					dateKeys.add(match.group_date);
					dateSummaries.add(ds);
					currentDayMatches = new ArrayList<JiepanResponse.QrySrvJpMatchs.JiepanDatas>();
					matchesByDate.put(match.group_date, currentDayMatches);
				}
			}
			if (currentDayMatches != null) {
				currentDayMatches.add(match);
			}
		}
		adapter.setData(dateSummaries, matchesByDate, dateKeys);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onRefresh() {
		// Pull-down reloads page 1 with firstPage set, replacing the list.
		loadData();
	}

	@Override
	public final void onLoadMore() {
		if ("0".equals(nextPageIndex)) {
			Toast.makeText(activity, "没有更多数据加载", Toast.LENGTH_SHORT).show();
			listView.finishLoadMore();
			return;
		}
		// The footer shows loading even when a request is already in flight.
		listView.setFooterLoading(true);
		// While a request is in flight no second one is sent, and firstPage is left as that
		// request set it, so a refresh still replaces the groups.
		if (!loading) {
			firstPage = false;
			loadMatches(this.nextPageIndex);
		}
	}

	private void updateEmptyView() {
		if (emptyView == null || adapter == null) return ;
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	 }
}
