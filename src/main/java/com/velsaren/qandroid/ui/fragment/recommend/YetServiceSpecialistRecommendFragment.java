/*
 * Shows the user's purchased expert recommendations as one flat section of a pinned-header list,
 * with pull-to-refresh and paging. All rows live in recomList, which is stored in recomByKey under
 * the single key "onlyOne" and handed to the adapter. loadData empties both and requests page 1,
 * and each response appends its rows and puts the list back under the key. Later pages use the
 * page_index from the server, "0" ends paging, and the loading flag keeps one request in flight.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.RecommendDatas;
import com.velsaren.qandroid.io.http.response.RecommendUserResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.circle.BloggerRecommendInfoActivity;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 达人推介已定服务
 */
public class YetServiceSpecialistRecommendFragment extends BaseFragment2
implements PinnedHeaderListView.RefreshListener {

	private String logTag = "YetServiceSpecialistRecommendFragment";
	private YetServiceSpecialistRecommendAdapter adapter;
	private PinnedHeaderListView listView;
	List<RecommendDatas> recomList = new ArrayList<RecommendDatas>();
	private Map<String, List<RecommendDatas>> recomByKey = new HashMap<String, List<RecommendDatas>>();
	private RelativeLayout emptyView;

	/**
	 * Starts at "1", so onLoadMore can request a page before any response has arrived.
	 */
	private String pageIndex = "1";
	private long lastRefreshTime = 0L;
	private UserBizHandler userBizHandler = null;
	/**
	 * True while a request is in flight, so onLoadMore skips new requests. A response, a caught
	 * exception or onLoadError clears it.
	 */
	private boolean loading = false;

	@Override
	protected final void onResponse(Object obj) {
		RecommendUserResponse response = (RecommendUserResponse) obj;

		try {
			long currentTime = System.currentTimeMillis();
			// As in the service list, the label shows when the previous response arrived.
			if (currentTime - lastRefreshTime < 10 * 1000) {// 10秒内显示“刚刚”
				listView.setLastUpdateTime("刚刚");
			} else {
				listView.setLastUpdateTime(DateUtil.format(new Date(
						lastRefreshTime), "HH:mm"));
			}
			lastRefreshTime = currentTime;
			stopRefreshing();

			if (response != null && response.result_code == 0
					&& response.qry_user_recoms != null
					&& response.qry_user_recoms.data != null) {
				emptyView.setVisibility(View.GONE);
				
				if (!StringUtil.isEmpty(response.qry_user_recoms.page_index)) {
					pageIndex = response.qry_user_recoms.page_index;
				}
				
				// Rows are appended, so a refresh depends on loadData clearing recomList first.
				// Putting the list back restores the "onlyOne" entry that loadData's
				// recomByKey.clear() removed.
				recomList.addAll(response.qry_user_recoms.data);
				recomByKey.put("onlyOne", recomList);
				adapter.setData(recomByKey);

				// An empty first page ends load-more and shows the empty view. An empty later page
				// leaves the existing rows as they are.
				if (recomList.size() == 0) {
					listView.finishLoadMore();
					emptyView.setVisibility(View.VISIBLE);
				}
				loading = false;
			} else {
				loading = false;
				listView.finishLoadMore();
				// Result 1104 shows the token_lost_hint string, shows the empty view and logs the
				// user out through a lazily created UserBizHandler.
				if (response != null && 1104 == response.result_code) {
					Toast.makeText(activity, activity.getResources().getString(R.string.token_lost_hint), Toast.LENGTH_SHORT).show();
					adapter.setData(recomByKey);
					emptyView.setVisibility(View.VISIBLE);
					if (null == userBizHandler) {
						userBizHandler = new UserBizHandler(activity);
					}
					userBizHandler.logoutHandle();
				} else {
					if (adapter != null && adapter.getCount() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					// Other failures still take any page_index the server sent, so paging either
					// continues or stops at "0".
					if (response != null && response.qry_user_recoms != null) {
						if (!StringUtil.isEmpty(response.qry_user_recoms.page_index)) {
							pageIndex = response.qry_user_recoms.page_index;
						} 
					} 
				}
			}

		} catch (Exception e) {
			// Clearing the flag here keeps load-more usable after a response that threw while
			// being handled.
			loading = false;
			Log.i(logTag, "onSuccess-->" + e);
		}
	}

	@Override
	public final void initViews() {
		lastRefreshTime = System.currentTimeMillis();
		listView = (PinnedHeaderListView) findView(
				R.id.expert_prediction_list);

		emptyView = (RelativeLayout) findView(
				R.id.empty_view);
		// The entry is put before the adapter is built, so the adapter starts with the shared,
		// still empty list.
		recomByKey.put("onlyOne", recomList);
		
		adapter = new YetServiceSpecialistRecommendAdapter(
				activity, recomByKey);
		listView.setRefreshListener(this);
		listView.setLastUpdateTime(DateUtil.format(
				new Date(lastRefreshTime), "HH:mm"));
		listView.setAdapter(adapter);
		
		if (listView != null) {
			// The listener receives the header count as it stands after setAdapter; it is read
			// once, at construction.
			listView.setHeaderItemClickListener(new SpecialistRecommendChildClickListener(this, listView.getHeaderViewsCount()));
		}
	}

	@Override
	public final void loadData() {
		recomByKey.clear();
		recomList.clear();
		loadRecommendPage("1");
	}

	private void loadRecommendPage(String pageIndex) {
		this.loading = true;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", Config.getAccessToken());
		// Every page request sends is_self 0 and a page size of 10, and uses the inherited
		// callback.
		params.put("is_self", 0);
		params.put("page_index", pageIndex);
		params.put("page_size", 10);

		OkHttpClientManager.getAsyn("/app-web/api/recom/qry_user_recoms",
				params, callback, RecommendUserResponse.class);
		
	}

	@Override
	public  final void reload() {
		loadData();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.yet_specialist_recommend_fragment;
	}

	@Override
	protected final boolean onLoadError(Exception e) {
		this.loading = false;
		this.stopRefreshing();
		// The empty view appears only when nothing has loaded, so existing rows stay visible after
		// a failed page.
		if (adapter != null && adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
		return super.onLoadError(e);
	}

	@Override
	public final void onRefresh() {
		loadData();
	}

	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {
		// A "0" index only turns the footer off, whether or not rows are shown.
		if ("0".equals(pageIndex)) {
			listView.setFooterLoading(false);
		} else {
			listView.setFooterLoading(true);
			if (!loading) {
				loadRecommendPage(pageIndex);
			}
		}
	}
	
	private void stopRefreshing(){
		if (listView != null) {
			listView.finishLoadMore();
			listView.finishRefresh();
		}
	}

	void startRecommendInfoActivity(String recomId) {
		// Opens the recommendation detail screen for the given id through the fragment's own
		// startActivity.
		Intent intent = new Intent(activity, BloggerRecommendInfoActivity.class);
		intent.putExtra("recom_id", recomId);
		startActivity(intent);
	}
}
