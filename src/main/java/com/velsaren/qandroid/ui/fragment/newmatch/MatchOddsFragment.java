/*
 * Shows the odds summary of one match and lets the user switch odds type. loadData takes match_id
 * from the host activity's intent and calls onRefresh, which sends odds_type and match_id; the
 * response arrives in onResponse, which either shows a 400dp empty view or refills oddsList. The
 * adapter holds that same oddsList, so the list is shared state between responses, clicks and the
 * radio group. Radio options 0–3 change oddsType and reload; option 4 hides the header, summary
 * and footer and asks for tendency data through a MatchTendencyCallback instead. Tapping a row
 * opens a detail screen with the match, the row's company, the type and the whole list.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchOddsListResponse;
import com.velsaren.qandroid.io.http.response.MatchTendencyResponse;
import com.velsaren.qandroid.ui.fragment.match.MatchOddsDetailActivity1;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 比赛的赔率概要页面
 */
public class MatchOddsFragment extends BaseDetailFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	private String matchId = ""; // 比赛id
	/**
	 * Set by the radio group to 0–4 and sent with each odds request and each detail launch.
	 */
	private int oddsType = 0; // 赔率类型
	ListView oddsListView;
	LinearLayout loadingView;
	TextView emptyText;
	LinearLayout oddsHeaderLayout;
	LinearLayout oddsSummaryLayout;
	LinearLayout oddsFooterLayout;
	private MatchOddsAdapter oddsAdapter;
	private RadioGroup oddsTypeGroup;
	View divider;
	LinearLayout listContainer;
	/**
	 * The empty view added by the last response, or null; onResponse removes it first so at most
	 * one empty view sits in listContainer.
	 */
	View shownEmptyView;

	TextView labelText1, labelText2, labelText3, labelText4, labelText5, labelText6;
	TextView valueText1, valueText2, valueText3, valueText4, valueText5, valueText6;
	TextView valueText7, valueText8, valueText9, valueText10, valueText11, valueText12;
	TextView valueText13, valueText14, valueText15, valueText16, valueText17, valueText18;
	TextView valueText19, valueText20, valueText21, valueText22, valueText23, valueText24;

	/**
	 * Passed to MatchOddsAdapter in initViews and again through setOdds, so the adapter and this
	 * fragment read the same list instance.
	 */
	private List<MatchOddsListResponse.MatchQryOdds.MatchOddsListData> oddsList = new ArrayList<MatchOddsListResponse.MatchQryOdds.MatchOddsListData>();

	List<String[]> oddsRows = new ArrayList<String[]>();

	List<String[]> tendencyRows = new ArrayList<String[]>();

	/**
	 * Read by isAtTop; no method of this class assigns it, so it stays 0 unless set from outside
	 * the class.
	 */
	int firstVisibleItem;

	@Override
	protected final void onResponse(Object json) {
		MatchOddsListResponse matchOddsResponse = (MatchOddsListResponse) json;

		// Returning here leaves the loading view showing, since the fragment is detached or its
		// activity is finishing.
		if (this.activity == null || this.activity.isFinishing()) {
			return;
		}
		// The loading view is hidden on every handled response, empty or not.
		loadingView.setVisibility(LinearLayout.GONE);
		if (shownEmptyView != null) {
			listContainer.removeView(shownEmptyView);
			shownEmptyView = null;
		}
		// A null response or missing data and an empty data list both show the same empty view,
		// fixed at 400dp high. Each call first removes the empty view added by the previous call.
		if (matchOddsResponse == null || matchOddsResponse.qry_odds == null || matchOddsResponse.qry_odds.data == null) {
			View emptyLayout = getEmptyView();
			ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			layoutParams.height = AndroidUtil.dp2px(activity, 400f);
			emptyLayout.setLayoutParams(layoutParams);
			listContainer.addView(emptyLayout);
			shownEmptyView = emptyLayout;

			// Hiding the list leaves only the empty view in the container.
			oddsListView.setVisibility(RelativeLayout.GONE);
		} else {
			if (matchOddsResponse.qry_odds.data.size() == 0) {
				if (activity != null) {
					View emptyLayout = getEmptyView();
					ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
					if (layoutParams == null) {
						layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					
					layoutParams.height = AndroidUtil.dp2px(activity, 400f);
					emptyLayout.setLayoutParams(layoutParams);				
					listContainer.addView(emptyLayout);
					shownEmptyView = emptyLayout;
					
					oddsListView.setVisibility(RelativeLayout.GONE);
				}
			} else {
				// The list is made visible again in case an earlier response hid it.
				oddsListView.setVisibility(RelativeLayout.VISIBLE);

				// Replaces the rows with those of the latest response.
				oddsList.clear();
				oddsList.addAll(matchOddsResponse.qry_odds.data);
				// The adapter gets the same list object it was built with, now holding the new
				// rows.
				oddsAdapter.setOdds(oddsList);
			}
		}
	}

	@Override
	public final void initViews() {
		oddsListView = (ListView) findView(R.id.odds_listview);
		oddsTypeGroup = (RadioGroup) findView(R.id.odds_type_group);
		loadingView = (LinearLayout) findView(R.id.loading_view);
		oddsListView.setFocusable(false);
		oddsHeaderLayout = (LinearLayout) findView(R.id.odds_header_layout);
		oddsSummaryLayout = (LinearLayout) findView(R.id.odds_summary_layout);
		emptyText = (TextView) findView(R.id.empty_text);
		oddsFooterLayout = (LinearLayout) findView(R.id.odds_footer_layout);
		divider = findView(R.id.divider);
		listContainer = (LinearLayout) findView(R.id.list_container);

		labelText1 = (TextView) findView(R.id.list_label_row_text_1);
		labelText2 = (TextView) findView(R.id.list_label_row_text_2);
		labelText3 = (TextView) findView(R.id.list_label_row_text_3);
		labelText4 = (TextView) findView(R.id.list_label_row_text_4);
		labelText5 = (TextView) findView(R.id.list_label_row_text_5);
		labelText6 = (TextView) findView(R.id.list_label_row_text_6);

		valueText1 = (TextView) findView(R.id.list_value_row_text_1);
		valueText2 = (TextView) findView(R.id.list_value_row_text_2);
		valueText3 = (TextView) findView(R.id.list_value_row_text_3);
		valueText4 = (TextView) findView(R.id.list_value_row_text_4);
		valueText5 = (TextView) findView(R.id.list_value_row_text_5);
		valueText6 = (TextView) findView(R.id.list_value_row_text_6);

		valueText7 = (TextView) findView(R.id.list_value_row_text_7);
		valueText8 = (TextView) findView(R.id.list_value_row_text_8);
		valueText9 = (TextView) findView(R.id.list_value_row_text_9);
		valueText10 = (TextView) findView(R.id.list_value_row_text_10);
		valueText11 = (TextView) findView(R.id.list_value_row_text_11);
		valueText12 = (TextView) findView(R.id.list_value_row_text_12);

		valueText13 = (TextView) findView(R.id.list_value_row_text_13);
		valueText14 = (TextView) findView(R.id.list_value_row_text_14);
		valueText15 = (TextView) findView(R.id.list_value_row_text_15);
		valueText16 = (TextView) findView(R.id.list_value_row_text_16);
		valueText17 = (TextView) findView(R.id.list_value_row_text_17);
		valueText18 = (TextView) findView(R.id.list_value_row_text_18);

		valueText19 = (TextView) findView(R.id.list_value_row_text_19);
		valueText20 = (TextView) findView(R.id.list_value_row_text_20);
		valueText21 = (TextView) findView(R.id.list_value_row_text_21);
		valueText22 = (TextView) findView(R.id.list_value_row_text_22);
		valueText23 = (TextView) findView(R.id.list_value_row_text_23);
		valueText24 = (TextView) findView(R.id.list_value_row_text_24);
		// onDestroyView sets both lists to null, so a rebuilt view needs them created again here.
		if (oddsRows == null) {
			oddsRows = new ArrayList<String[]>();
		}
		if (tendencyRows == null) {
			tendencyRows = new ArrayList<String[]>();
		}

		if (activity != null) {
			View emptyView = LayoutInflater.from(activity).inflate(R.layout.footer_bottom_white_layout, null);
			// The footer is added only if none exists, so running initViews again on the same list
			// view adds no second footer.
			if (oddsListView.getFooterViewsCount() == 0) {
				oddsListView.addFooterView(emptyView);
			}

			// The adapter is built over oddsList, so later changes to that list are what it shows.
			oddsAdapter = new MatchOddsAdapter(getActivity(), oddsList);
			oddsListView.setAdapter(oddsAdapter);
			oddsListView.setOnItemClickListener(this);
			oddsTypeGroup.setOnCheckedChangeListener(this);

			// The scroll listener receives this fragment.
			oddsListView.setOnScrollListener(new MatchOddsScrollListener(this));
		}
	}

	public final void onRefresh() {
		loadOdds();
	}

	@Override
	public final void loadData() {
		// matchId changes only when the intent carries a non-empty match_id; otherwise the earlier
		// value, "" at first, stays.
		if (!StringUtil.isEmpty(getActivity().getIntent().getStringExtra("match_id"))) {
			matchId = getActivity().getIntent().getStringExtra("match_id");
		}
		active = false;
		onRefresh();
	}

	public final void onRetry() {
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_match_odds;
	}

	// 获取赔率列表
	private void loadOdds() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("odds_type", oddsType);
		params.put("match_id", matchId);
		// Only odds_type and match_id are sent; the response comes back through callback.
		OkHttpClientManager.getAsyn("/app-web/api/odds/qry_odds", params, callback, MatchOddsListResponse.class);
	}

	/**
	 * 判断列表是否滑到顶端
	 */
	public final boolean isAtTop() {
		// Returns true when the list is hidden or its first visible position is 0.
		if ((oddsListView.isShown() && firstVisibleItem == 0) || !oddsListView.isShown()) {
			return true;
		}
		return false;
	}

	/**
	 * A null or empty cell leaves the view's earlier text in place.
	 */
	public static void setCellText(TextView textView, int position, String[] data) {
		if (data[position] != null && !"".equals(data[position])) {
			textView.setText(data[position]);
		}
	}

	public final void setCellColor(String[] data, int position, TextView textView) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (data[position] != null && !"".equals(data[position])) {
			// A value starting with "-" turns green, any other non-empty value gray; "-0.25" gives
			// green and "0.5" gray, and an empty value leaves the color as it was.
			if ("-".equals(data[position].substring(0, 1))) {
				textView.setTextColor(activity.getResources().getColor(R.color.text_green));
			} else {
				textView.setTextColor(activity.getResources().getColor(R.color.text_gray));
			}
		}
	}

	public final void setHotColor(String[] data, int position, TextView textView) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The color is chosen from data[3]; position is not read. "热" gives red and any other
		// non-empty value gray.
		if (data[3] != null && !"".equals(data[3])) {
			if ("热".equals(data[3])) {
				textView.setTextColor(activity.getResources().getColor(R.color.text_red));
			} else {
				textView.setTextColor(activity.getResources().getColor(R.color.text_gray));
			}
		}
	}

	@Override
	public final void onDestroyView() {
		// Both row lists are dropped with the view; initViews makes new ones if the view is built
		// again.
		oddsRows = null;
		tendencyRows = null;
		super.onDestroyView();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Each of options 0–3 empties oddsList before the new request, so rows of the old type are
		// not kept for the new one.
		case R.id.odds_type_radio_0:
			oddsType = 0;
			oddsList.clear();
			loadOdds();
			break;

		case R.id.odds_type_radio_1:
			oddsType = 1;
			oddsList.clear();
			loadOdds();
			break;

		case R.id.odds_type_radio_2:
			oddsType = 2;
			oddsList.clear();
			loadOdds();
			break;
			
		case R.id.odds_type_radio_3:
			oddsType = 3;
			oddsList.clear();
			loadOdds();
			break;

		case R.id.odds_type_radio_4:
			// The tendency view uses another endpoint that takes only match_id, and here oddsList
			// is not cleared.
			oddsHeaderLayout.setVisibility(View.GONE);
			oddsSummaryLayout.setVisibility(View.GONE);
			oddsFooterLayout.setVisibility(View.GONE);
			oddsType = 4;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("match_id", this.matchId);
			OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_tendency", params, new MatchTendencyCallback(this),MatchTendencyResponse.class);
			break;
		default:
			break;
		}
	}

	public final void scrollToTop(int scrollY) {
		// Always jumps to the first row; scrollY is not read.
		oddsListView.setSelection(0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The footer row gives a position equal to oddsList.size(), so this check makes a footer
		// tap do nothing.
		if (position < 0 || oddsList == null || position >= oddsList.size() || oddsList.get(position) == null) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		if (StringUtil.isEmpty(matchId) || StringUtil.isEmpty(oddsList.get(position).company_id)) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		if (oddsType == 0) {
			// With odds type 0, rows whose company_id is "-1" open nothing.
			if ("-1".equals(oddsList.get(position).company_id)) {
				NBSEventTraceEngine.onItemClickExit();
				return;
			}
		}
		Intent intent = new Intent(activity, MatchOddsDetailActivity1.class);
		intent.putExtra("match_id", matchId);
		intent.putExtra("company_id", oddsList.get(position).company_id);
		intent.putExtra("odds_type", oddsType);
		// The list is an ArrayList, which is Serializable, and it travels whole in the intent, so
		// each element must serialize too.
		intent.putExtra("company", (Serializable) oddsList);
		activity.startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}
}
