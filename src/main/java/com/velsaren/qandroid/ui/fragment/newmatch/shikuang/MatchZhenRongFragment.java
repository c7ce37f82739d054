/*
 * Shows the lineups in two lists filled from one lineup request, with no timed refresh. initViews
 * must run first: it builds both adapters, sets the team names from the host activity's match
 * data, and reads the match id that loadData and onRefresh send. Each response refills the
 * adapters whose lists are present. updateEmptyView then picks one of three layouts according to
 * which adapter has rows. onDestroyView drops the adapters so that a late response is ignored.
 */
package com.velsaren.qandroid.ui.fragment.newmatch.shikuang;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchData;
import com.velsaren.qandroid.io.http.response.MatchZhenRongResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

public class MatchZhenRongFragment extends BaseFragment2 {

	private MyListView homeListView;
	/**
	 * In onResponse this receives the home and guest lists.
	 */
	private MatchZhenRongAdapter homeAdapter;
	private TextView homeTeamName;
	private MyListView guestListView;
	/**
	 * In onResponse this receives the home_subs and guest_subs lists.
	 */
	private MatchZhenRongAdapter guestAdapter;
	private TextView guestTeamName;
	// 底部信息栏
	private View footerView;
	// 数据全为空
	private RelativeLayout listContainer;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	// 赛事ID
	private String matchId;

	private TextView lineupTitle;
	// 标题栏
	private LinearLayout lineupHeader;

	public MatchZhenRongFragment() {

	}

	@Override
	public final void loadData() {
		loadLineup();
	}

	private void loadLineup() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("match_id", matchId);
		OkHttpClientManager.getAsyn("/app-web/api/match/qry_match_lineup", params, callback, MatchZhenRongResponse.class);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_match_practical_condition_zhenrong;
	}

	@Override
	protected final void onResponse(Object result) {
		MatchZhenRongResponse response = (MatchZhenRongResponse) result;
		if (activity != null && !activity.isFinishing()) {
			// The adapters are null after onDestroyView, so a late response is dropped without
			// touching any view.
			if (homeAdapter == null || guestAdapter == null) {
				return;
			}
			if (response == null || response.result_code != 0) {
				updateEmptyView();
				return;
			}
			if (response.qry_match_lineup == null) {
				updateEmptyView();
				return;
			}
			// Each adapter is updated only when both of its lists are present; otherwise it keeps
			// its previous rows.
			if (response.qry_match_lineup.home != null && response.qry_match_lineup.guest != null) {
				homeAdapter.setData(response.qry_match_lineup.home, response.qry_match_lineup.guest);
			}
			if (response.qry_match_lineup.home_subs != null && response.qry_match_lineup.guest_subs != null) {
				guestAdapter.setData(response.qry_match_lineup.home_subs, response.qry_match_lineup.guest_subs);
			}
			updateEmptyView();
		}
	}

	@Override
	public final void initViews() {
		homeListView = (MyListView) findView(R.id.home_zhenrong_listview);
		guestListView = (MyListView) findView(R.id.guest_zhenrong_listview);
		listContainer = (RelativeLayout) findView(R.id.shikuangzhenrong_common_info_container);
		homeTeamName = (TextView) findView(R.id.home_team_name);
		guestTeamName = (TextView) findView(R.id.guest_team_name);
		emptyText = (TextView) findView(R.id.wumeiyong_textView);
		emptyLayout = (RelativeLayout) findView(R.id.no_wumeiyong_linerlayout);
		lineupTitle = (TextView) findView(R.id.lineup_title);
		lineupHeader = (LinearLayout) findView(R.id.shikuangzhenrong_common_info_title);
		homeAdapter = new MatchZhenRongAdapter(activity);
		guestAdapter = new MatchZhenRongAdapter(activity);
		// The footer sits under the second list. Without an activity it stays null, and
		// updateEmptyView then does nothing.
		if (activity != null && guestListView != null) {
			footerView = LayoutInflater.from(activity).inflate(R.layout.addfooterview_layout, null);
			guestListView.addFooterView(footerView);
		}
		homeListView.setAdapter(homeAdapter);
		guestListView.setAdapter(guestAdapter);
		homeListView.setFocusable(false);
		guestListView.setFocusable(false);
		// The cast requires the host to be a MatchDetailFragmentActivity, whose match data
		// supplies both team names.
		MatchData data = ((MatchDetailFragmentActivity) getActivity()).getMatchData();
		homeTeamName.setText(data.home_team_name);
		guestTeamName.setText(data.guest_team_name);
		// Read once here, and loadLineup sends it with every request.
		matchId = getActivity().getIntent().getStringExtra("match_id");
	}

	public final void onRefresh() {
		loadLineup();
	}

	@Override
	protected final boolean onLoadError(Exception e) {
		updateEmptyView();
		return true;
	}

	private void updateEmptyView() {
		if (emptyLayout == null || listContainer == null || emptyText == null || footerView == null || homeAdapter == null || guestAdapter == null || activity == null)
			return;
		// Three layouts. When both adapters are empty, the lists, header, title and footer are
		// hidden and the empty view is shown. When only the first adapter has rows, the header and
		// footer stay but the list container is hidden. Any other mix shows everything. E.g.
		// counts 5 and 0 take the second branch; counts 0 and 3 take the third.
		if (homeAdapter.getCount() == 0 && guestAdapter.getCount() == 0) {
			listContainer.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			lineupHeader.setVisibility(View.GONE);
			lineupTitle.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText("暂无阵容数据");
			// These are LinearLayout params, unlike the RelativeLayout params in the other tabs,
			// and 350 rather than 320 is subtracted from the screen height.
			final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyLayout.getLayoutParams();
			params.height = (this.screenHeight - AndroidUtil.dp2px(activity, 350));
			emptyLayout.setLayoutParams(params);
		} else if (homeAdapter.getCount() != 0 && guestAdapter.getCount() == 0) {
			lineupHeader.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			lineupHeader.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onDestroyView() {
		// Nulling these makes onResponse and updateEmptyView skip their work once the view is
		// gone.
		homeAdapter = null;
		guestAdapter = null;
		super.onDestroyView();
	}

}
