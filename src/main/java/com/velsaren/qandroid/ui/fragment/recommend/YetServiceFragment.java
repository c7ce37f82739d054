/*
 * Lists the matches of a service the user has subscribed to, grouped by date in a pinned-header
 * list with pull-to-refresh and paged loading. initViews reads srv_id, srv_cd, is_bought and the
 * validity dates from the arguments and picks the adapter. For srv_cd "1" that is
 * ExploitsListAdapter, fed by YetServiceJiepanResultCallback; otherwise it is PinnedMatchAdapter,
 * filled by onResponse. Both adapters share dateKeys and groupDates. loadData clears the keys,
 * dates and service-match map before requesting page 1; later pages use the page_index the server
 * returns, and "0" stops paging. The loading flag prevents overlapping page requests, and an empty
 * result shows either a no-data hint or a buy button depending on is_bought.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.JiepanResponse.QrySrvJpMatchs.JiepanDatas;
import com.velsaren.qandroid.io.http.response.YetServiceJiepanJingXuanFragResponse;
import com.velsaren.qandroid.io.http.response.YetServiceQryUserSrvResponse;
import com.velsaren.qandroid.io.http.response.YetServiceQryUserSrvResponse.QrySrvMatchs.SrvMatchDatas;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.newmatch.MatchRecommendDetailActivity;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.PinnedHeaderListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已定服务片段
 */
