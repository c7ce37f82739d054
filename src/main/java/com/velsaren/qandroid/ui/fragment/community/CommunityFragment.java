/*
 * Shows a paged list of expert recommendations under a header of up to four category shortcuts and
 * a bar of three filter tabs (category, sort, league). initViews builds the list's header and
 * footer views and the three popups, and registers four broadcast receivers. loadData resets
 * paging to "1", optionally fetches the shortcut categories, then calls loadRecommends, which
 * sends the current filter fields (orderBy, recomType, leagueId, isFree) with the page index.
 * onResponse replaces or extends the shared dataList and stores the page index the server returns,
 * where "0" means no more pages. onDestroyView unregisters the receivers that initViews
 * registered.
 */
package com.velsaren.qandroid.ui.fragment.community;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment2;
import com.velsaren.qandroid.ui.fragment.circle.BloggerPageActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.MatchRecommendAdapter;
import com.velsaren.qandroid.ui.fragment.recommend.ExpertDataActivity;
import com.velsaren.qandroid.ui.fragment.recommend.JiepanActivity;
import com.velsaren.qandroid.ui.fragment.recommend.JingCaiOrMediumActivivity;
import com.velsaren.qandroid.ui.fragment.recommend.NewestRecommendActivity;
import com.velsaren.qandroid.ui.fragment.recommend.RecommendInfoActivity;
import com.velsaren.qandroid.ui.fragment.recommend.SpecialistSearchActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.FixGridLayout;
import com.velsaren.widget.LeaguePopupWindow;
import com.velsaren.widget.OptionPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达人推荐页面
 */
