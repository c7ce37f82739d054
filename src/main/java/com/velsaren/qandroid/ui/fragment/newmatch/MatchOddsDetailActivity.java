/*
 * Shows how the odds of one match changed, for one company at a time. initView binds the company
 * tab list and the odds list to their adapters. initData reads the match, odds type, chosen
 * company and a serialized company list from the launching intent, builds a tab list with
 * duplicate companies removed, and asks for the changes. initData uses companyAdapter, so initView
 * must run first. Tapping a tab changes companyId, the state that loadOddsChanges sends, and
 * requests again; each result goes to an OddsChangesCallback made with this activity.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchOddsChangesResponse;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 比赛的赔率详情
 */
@NBSInstrumented
public class MatchOddsDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TraceFieldInterface {
	/**
	 * These defaults hold only until initData; getStringExtra returns null for a missing extra, so
	 * matchId and companyId can become null.
	 */
	private String matchId = "0";
	private int oddsType = 0;
	private String companyId = "0";

	private ImageButton closeButton;

	private List<MatchOddsListResponse.MatchQryOdds.MatchOddsListData> companies = new ArrayList<MatchOddsListResponse.MatchQryOdds.MatchOddsListData>();

	/**
	 * Kept parallel with companyIds: index i names the company whose id is at companyIds index i,
	 * which is also tab position i.
	 */
	private List<String> companyNames = new ArrayList<String>();
	private List<String> companyIds = new ArrayList<String>();
	LinearLayout tableContainer;
	OddsListAdapter oddsAdapter;
	private ListView companyListView;
	private ListView oddsListView;
	private CompanyTabAdapter companyAdapter;

	@Override
	public void initView() {
		mContent = this;

		tableContainer = (LinearLayout) findViewById(R.id.table_container);
		companyListView = (ListView) findViewById(R.id.company_listview);
		oddsListView = (ListView) findViewById(R.id.odds_change_listview);
		companyAdapter = new CompanyTabAdapter(this);
		oddsAdapter=new OddsListAdapter(this);
		companyListView.setAdapter(companyAdapter);
		companyListView.setOnItemClickListener(this);
		oddsListView.setAdapter(oddsAdapter);

		closeButton = (ImageButton) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		matchId = getIntent().getStringExtra("match_id");
		oddsType = getIntent().getIntExtra("odds_type", 0);
		companyId = getIntent().getStringExtra("company_id");
		// The cast is unchecked; it is null when the intent carries no "company" extra, and then
		// the tab list stays empty.
		companies = (List<MatchOddsListResponse.MatchQryOdds.MatchOddsListData>) getIntent().getSerializableExtra("company");
		//过滤掉重复公司
		if (companies != null && companies.size() != 0) {
			for (MatchOddsListResponse.MatchQryOdds.MatchOddsListData item : companies) {
				// Entries with company_id "-1" never get a tab.
				if (!"-1".equals(item.company_id)) {
					// indexOf compares with equals, so a repeated id keeps the name of its first
					// entry.
					if (companyIds.indexOf(item.company_id) == -1) {
						companyIds.add(item.company_id);
						companyNames.add(item.company_name);
					}
				}
			}
		}
		// A companyId missing from the list selects position -1; for example, "7" with ids
		// ["3","5"] gives -1.
		companyAdapter.setSelectedPosition(companyIds.indexOf(companyId));
		companyAdapter.setData(companyNames);
		loadOddsChanges();
	}

	@Override
	public Integer getLayout() {
		return R.layout.activity_match_odds_detail;
	}

	/**
	 * 格式化百分比显示（小数点1位）
	 */
	public static String formatPercent(String part, String total) {
		// Example: part "3", total "8" gives 37.5, shown as "37.5%". A total of "0" yields
		// Infinity or NaN, which is shown as "0.0%".
		double val = (Double.parseDouble(part) / Double.parseDouble(total)) * 100;
		if (Double.isNaN(val) || Double.isInfinite(val)) {
			val = 0;
		}
		// new BigDecimal takes the exact binary value of the double, then rounds half up to one
		// decimal; 1/3 × 100 gives "33.3%". A non-numeric part or total makes parseDouble throw.
		return new BigDecimal(val).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%";
	}

	/**
	 * 数值比较大小，返回颜色
	 */
	public static String oddsColorName(String current, String pre, String second) {
		// Null or empty inputs count as 0; any other input must be a whole number, or
		// Integer.parseInt throws.
		int preInt = 0;
		int secondInt = 0;
		int currentInt =0;

		if (!StringUtil.isEmpty(current)) {
			currentInt = Integer.parseInt(current);
		}
		if (!StringUtil.isEmpty(pre)) {
			preInt = Integer.parseInt(pre);
		}
		if (!StringUtil.isEmpty(second)) {
			secondInt = Integer.parseInt(second);
		}

		// Both tests are strict: current 5, pre 3, second 4 gives red, but current 4, pre 3,
		// second 4 gives gray.
		if (currentInt > preInt && currentInt > secondInt) {
			return "text_odds_red";
		}
		if (currentInt < preInt && currentInt < secondInt) {
			return "text_odds_green";
		}
		return "gray_666";
	}

	/**
	 * 清除表格（保留第一个子视图）
	 */
	public final void clearTable() {
		// Counting down keeps the remaining indexes valid while removing, and stopping at 1 keeps
		// child 0.
		for (int i = tableContainer.getChildCount() - 1; i > 0; i--) {
			tableContainer.removeViewAt(i);
		}
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
	}

	// 获取赔率变化详情
	private void loadOddsChanges() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("match_id", this.matchId);
		params.put("odds_type", oddsType);
		params.put("company_id", companyId);
		// Each request asks for page 1 of size 20, so changing the company always starts from the
		// first page.
		params.put("page_index", "1");
		params.put("page_size", "20");
		OkHttpClientManager.getAsyn("/app-web/api/odds/qry_odds_chgs", params,new OddsChangesCallback(this), MatchOddsChangesResponse.class);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.close_btn:
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The tab highlight is redrawn before the request, so the selection changes at once while
		// data loads.
		companyAdapter.setSelectedPosition(position);
		companyAdapter.notifyDataSetChanged();
		// The tab position indexes companyIds because the adapter was given companyNames in the
		// same order.
		companyId = companyIds.get(position);
		loadOddsChanges();
		NBSEventTraceEngine.onItemClickExit();
	}
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
		super.onPostResume();
	}
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
		super.onStart();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
		super.onStop();
	}

	/** 表格一行的视图 */
	public final class OddsRowHolder {
		TextView column1, column2, column3, column4, column5, column6, column7, column8;
	}
}
