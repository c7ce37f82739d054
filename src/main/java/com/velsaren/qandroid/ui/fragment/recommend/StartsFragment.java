/*
 * Shows a paged list of match recommendations for a single itemType, with pull-down refresh and
 * pull-up paging. Paging state lives in pageIndex: "1" starts over, each used reply replaces it
 * with the server's page_index, and "0" marks the end, which updateFooter and onPullUp both test.
 * The loading flag lets only one requestPage call be in flight, and refreshPending makes a page-1
 * reload wait until that call's reply or error arrives. initViews builds the footer and adapter
 * and registers two payment-finish receivers that onDestroyView unregisters.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchForcast;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.pulltorefresh.PullToRefreshBase;
import com.velsaren.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suppresses the lint check for fragment constructors with parameters; values passed through them
 * live only in fields, not in arguments.
 */
@SuppressLint("ValidFragment")
public class StartsFragment extends BaseFragment2 implements
		com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendAdapter.ActionListener,PullToRefreshBase.OnPullUpListener,PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Page to request next; "1" restarts the list and "0" means the server reported no further
	 * page.
	 */
	private String pageIndex = "1";
	
	/**
	 * Created in initViews and replaced by setAutoLoad; null before initViews runs.
	 */
	public MatchRecommendAdapter adapter;

	/**
	 * Backing list handed to the adapter; it is cleared only when a page-1 reply is used, so old
	 * rows stay visible while a refresh is running.
	 */
	private List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> recommendList = new ArrayList<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms>();

	/**
	 * Footer under the list; hidden until updateFooter runs, and hidden again when the last page
	 * leaves four or fewer rows.
	 */
	private View footerView;
	private ProgressBar footerProgressBar;
	private TextView footerHintText;

	/**
	 * True while a requestPage call awaits its reply; requestPage and onPullUp do nothing while it
	 * is set, and it is cleared in onResponse and onLoadError.
	 */
	private Boolean loading = false;

	/**
	 * Set when loadData asks for page 1 while a page request is in flight. That request's result
	 * is then dropped and page 1 is requested once it ends.
	 */
	private boolean refreshPending = false;

	MatchForcast forecast;

	/**
	 * Empty selects the user-recommendation endpoints; non-empty switches loadData to the match
	 * endpoint, requestPage to qry_expert_recoms and the adapter to display mode 2.
	 */
	String matchId = "";
	/**
	 * Read only by setAutoLoad, where it becomes the adapter's footer flag.
	 */
	boolean autoLoad = true;
	
	/**
	 * Leaves itemType at 0 and matchId empty.
	 */
	public StartsFragment(){
	
	}

	/**
	 * 推荐类型：7媒体名家 9草根推荐 11实战高手
	 */
	private int itemType;
	
	public StartsFragment(int itemType){
		this.itemType = itemType;
	}
	
	public StartsFragment(int itemType, String matchId, boolean autoLoad) {
		this.itemType = itemType;
		this.matchId = matchId;
		this.autoLoad = autoLoad;
	}
	
	@Override
	public final int getLayoutId() {
		return com.velsaren.qandroid.R.layout.fragment_communityinfo;
	}

	/**
	 * Before initViews it only stores the flag; afterwards it builds a fresh adapter over the same
	 * recommendList so the footer flag takes effect.
	 */
	public final void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
		if (adapter != null) {
			adapter = new MatchRecommendAdapter(
					activity, recommendList, itemType,
					this);
			adapter.setShowFooter(this.autoLoad);
			refreshListView.setAdapter(adapter);
		}
	}
	
	@Override
	public final void initViews() {
		refreshListView = (PullToRefreshListView) findView(R.id.listview);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnPullUpListener(this);
		// Inflated without a parent and added to the inner ListView before the adapter is set,
		// which older platform releases require for footers.
		footerView = LayoutInflater.from(activity).inflate(
				R.layout.item_recommend_footer_layout, null);
		footerView.setVisibility(View.GONE);
		footerProgressBar = (ProgressBar) footerView
				.findViewById(R.id.footerProgressBar);
		footerProgressBar.setVisibility(View.VISIBLE);
		footerHintText = (TextView) footerView.findViewById(R.id.footerHintText);
		footerHintText.setText("正在加载数据...");
		footerHintText.setVisibility(View.VISIBLE);
		refreshListView.getRefreshableView().addFooterView(footerView);

		adapter = new MatchRecommendAdapter(
				activity, recommendList, itemType, this);
		
		// A list tied to one match uses display mode 2.
		if (!StringUtil.isEmpty(matchId)) {
			adapter.setDisplayMode(2);
		}
		
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(adapter);
		refreshListView.setFocusable(false);
		refreshListView.getRefreshableView().setFocusable(false);
		adapter.setHeaderCount(refreshListView.getRefreshableView().getHeaderViewsCount());
		// One UserDataReloadCallback serves both payment-finish broadcasts; the returned receivers
		// are kept so onDestroyView can unregister them.
		UserDataReloadCallback receiverCallback = new UserDataReloadCallback(this);
		alipayReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.alipay_finish", receiverCallback);
		wxpayReceiver = AndroidUtil.registerReceiver(activity ,"com.velsaren.qandroid.wxapay_finish", receiverCallback);
	}
	
	/**
	 * Examples: "0" with 10 rows shows the end text, "0" with 3 rows hides the footer, and any
	 * other value, null included, shows the spinner with the loading text.
	 */
	private void updateFooter(String nexIndex) {
		if(footerView != null && footerHintText != null && footerProgressBar != null){
			footerView.setVisibility(View.VISIBLE);
			if ("0".equals(nexIndex)) {
				if (recommendList.size() > 4) {
					footerHintText.setText("没有更多数据加载");
					footerView.setVisibility(View.VISIBLE);
				} else {
					footerHintText.setText("");
					footerView.setVisibility(View.GONE);
				}
				footerProgressBar.setVisibility(View.GONE);
			} else {
				footerHintText.setText("正在加载中...");
				footerProgressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void loadData() {
		// Always restarts at page 1. With a matchId, the match endpoint (is_finish 0) is queried
		// through its own callback and does not set loading. Otherwise requestPage uses the shared
		// callback. A page request still in flight has its result dropped, and page 1 is
		// requested once it ends.
		pageIndex = "1";
		if (loading) {
			refreshPending = true;
		}
		if (!StringUtil.isEmpty(matchId)) {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("match_id", matchId);
			paramsMap.put("is_finish", 0);
			if (!StringUtil.isEmpty(Config.getAccessToken())) {
				paramsMap.put("access_token", Config.getAccessToken());
			}
			String param = "/app-web/api/match/qry_match_jiepan";
			OkHttpClientManager.getAsyn(param, paramsMap, new StartsRecommendResultCallback(this), NewRecommendResponse.class);
		} else {
			requestPage();
		}
	}

	/**
	 * Callers clear loading first, because requestPage returns at once while it is set.
	 */
	private void requestPendingRefresh() {
		if (refreshPending) {
			refreshPending = false;
			pageIndex = "1";
			requestPage();
		}
	}

	/**
	 * Sends the page named by pageIndex with page_size 20; a call made while loading is true is
	 * dropped, not queued.
	 */
	final void requestPage() {
		if (!loading) {
			synchronized (loading) {
				loading = true;
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("page_index", pageIndex);
				paramsMap.put("page_size", 20);
				paramsMap.put("item_type", itemType);
				String param;
				if (!StringUtil.isEmpty(matchId)) {
					paramsMap.put("match_id", matchId);
					param = "/app-web/api/recom/qry_expert_recoms";
				} else {
					if(11 == itemType) {
						paramsMap.put("is_shizhan", "1");
					}
					paramsMap.put("is_self", "0");
					param = "/app-web/api/recom/qry_user_recoms";
				}
				paramsMap.put("version", "v2");
				if (!StringUtil.isEmpty(Config.getAccessToken())) {
					paramsMap.put("access_token", Config.getAccessToken());
				}
				OkHttpClientManager.getAsyn(param, paramsMap, callback, NewRecommendResponse.class);
			}
		}
	}
		

	@Override
	public final void reload() {
		loadData();
	}

	@Override
	protected final void onResponse(Object responseObject) {
		NewRecommendResponse recommendResponse = (NewRecommendResponse) responseObject;
		// Replies arriving after the view is gone or while the activity is finishing are ignored.
		if(refreshListView == null || activity == null || activity.isFinishing()){
			return;
		}
		// A superseded reply is discarded without touching the list, and loading is cleared so
		// requestPendingRefresh can send page 1.
		if (refreshPending) {
			synchronized (loading) {
				loading = false;
			}
			requestPendingRefresh();
			return;
		}
		// Stops the pull-to-refresh indicator for every reply that gets past the checks above,
		// empty ones included.
		refreshListView.onRefreshComplete();
		if (recommendResponse == null || (recommendResponse.qry_user_recoms == null && recommendResponse.qry_expert_recoms == null)) {
			synchronized (loading) {
				loading = false;
			}
			refreshListView.setEmptyView(getEmptyView());
			return;
		}
		List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> data = null;
		String nexIndex = null;
		
		if (recommendResponse.qry_user_recoms != null) {
			data = recommendResponse.qry_user_recoms.data;
			nexIndex = recommendResponse.qry_user_recoms.page_index;
		}
		// If both sections are present, the expert section wins because it is read second.
		if (recommendResponse.qry_expert_recoms != null) {
			data = recommendResponse.qry_expert_recoms.data;
			nexIndex = recommendResponse.qry_expert_recoms.page_index;
		}
		// An empty page keeps the rows and pageIndex unchanged, so the next pull-up asks for the
		// same page again.
		if (data == null || data.size() == 0) {
			synchronized (loading) {
				loading = false;
			}
			refreshListView.setEmptyView(getEmptyView());
			return;
		}
		// pageIndex still names the page just received. Example: page "1" returns next "2", and
		// its 20 rows replace the list; the "2" reply is then appended.
		if (pageIndex.equals("1")) {
			// 第一页，先清空
			recommendList.clear();
		}
		recommendList.addAll(data);
		adapter.updateData(recommendList);
		adapter.notifyDataSetChanged();
		// The server's next index replaces pageIndex; "0" ends paging.
		pageIndex = nexIndex;
		updateFooter(pageIndex);
		synchronized (loading) {
			loading = false;
		}
	}

	@Override
	protected final boolean onLoadError(Exception exception) {
		synchronized (loading) {
			loading = false;
		}
		requestPendingRefresh();
		return super.onLoadError(exception);
	}

	@Override
	public final void onRefresh() {
		loadData();
	}

	/**
	 * Posts StartsFragmentRefreshTask from onPullUp; set to null in onDestroyView.
	 */
	private Handler handler = new Handler();
	private BroadcastReceiver alipayReceiver;
	private BroadcastReceiver wxpayReceiver;

	@Override
	public final void onLoadUserData() {
		AndroidUtil.loadUserData(activity);
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = "1";
		loadData();
	}

	@Override
	public final void onPullUp() {
		if (!loading) {
			if (!"0".equals(pageIndex)) {
				updateFooter(pageIndex);
				requestPage();
			} else {
				updateFooter(pageIndex);
				handler.post(new StartsFragmentRefreshTask(this));
			}
		}
	}
	
	@Override
	public final void onDestroyView() {
		// Both receivers are unregistered before the base teardown runs.
		if(alipayReceiver != null){
			AndroidUtil.unregisterReceiver(activity, alipayReceiver);
		}
		if(wxpayReceiver != null){
			AndroidUtil.unregisterReceiver(activity, wxpayReceiver);
		}
		handler = null;
		super.onDestroyView();
	}
}