public class YetServiceFragment extends BaseFragment2 implements
		View.OnClickListener, PinnedHeaderListView.RefreshListener {

	private String logTag = "YetServiceFragment";
	private PinnedHeaderListView listView;
	TextView emptyText;
	RelativeLayout emptyView;
	/**
	 * Next page to request, taken from the last response. It starts as "0", so onLoadMore requests
	 * nothing until a response supplies another value.
	 */
	String pageIndex = "0";
	private Long srvId;
	private String srvCd;
	/**
	 * The value 1 marks a bought service: it adds the validity-period header and makes the empty
	 * state show the no-data text instead of the buy button.
	 */
	private int isBought;
	/**
	 * Request code used when onClick starts PurchaseChoicenessActivity for a result.
	 */
	private int requestCode = 1002;

	private PinnedMatchAdapter serviceAdapter;
	private Button buyButton;

	/**
	 * 存放比赛列表key,(日期+当日比赛数目+命中数目+结束比赛数目)
	 */
	List<String> dateKeys = new ArrayList<String>();

	/**
	 * 存放key日期参赛数组
	 */
	private Map<String, List<SrvMatchDatas>> userMatchesByDate = new HashMap<String, List<SrvMatchDatas>>();

	/**
	 * 存放日期
	 */
	List<String> groupDates = new ArrayList<String>();
	/**
	 * 当前日期比赛(服务所有比赛)
	 */
	private List<SrvMatchDatas> currentGroup = null;

	ExploitsListAdapter jiepanAdapter;
	/**
	 * 存放解盘比赛
	 */
	Map<String, List<JiepanDatas>> jiepanMatchesByDate = new HashMap<String, List<JiepanDatas>>();
	List<JiepanDatas> currentJiepanGroup = null;

	/**
	 * Time of the previous response; the next response shows it as the last-update label.
	 */
	private long lastRefreshTime = 0L;
	UserBizHandler userBizHandler = null;
	/**
	 * True while a page request is in flight, so onLoadMore does not start a second one. The
	 * response and error handlers clear it.
	 */
	boolean loading = false;

	@Override
	protected void onResponse(Object obj) {
		YetServiceQryUserSrvResponse response = (YetServiceQryUserSrvResponse) obj;
		try {
			long currentTime = System.currentTimeMillis();
			// The label shows when the previous response arrived, not the current one. For
			// example, a response 5 minutes after one at 12:00 shows 12:00.
			if (currentTime - lastRefreshTime < 10 * 1000) {// 10秒内显示“刚刚”
				listView.setLastUpdateTime("刚刚");
			} else {
				listView.setLastUpdateTime(DateUtil.format(new Date(
						lastRefreshTime), "HH:mm"));
			}
			// Updating the time after choosing the label means two refreshes within 10 s show the
			// just-now text.
			lastRefreshTime = currentTime;
			stopRefreshing();

			if (response != null && response.result_code == 0 && response.qry_usersrv_matchs != null) {
				if (!StringUtil.isEmpty(response.qry_usersrv_matchs.page_index)) {
					pageIndex = response.qry_usersrv_matchs.page_index;
				}
				List<SrvMatchDatas> datas = response.qry_usersrv_matchs.data;

				if (datas != null && datas.size() > 0) {
					emptyView.setVisibility(View.GONE);
					for (SrvMatchDatas mData : datas) {
						// Rows are expected in date order, and the group key joins date, match
						// count, hit count and finished count with commas. For example, date X
						// with 5 matches, 3 hits and 4 finished gives "X,5,3,4".
						if (!StringUtil.isEmpty(mData.group_date)) {
							String keys = mData.group_date + "," + mData.match_num
									+ "," + mData.match_hit_num + ","
									+ mData.finish_num;

							// A repeated group_date does not reopen its earlier list; the row goes
							// into whichever list was created last.
							if (!groupDates.contains(mData.group_date)) {
								groupDates.add(mData.group_date);
								dateKeys.add(keys);
								currentGroup = new ArrayList<SrvMatchDatas>();
								userMatchesByDate.put(mData.group_date,
										currentGroup);
							}
						}

						// Rows without group_date join the current group, and are dropped only
						// while no group exists yet.
						if (null != currentGroup) {
							currentGroup.add(mData);
						}
					}

					serviceAdapter.updateData(dateKeys, userMatchesByDate,
							groupDates);
					serviceAdapter.notifyDataSetChanged();
				}
				// This runs even when the page had no rows, so an empty first page shows the empty
				// view.
				updateEmptyView(false);
				loading = false;
			} else {
				loading = false;
				// Result code 1104 shows the token_lost_hint string and redraws what is already
				// loaded. It then logs the user out through a lazily created UserBizHandler.
				if (response != null && 1104 == response.result_code) {
					Toast.makeText(activity, activity.getResources().getString(R.string.token_lost_hint), Toast.LENGTH_SHORT).show();
					serviceAdapter.updateData(dateKeys, userMatchesByDate,
							groupDates);
					serviceAdapter.notifyDataSetChanged();
					emptyText.setVisibility(View.VISIBLE);
					if (null == userBizHandler) {
						userBizHandler = new UserBizHandler(activity);
					}
					userBizHandler.logoutHandle();
				} else {
					updateEmptyView(false);
				}
			}

		} catch (Exception e) {
			// Exceptions are only logged, so the list keeps whatever it showed before.
			Log.i(logTag, "onSuccess-->" + e);
		}
	}

	@Override
	public void initViews() {
		// Seeds the refresh time so the first label shows when the views were created.
		lastRefreshTime = System.currentTimeMillis();

		listView = (PinnedHeaderListView) findView(R.id.expert_prediction_list);
		emptyText = (TextView) findView(R.id.empty_hint);
		emptyView = (RelativeLayout) findView(R.id.empty_view);
		buyButton = (Button) findView(R.id.purchase_farther);
		buyButton.setOnClickListener(this);

		try {
			Bundle bundle = getArguments();
			// If getArguments() returns null, the exception is caught below and srvCd stays null,
			// which selects PinnedMatchAdapter.
			srvId = bundle.getLong("srv_id");
			srvCd = bundle.getString("srv_cd");
			isBought = bundle.getInt("is_bought");
			Long effDate = bundle.getLong("effect_date");
			Long excDate = bundle.getLong("expire_date");

			// 放header
			LinearLayout headerView = null;
			// The header shows the period as yyyy.MM.dd-yyyy.MM.dd for bought services. It is
			// added before the adapter, so getHeaderViewsCount below includes it.
			if (1 == Integer.valueOf(bundle.getInt("is_bought")) && effDate!=null && excDate!=null) {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				headerView = (LinearLayout) inflater.inflate(
						R.layout.yet_service_listview_headerview, null);
				((TextView) headerView.findViewById(R.id.service_time))
						.setText(DateUtil.format(new Date(effDate),
								"yyyy.MM.dd")
								+ "-"
								+ DateUtil.format(new Date(excDate),
										"yyyy.MM.dd"));
				listView.addHeaderView(headerView);
			}

			if (headerView != null)
				headerView.setOnClickListener(this);
		} catch (Exception e) {
			Log.e("YetServiceFragment", "initView-->" + e);
		}

		// srv_cd "1" selects the jiepan list; any other value, including null, uses
		// PinnedMatchAdapter with srvCd as its bet type. Only one adapter is created here, so null
		// checks elsewhere tell the modes apart.
		if("1".equals(srvCd)){

			jiepanAdapter = new ExploitsListAdapter(activity, dateKeys,jiepanMatchesByDate, groupDates);
			listView.setAdapter(jiepanAdapter);
			if (listView != null) {
				listView.setHeaderItemClickListener(new JiepanChildClickListener(this, listView.getHeaderViewsCount()));
			}
		}else{

			serviceAdapter = new PinnedMatchAdapter(activity, dateKeys, userMatchesByDate,
					groupDates);
			serviceAdapter.setBetType(srvCd);
			listView.setAdapter(serviceAdapter);
		}


		listView.setRefreshListener(this);
		listView.setLastUpdateTime(DateUtil.format(
				new Date(lastRefreshTime), "HH:mm"));
	}

	@Override
	public void loadData() {
		// Clearing the shared lists before requesting page 1 makes a refresh replace the content
		// instead of appending to it.
		userMatchesByDate.clear();
		dateKeys.clear();
		groupDates.clear();
		
		if("1".equals(srvCd)){
			loadJiepanPage("1");
		}else{
			loadUserServicePage("1");
		}

	}

	/**
	 * The parameter shadows the field, so callers decide which page is requested. Results go to
	 * YetServiceJiepanResultCallback rather than onResponse.
	 */
	private void loadJiepanPage(String pageIndex) {
		this.loading = true;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());
		params.put("page_index", pageIndex);
		params.put("page_size", 10);
		OkHttpClientManager.getAsyn("/app-web/api/service/qry_user_jp_matchs",
				params, new YetServiceJiepanResultCallback(this),
				YetServiceJiepanJingXuanFragResponse.class);

	}

	private void loadUserServicePage(String pageIndex) {
		this.loading = true;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());
		params.put("srv_id", srvId);
		params.put("page_index", pageIndex);
		params.put("page_size", 10);

		// Requests 10 rows of the service's matches, using the callback inherited from
		// BaseFragment2.
		OkHttpClientManager.getAsyn("/app-web/api/service/qry_usersrv_matchs",
				params, callback, YetServiceQryUserSrvResponse.class);

	}

	@Override
	public  void reload() {
		loadData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.yet_service_fragment;
	}

	@Override
	protected boolean onLoadError(Exception e) {
		this.loading = false;
		this.stopRefreshing();
		// Only the service list gets the hint here. In jiepan mode serviceAdapter is null, so
		// nothing is shown.
		if (serviceAdapter != null && serviceAdapter.getCount() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			updateEmptyHint();
		}
		return super.onLoadError(e);
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// A page index of "0" means there is no further page. If rows are already shown, the
		// footer is switched off; otherwise the load-more state is ended.
		if ("0".equals(pageIndex)) {
			if ((serviceAdapter != null && serviceAdapter.getCount() > 0)||(jiepanAdapter != null && jiepanAdapter.getCount() > 0)) {
				listView.setFooterLoading(false);
			} else {
				listView.finishLoadMore();
			}
		} else {
			listView.setFooterLoading(true);
			// The footer keeps spinning while a request runs, and the pending response will end
			// it.
			if (!loading) {
				if("1".equals(srvCd)){
					loadJiepanPage(pageIndex);
				} else {
					loadUserServicePage(pageIndex);
				}
			}
		}
	}

	/**
	 * Ends both the pull-to-refresh and load-more indicators; onResponse and onLoadError call it.
	 */
	void stopRefreshing(){
		if (listView != null) {
			listView.finishLoadMore();
			listView.finishRefresh();
		}
	}

	/**
	 * A bought service (isBought 1) gets the no-data text and no buy button. Otherwise the
	 * not-purchased text shows with the buy button visible.
	 */
	void updateEmptyHint(){
		if(1== isBought){
			emptyText.setText("暂时还没有推送的数据哦");
			buyButton.setVisibility(View.GONE);
		} else {
			emptyText.setText("您还没有购买我们的服务呢");
			buyButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The layout_head id and the buy button both open the purchase screen with the service id
		// and code. The result returns to the hosting activity under requestCode.
		switch (v.getId()) {
		case R.id.layout_head:
		case R.id.purchase_farther:
			Intent intent = new Intent(activity,
					PurchaseChoicenessActivity.class);
			intent.putExtra("srv_id", srvId);
			intent.putExtra("srv_cd", srvCd);
			activity.startActivityForResult(intent, requestCode);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * jpmode chooses which adapter is checked. This method only shows the empty view; onResponse
	 * hides it when rows arrive.
	 */
	void updateEmptyView(boolean jpmode){
		if(emptyView!=null){
			if(jpmode){
				if(jiepanAdapter != null && jiepanAdapter.getCount() == 0){
					emptyView.setVisibility(View.VISIBLE);
					updateEmptyHint();
				} 
			}
			else if (serviceAdapter != null && serviceAdapter.getCount() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				updateEmptyHint();
			}
		}
	}

	void startMatchRecommendActivity(String mId) {
		// The launch is skipped when activity is null.
		if (activity != null) {
			Intent intent = new Intent(activity,
					MatchRecommendDetailActivity.class);
			intent.putExtra("match_id", mId);
			activity.startActivity(intent);
		}
	}
}