public class CommunityFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

	private ListView listView;
	private TextView titleText;
	private ImageButton backButton;
	private RelativeLayout titleLayout;
	private MatchRecommendAdapter listAdapter;
	private List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> dataList;
	private View loadingFooterView;
	TextView loadingProgressText;
	ProgressBar loadingProgressBar;
	ImageView loadingAlertImg;
	boolean isLoading;
	private ImageView goAnasy;
	View divider;
	
	FixGridLayout recomGridLayout;
	LinearLayout recomContainer;
	LinearLayout tabContainer;
	CheckedTextView headerTabFilter;
	CheckedTextView headerTabCategory;
	CheckedTextView headerTabSort;
	CheckedTextView headerTabThird;
	
	private OptionPopupWindow sortPopup,categoryPopup;
	/**
	 * The three sort arrays are parallel: index i gives the popup label, the short tab title and
	 * the order_by value, e.g. index 2 is "按价格从高到低", title "价格", value 3; no option maps to 2.
	 */
	private  String[] sortOptions = new String[]{"按时间","按战绩","按价格从高到低","按价格从低到高"};
	String[] sortOptionTitle = new String[]{"时间","战绩","价格","价格"};
	Integer [] sortValues = new Integer[]{0,1,3,4};
	/**
	 * Parallel like the sort arrays: index i gives label, tab title and recom_type value, with 0
	 * meaning every category.
	 */
	private  String[] categoryOptions = new String[]{"全部玩法","竞彩单关","竞彩亚盘","大小球"};
	String[] categoryOptionTitle = new String[]{"分类","单关","亚盘","大小球"};
	Integer [] categoryValues = new Integer[]{0,1,2,3};
	
	//选择条件
	int orderBy = 0;
	/**
	 * Sent as recom_type only when greater than 0, so the default 0 asks for all categories.
	 */
	int recomType = 0;
	String leagueId;
	/**
	 * Sent as is_free only when 0 or more, so the default -1 leaves the free filter out of the
	 * request.
	 */
	int isFree = -1;
	/**
	 * Compared against 2 in switchFilter to decide whether the list must first scroll so the
	 * filter bar sits at the top.
	 */
	int topTabIndex;
	SwipeRefreshLayout refreshLayout;
	LinearLayout tabBar;
	/**
	 * Set true when loadRecommends sends a request and false again in onResponse and onLoadError.
	 */
	boolean isRequesting = false;
	/**
	 * Kept as a string: "1" means the next response replaces the list, "0" means the server has no
	 * further pages, and any other value is the page the server returned.
	 */
	String pageIndex = "1";
	private int pageSize=10;
	CheckedTextView bottomTabSort;
	CheckedTextView bottomTabCategory;
	private boolean showHeader = true;
	/**
	 * Taken from a MainActivity or NewestRecommendActivity host, otherwise measured from the
	 * window in initViews; it is subtracted from the league popup height.
	 */
	int titleBarHeight = 0;// 标题栏高度默认
	/**
	 * Extra footer added by onResponse when the last page holds fewer than three rows; removed
	 * again before a first-page request.
	 */
	private View footerSpacer;
	private LinearLayout buyDiamondLayout;
	LeaguePopupWindow filterPopup;
	private BroadcastReceiver loginReceiver;
	private LinearLayout specialistSearchLayout;
	private BroadcastReceiver logoutReceiver;
	private BroadcastReceiver agreeReceiver;
	private BroadcastReceiver networkReceiver;
	private ImageView expertRuleImg;
	@Override
	public int getLayoutId() {
		return R.layout.community_fragment;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initViews() {
		buyDiamondLayout = (LinearLayout) findView(R.id.buyDiamondLayout);
		buyDiamondLayout.setOnClickListener(this);
		goAnasy = (ImageView) findView(R.id.goAnasy);
		goAnasy.setOnClickListener(this);
		backButton = (ImageButton) findView(R.id.backBtn);

		titleText = (TextView) findView(R.id.titleText);
		findView(R.id.rightSideBtn);
		titleLayout = (RelativeLayout) findView(R.id.titleLayout);

		// Outside MainActivity the back button is shown and the title kept invisible; inside
		// MainActivity both are removed from layout.
		if(!(getActivity() instanceof MainActivity)){
			showHeader= true;
			backButton.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.INVISIBLE);
		}else if(getActivity() instanceof MainActivity){//总是隐藏
			backButton.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		}
		
		Bundle bundle = getArguments();
		if(bundle!=null){
			if(titleLayout!=null){
				// The title bar is shown only when the "showTitle" argument is the string "true";
				// any other value leaves its layout visibility unchanged.
				if("true".equals(bundle.getString("showTitle"))){
					titleLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		expertRuleImg = (ImageView) findView(R.id.expertRuleIcon);//专家规则
		specialistSearchLayout = (LinearLayout) findView(R.id.specialistSearchLayout);//专家搜索
		
		divider = findView(R.id.divider);
		// The adapter is given this same list instance, and onResponse clears and appends to it
		// before calling updateData.
		dataList = new ArrayList<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms>();
		listView = (ListView) findView(R.id.listView);
		listAdapter = new MatchRecommendAdapter(activity, dataList, 1,true);
		LayoutInflater layoutInflater = LayoutInflater.from(activity);

		View recomView = layoutInflater.inflate(
				R.layout.community_header_hot_recom, null);

		View filterBar = layoutInflater.inflate(
				R.layout.community_header_main_filter, null);

		recomGridLayout = (FixGridLayout) recomView
				.findViewById(R.id.grid_layout2);
		recomContainer = (LinearLayout) recomView.findViewById(R.id.recomContainer);
		recomContainer.setVisibility(View.GONE);
		recomGridLayout.setSpacing(0, AndroidUtil.dp2px(activity, 8));
		headerTabCategory = (CheckedTextView) filterBar.findViewById(R.id.tabCategory);
		headerTabSort = (CheckedTextView) filterBar.findViewById(R.id.tabSort);
		headerTabFilter = (CheckedTextView) filterBar.findViewById(R.id.tabFilter);
		tabBar = (LinearLayout) findView(R.id.tabBar2);
		bottomTabCategory = (CheckedTextView)findView(R.id.tabTopCategory);
		bottomTabSort = (CheckedTextView)findView(R.id.tabTopSort);
		headerTabThird = (CheckedTextView)findView(R.id.tabThird);
		
		// A 7dp spacer that becomes the first list header, hidden when showHeader is false.
		View dividerHeader = new View(activity);
		AbsListView.LayoutParams dividerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(activity, 7));
		dividerHeader.setBackgroundResource(R.color.bg_default);
		dividerHeader.setLayoutParams(dividerLayoutParams);
		dividerHeader.setVisibility(showHeader?View.VISIBLE:View.GONE);
		
		recomView.setVisibility(showHeader?View.VISIBLE:View.GONE);
		// Header order matters: divider at position 0, shortcut categories at 1, filter bar at 2,
		// which is why switchFilter selects position 2.
		listView.addHeaderView(dividerHeader);
		listView.addHeaderView(recomView);
		listView.addHeaderView(filterBar);
		LayoutInflater inflater = LayoutInflater.from(activity);
		loadingFooterView = inflater.inflate(R.layout.list_item_footer_load, null);
		loadingFooterView.setBackgroundResource(R.color.bg_white);
		loadingProgressBar = (ProgressBar) loadingFooterView.findViewById(R.id.running);
		loadingProgressBar.setVisibility(View.VISIBLE);
		loadingProgressText = (TextView) loadingFooterView.findViewById(R.id.result);
		loadingAlertImg = (ImageView) loadingFooterView.findViewById(R.id.result_image);
		loadingAlertImg.setVisibility(View.GONE);
		loadingProgressText.setText("正在加载数据...");
		loadingProgressText.setVisibility(View.VISIBLE);
		// The loading footer is added before setAdapter, the order older ListView versions require
		// for header and footer views.
		listView.addFooterView(loadingFooterView);
		listView.setAdapter(listAdapter);
		refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
		refreshLayout.setOnRefreshListener(this);
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		specialistSearchLayout.setOnClickListener(this);
		expertRuleImg.setOnClickListener(this);
		findView(R.id.tabCategoryLayout).setOnClickListener(this);
		findView(R.id.tab_top_category).setOnClickListener(this);
		findView(R.id.tabSortLayout).setOnClickListener(this);
		findView(R.id.tab_top_sort).setOnClickListener(this);
		findView(R.id.tabFilterLayout).setOnClickListener(this);
		findView(R.id.tab_top_filter).setOnClickListener(this);
		// The adapter handles item taps itself, and its login callback is routed through
		// CommunityLoginCallback.
		listView.setOnItemClickListener(listAdapter);
		listAdapter.setListener(new CommunityLoginCallback(this));
		listView.setOnScrollListener(new CommunityScrollListener(this));
		sortPopup = new OptionPopupWindow(activity, sortOptions, new CommunityFilterListener(this), 0);
		categoryPopup = new OptionPopupWindow(activity, categoryOptions, new CommunityAreaListener(this), 0);
		if(getActivity() instanceof MainActivity){
			titleBarHeight = ((MainActivity) getActivity()).titleBarHeight;
		}else if(getActivity() instanceof NewestRecommendActivity){
			titleBarHeight = ((NewestRecommendActivity) getActivity()).titleBarHeight;
		}
		
		// Fallback when the host gave no height: the top of the visible display frame, i.e. the
		// space taken by the status bar.
		if(titleBarHeight == 0){//还没有算到高度值的就自己计算高度
			Rect rectgle= new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle);
			int s_h = rectgle.top;
			titleBarHeight = s_h;
		}
		// League popup height is the screen height minus 138dp of fixed chrome, the title bar
		// height and 2px; e.g. a 1920px screen at density 3 with a 72px title bar gives 1920 - 414
		// - 72 - 2 = 1432px.
		int pickPopupHeight = screenHeight - AndroidUtil.dp2px(activity, 68+70)- titleBarHeight -2;
		// If the window measurement also gave 0, a further 15dp is taken off the popup height.
		if(titleBarHeight ==0){
			pickPopupHeight = pickPopupHeight - AndroidUtil.dp2px(activity, 15);
		}
		filterPopup = new LeaguePopupWindow(activity, new CommunityPickerListener(this), pickPopupHeight);
		// onResponse sends message 0 to this handler on each response.
		messageHandler = new CommunityHandler(this);
		AndroidUtil.loadUserData(activity);
		AndroidUtil.loadCoupons();
		// Each receiver listens for one broadcast action; the returned handles are kept so
		// onDestroyView can unregister all four.
		loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", new CommunityResetReceiver(this));
		logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success", new CommunityReloadReceiver(this));
		agreeReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.do_agree_success", new CommunityUpdateReceiver(this));
		networkReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.network_success", new CommunityNetworkReceiver(this));
	}

	@Override
	public void loadData() {
		// Resetting to "1" makes the next onResponse clear dataList instead of appending.
		pageIndex = "1";
		// The shortcut categories are fetched only when the header is shown; recommendations are
		// always reloaded.
		if(showHeader){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("app_version",AndroidUtil.getVerCode(activity));
			params.put("s_m","Android");
			OkHttpClientManager.getAsyn("/app-web/api/recom/get_recom_home", params, new RecommendCallback(this), NewRecommendResponse.class);
		}
		loadRecommends();
	}

	@Override
	public void reload() {
		loadData();
	}

	private Handler messageHandler;
	//根据推荐类别跳转不同的页面
	final class RecomClickListener implements android.view.View.OnClickListener{
		/**
		 * Holds the category item whose obj_type picks the target screen and whose obj_id is
		 * passed on as the intent extra.
		 */
		private NewRecommendResponse.RecomType recom;
		private CommunityFragment owner;
		
		public RecomClickListener(NewRecommendResponse.RecomType recom){
			this.recom = recom;
			this.owner = CommunityFragment.this;
		}
		
		@Override
		public void onClick(View v) {
			// A missing or non-numeric obj_type leaves objType at -1, which falls to the default
			// branch and opens nothing.
			int objType = -1;
			try{
				objType = Integer.parseInt(recom.obj_type);
			}catch (Exception e){}
			// targetKey is the extra name under which obj_id is handed to the chosen activity.
			Intent intent = null;String targetKey = "";
			switch (objType){
				case 0://网页
					intent = new Intent(owner.getActivity(), WebActivity.class);
					targetKey = "url";
					break;
				case 1:
					targetKey = "srv_cd";
					//obj_id为1时打开解盘页面
					if("1".equals(recom.obj_id)){
						intent = new Intent(owner.getActivity(), JiepanActivity.class);
					}else{
						intent = new Intent(owner.getActivity(), RecommendInfoActivity.class);
					}
					break;
				case 2://专家主页
					intent = new Intent(owner.getActivity(), BloggerPageActivity.class);
					targetKey = "user_no";
					break;
				case 3:
					intent = new Intent(owner.getActivity(), ExpertDataActivity.class);
					targetKey = "ana_type";
					intent.putExtra("title", recom.title);
					
					intent.putExtra("tab_type", recom.tab_type);
					break;
				case 4:
					intent = new Intent(owner.getActivity(), JingCaiOrMediumActivivity.class);
					targetKey = "ana_type";
					intent.putExtra("title", recom.title);
					break;
				default:
					break;
			}
			// intent stays null for unknown types, so the tap is ignored.
			if(intent!=null){
				intent.putExtra(targetKey, recom.obj_id);
				owner.getActivity().startActivity(intent);
			}
		}
		
	}

	/**
	 * 显示热门推荐类别，最多4个
	 * @param list
	 */
	void showRecomTypes(List<NewRecommendResponse.RecomType> list) {
		// An empty or null list leaves the container hidden, as it was set in initViews.
		if(list!=null && list.size()!=0){
			// An empty or null list returns without touching the container, leaving it hidden as
			// initViews set it.
			recomContainer.setVisibility(View.VISIBLE);
			recomGridLayout.removeAllViews();
			// Each item takes a quarter of the screen width less 10px, e.g. 1080px wide gives
			// 260px per item.
			int itemWidth = screenWidth/4 - 10;
			int count = 0;
			for(NewRecommendResponse.RecomType type : list){
				// return rather than break: after four items the rest of the list is skipped
				// entirely.
				if(count>=4){
					return;
				}
				LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_recom_type, null);
				LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) ((LinearLayout) itemLayout.findViewById(R.id.itemLayout)).getLayoutParams();
				itemLayoutParams.width = itemWidth;
				itemLayout.setLayoutParams(itemLayoutParams);
				itemLayout.setOnClickListener(new RecomClickListener(type));
				TextView titleView = (TextView) itemLayout.findViewById(R.id.title);
				ImageView iconView = (ImageView) itemLayout.findViewById(R.id.icon);
				titleView.setText(type.title);
				ImageLoader.getInstance().displayImage(type.pic, iconView);
				recomGridLayout.addView(itemLayout);
				count++;
			}
		}
	}

	/**
	 * 功能描述 设置为开始加载状态
	 */
	void showLoading() {
		if(activity!=null && !activity.isFinishing()){
			loadingAlertImg.setVisibility(View.GONE);
			loadingProgressBar.setVisibility(View.VISIBLE);
			loadingProgressText.setText("正在加载数据...");
			loadingProgressText.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()){
		
		case R.id.expertRuleIcon:
			Intent rule = new Intent(activity,WebActivity.class);
			rule.putExtra("url", Config.getUrl("/app/web/expertRule.html"));
			activity.startActivity(rule);
			NBSEventTraceEngine.onClickEventExit();
			return;
		
		case R.id.buyDiamondLayout:
			Intent buyDiamond = new Intent(activity,WebActivity.class);
			buyDiamond.putExtra("url", Config.getBuyDiamendPage()+"?from=APP");
			activity.startActivity(buyDiamond);
			NBSEventTraceEngine.onClickEventExit();
			return;	
		case R.id.specialistSearchLayout:
			//专家搜索
			Intent intentSpecialistSearch = new Intent(activity, SpecialistSearchActivity.class);
			activity.startActivity(intentSpecialistSearch);
			NBSEventTraceEngine.onClickEventExit();
			return;
			
		case R.id.goAnasy:
		case R.id.goAnasyLayout:
			// Without an access token the user is sent to the login screen before any expert
			// check.
			if(StringUtil.isEmpty(Config.getAccessToken())){
				Intent intent = new Intent(activity, LoginIndexActivity.class);
				activity.startActivity(intent);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			JSON currentUserInfo = Config.getUserInfo();
			if(currentUserInfo!=null){
				Integer is_expert = currentUserInfo.getInteger("is_expert");
				Intent intent = null;
				// Users whose is_expert is 1 open the recommendation page directly; anyone else
				// triggers a server query whose result is handled by ExpertApplyCallback.
				if(is_expert!=null && 1==is_expert){
					intent = new Intent(activity, WebActivity.class);
					intent.putExtra("url", Config.getTjMatch());
					
					activity.startActivity(intent);
				}else {		// 请求服务器获取是否申请过
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("access_token", Config.getAccessToken());
					OkHttpClientManager.getAsyn("/app-web/api/expert/get_expert_apply", params,
								new ExpertApplyCallback(this), GetExpertApplyResponse.class);
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
			}
			break;
		case R.id.backBtn:
		case R.id.titleText:
			activity.finish();
			NBSEventTraceEngine.onClickEventExit();
			return;
		case R.id.tabCategoryLayout:
			switchFilter(1,headerTabCategory);
			NBSEventTraceEngine.onClickEventExit();
			return;
		case R.id.tab_top_category:
			switchFilter(1,bottomTabCategory);
			NBSEventTraceEngine.onClickEventExit();
			return;
		case R.id.tabSortLayout:
			switchFilter(2,headerTabSort);
			NBSEventTraceEngine.onClickEventExit();
			return;
		case R.id.tab_top_sort:
			switchFilter(2,bottomTabSort);
			NBSEventTraceEngine.onClickEventExit();
			return;
		case R.id.tabFilterLayout://筛选
			switchFilter(3,headerTabFilter);
			NBSEventTraceEngine.onClickEventExit();
			return;
		case R.id.tab_top_filter://筛选
			switchFilter(3,headerTabThird);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**切换不同类型的过滤器
	 * @param type
	 * @param v
	 */
	private void switchFilter(int type,CheckedTextView v) {
		
		// Selecting position 2 scrolls the filter bar header to the top so the drop-down has room
		// below it.
		if(topTabIndex<2){
			listView.setSelection(2);//固定下滑2格，第三个
		}
		// The header tab and its matching bottom tab are toggled together; the popup follows the
		// header tab's new checked state, shown under the tab that was tapped.
		if(type ==1){
			headerTabCategory.setChecked(!headerTabCategory.isChecked());
			bottomTabCategory.setChecked(bottomTabCategory.isChecked()?false:true);
			if(headerTabCategory.isChecked()){
				categoryPopup.showAsDropDown(v);
			}else{
				categoryPopup.dismiss();
			}	
		}else if(type ==2){
			headerTabSort.setChecked(!headerTabSort.isChecked());
			bottomTabSort.setChecked(bottomTabSort.isChecked()?false:true);
			if(headerTabSort.isChecked()){
				sortPopup.showAsDropDown(v);
			}else{
				sortPopup.dismiss();
			}	
		}else{
			headerTabFilter.setChecked(!headerTabFilter.isChecked());
			headerTabThird.setChecked(headerTabThird.isChecked()?false:true);
			if(headerTabFilter.isChecked()){
				filterPopup.showAsDropDown(v);
			}else{
				filterPopup.dismiss();
			}	
		}
	}
	
	@Override
	public void onRefresh() {
		loadData();
	}

	final void loadRecommends() {
		// A first-page request drops any spacer left from an earlier short result before rows are
		// reloaded.
		if(pageIndex.equals("1")){
			listView.removeFooterView(footerSpacer);
		}
		isRequesting = true;
		Map<String, Object> params = new HashMap<String, Object>();
		// The access token is sent only when one is stored, so anonymous users still get results.
		if(!StringUtil.isEmpty(Config.getAccessToken())){
			params.put("access_token",Config.getAccessToken() );
		}
		
		if(recomType>0){//0为全部时不传递此参数
			params.put("recom_type", recomType);
		}
		if(!StringUtil.isEmpty(leagueId)){
			params.put("league_id", leagueId);
		}
		params.put("order_by", orderBy);
		if(isFree>=0){
			params.put("is_free",isFree);
		}
		// 默认每页是10条
		params.put("page_size",pageSize);
		//给定页的页码，默认返回第一页
		params.put("page_index",pageIndex );
		// The page index sent here is whatever the last response stored, so paging continues from
		// the server's value.
		OkHttpClientManager.getAsyn("/app-web/api/recom/qry_expert_recoms", params, callback, NewRecommendResponse.class);
	}

	/**
	 * 功能描述 请求失败后回调
	 */
	@Override
	protected boolean onLoadError(Exception ex) {
		// A failed request is shown as the end of data and stops the pull-to-refresh spinner.
		isRequesting = false;
		showNoMoreData();
		
		refreshLayout.setRefreshing(false);
		
		return true;
	}

	

	/**
	 * 功能描述 请求获取后台数据成功后回调
	 */
	@Override
	protected final void onResponse(Object obj) {
		NewRecommendResponse response = (NewRecommendResponse) obj;
		messageHandler.sendEmptyMessage(0);
		isRequesting = false;
		if (activity != null) {
			if (response != null && response.qry_expert_recoms != null && response.qry_expert_recoms.data!=null) {
				// Page "1" replaces the list; later pages append to it.
				if (pageIndex.equals("1")) {
					dataList.clear();
				}
				dataList.addAll(response.qry_expert_recoms.data);
				// The server's page_index becomes the next request's page; an empty value is
				// stored as "0", marking the end.
				if(!StringUtil.isEmpty(response.qry_expert_recoms.page_index)){
					pageIndex = response.qry_expert_recoms.page_index;
				}else{
					pageIndex = "0";
				}
			} else {
				// A response without recommendation data is also treated as the last page.
				pageIndex = "0";
			}
			listAdapter.updateData(dataList,null,true);
			if (pageIndex.equals("0")) {
				showNoMoreData();
				if (listAdapter.getCount()<3) {
					int popupHeight = filterPopup.getPopupHeight();
					int totalHeadWeight = 68;
					// Spacer height is the popup height minus 68dp and 140dp per row; e.g. at
					// density 3 with a 1432px popup and one row: 1432 - 204 - 420 = 808px.
					int differ = popupHeight-AndroidUtil.dp2px(activity, totalHeadWeight)-AndroidUtil.dp2px(activity, 140)*listAdapter.getCount();//相差多少就需要footerSpacer
					footerSpacer = new View(activity);
					AbsListView.LayoutParams dividerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, differ);
					footerSpacer.setLayoutParams(dividerLayoutParams);
					footerSpacer.setBackgroundResource(R.color.bg_footer);
					listView.addFooterView(footerSpacer);
					// The adapter is set again so the list takes up the footer added after it was
					// first attached.
					listView.setAdapter(listAdapter);
				}
			}
		}
	}

	/**
	 * All four receivers registered in initViews are released here, before the base class teardown
	 * runs.
	 */
	@Override
	public void onDestroyView()
	{
		if(loginReceiver!=null){
			AndroidUtil.unregisterReceiver(activity, loginReceiver);
		}
		if(logoutReceiver!=null){
			AndroidUtil.unregisterReceiver(activity, logoutReceiver);
		}
		if(agreeReceiver!=null){
			AndroidUtil.unregisterReceiver(activity, agreeReceiver);
		}
		if(networkReceiver!=null){
			AndroidUtil.unregisterReceiver(activity, networkReceiver);
		}
		super.onDestroyView();
	}

	/**
	 * Guarded like showLoading so no views are touched while the activity is finishing.
	 */
	private void showNoMoreData() {
		if(activity!=null && !activity.isFinishing()){
			loadingProgressBar.setVisibility(View.GONE);
			loadingProgressText.setText("暂无更多数据！");
			loadingProgressText.setVisibility(View.VISIBLE);
			loadingAlertImg.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// If no title bar height was found, CommunityLayoutUpdater is run once on a new Handler
		// 1000 ms after resume.
		if(titleBarHeight ==0){//延迟更新一下布局高度
			new Handler().postDelayed(new CommunityLayoutUpdater(this), 1000);
		}
	}

}
