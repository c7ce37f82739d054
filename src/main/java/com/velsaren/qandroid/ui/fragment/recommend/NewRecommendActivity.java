/*
 * Shows a paged list of expert recommendations, fetched 10 at a time in a sort order picked from a
 * label, and offers an action tied to the logged-in user's expert status. initView finds the
 * views, builds the adapter over recommendList, then wires listeners and broadcast receivers.
 * initData or a swipe refresh then requests page 1 with the current orderBy. Responses, list
 * events and clicks go to small callback objects built with this activity. The header's right
 * button reads the cached user info to choose between starting a recommendation and applying to
 * become an expert.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.GetExpertApplyResponse;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.circle.RecommendMatchActivity;
import com.velsaren.qandroid.ui.fragment.newmatch.recommend.RecommendAdapter;
import com.velsaren.qandroid.ui.widget.NewRecommendCountFilterPopView;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.velsaren.qandroid.ui.widget.pulltorefresh.PullToRefreshListView;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewRecommendActivity  extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
	
	
	TextView applyExpertButton;
	PullToRefreshListView recommendListView;
	
	/**
	 * Page counter kept in package scope; loadRecommends takes its own pageIndex parameter, which
	 * shadows this field, so that method never writes it.
	 */
	int pageIndex;
	List<MatchRecoms> recommendList = new ArrayList<MatchRecoms>();
	RecommendAdapter adapter;
	private TextView expertRuleText;//专家规则
	private LinearLayout specialistSearchLayout;//根据专家搜索
	
	
	boolean needReload = true;
	
	private SwipeRefreshLayout swipeRefreshLayout;
	
	NewRecommendCountFilterPopView countFilterPopView;
	CheckedTextView orderSortText;
	RelativeLayout filterLayout;
	View maskView;
	
	private ImageButton backButton;
	private TextView titleBackButton;
	
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;
	private BroadcastReceiver agreeReceiver;
	
	
	
	/**
	 * Sort code sent as order_by; it starts at 0 and setOrderType only ever assigns 0 to 4.
	 */
	int orderBy ;
	
	
	/**
	 * Maps a sort code to orderBy and its label. Codes outside 0 to 4 change nothing, and while
	 * orderSortText is still null the whole call does nothing, so it must run after initView has
	 * found that view.
	 */
	private void setOrderType(int type){
		
		if (orderSortText !=null) {
			
		
			if (type == 0) {
				//按时间排序
				
				orderBy = 0;
				orderSortText.setText("按时间");
			}else if (type ==1) {
				//按战绩排序
				orderBy = 1;
				orderSortText.setText("按战绩");
			}else if (type ==2) {
				//按盈利排序
				orderBy = 2;
				orderSortText.setText("按盈利");
			}else if (type ==3) {
				//按价格排序
				orderBy = 3;
				orderSortText.setText("按价格");
			}else if (type ==4) {
				//按价格排序
				orderBy = 4;
				orderSortText.setText("按价格");
			}
		}
	}
	
	/**
	 * With click false it only relabels the button from the cached user's is_expert flag. With
	 * click true it acts on that flag, opening RecommendMatchActivity for experts, or requesting
	 * the apply status and disabling the button for others. Without cached user info it shows the
	 * apply label and ignores the click.
	 */
	private void updateExpertButton(boolean click){
		if (applyExpertButton != null) {
			JSON userInfo = Config.getUserInfo();
			if (userInfo ==null) {
				applyExpertButton.setText("申请专家");
			}else {
				if (click) {
				
					
					// Comparing from Integer.valueOf(1) means that if is_expert comes back as
					// null, the user falls to the non-expert branch instead of an unboxing error.
					if (Integer.valueOf(1).equals(userInfo.getInteger("is_expert"))) {
						Intent intent = new Intent(mContent, RecommendMatchActivity.class);
						mContent.startActivity(intent);
					}else {
						//申请专家
						requestExpertApply();
						applyExpertButton.setEnabled(false);
					}
				}else {
				
					
					if (Integer.valueOf(1).equals(userInfo.getInteger("is_expert"))) {
						//用户是专家
						applyExpertButton.setText("发起推荐");
					}else {
						//申请专家
						applyExpertButton.setText("申请专家");
					}
				
				}
			}
		}
	}

	
	
	/**
	 * The returned receivers are kept so onDestroy can unregister these same instances.
	 */
	private void registerReceivers() {
		loginReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.login.success", new LoginSuccessCallback(this));
		logoutReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.loginout.success", new LogoutSuccessCallback(this));
		agreeReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.do_agree_success", new AgreeSuccessCallback(this));
		
		
	}
	
	
	/**
	 * Needs every view and the adapter already set, which is why initView calls it only after
	 * finding them and creating the adapter.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		titleBackButton.setOnClickListener(this);
		applyExpertButton.setOnClickListener(this);
		specialistSearchLayout.setOnClickListener(this);
		expertRuleText.setOnClickListener(this);
		
		recommendListView.setOnRefreshListener(new RecommendRefreshListener(this));
		recommendListView
		.setOnLastItemVisibleListener(new RecommendLastItemListener(this));
		adapter.setListener(new RecommendAdapterListener(this));
		
		
		countFilterPopView = new NewRecommendCountFilterPopView(mContent, new CountFilterCallback(this), 0);
		OrderByClickListener orderBylistener = new OrderByClickListener(this); 
		orderSortText.setOnClickListener(orderBylistener);
		
	}
	
	private void requestExpertApply(){
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token",Config.getAccessToken());
		
		OkHttpClientManager.getAsyn("/app-web/api/expert/get_expert_apply",  params, new ExpertApplyCallback(this), GetExpertApplyResponse.class);
		
	}
	
	final void showEmptyView() {
		// Installs the empty placeholder only when the adapter holds no rows, so a load that
		// brings data leaves the list view as it is.
		if (adapter != null && recommendListView != null && adapter.getCount() == 0) {
			recommendListView.setEmptyView(getEmptyView("暂无最新推荐数据", R.drawable.ic_list_no_recom));
		}
	}
	
	/**
	 * Ends both loading indicators, the paging footer and the swipe spinner; each is skipped if
	 * its view is not yet set.
	 */
	final void finishRefresh() {
		
		if (recommendListView != null) {
			recommendListView.hideFooterView();
		}
		if (swipeRefreshLayout !=null) {
			swipeRefreshLayout.setRefreshing(false);
		}
		
	}

	private void addFootView() {
		if (recommendListView != null) {
			recommendListView.addFootView(mContent);
		}
	}

	public void requestUserInfo(){
		Map<String, Object> params = new HashMap<String, Object>();
		String accessToken = Config.getAccessToken();
		// With no token no request is sent at all.
		if (!StringUtil.isEmpty(accessToken)) {
			params.put("access_token", accessToken);
			super.sendHttp(HttpAction.GET_USER, params,false);
		}
		
	}
	
	
	public void loadRecommends(int pageIndex,int orderByInt) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only null is checked here, so the token is attached whenever one is stored, and the
		// request still goes out without it.
		if (Config.getAccessToken() != null) {
			params.put("access_token", Config.getAccessToken());
		}
		params.put("page_index", pageIndex);
		// Page size is fixed at 10, and pages count from 1, as initData and onRefresh both request
		// page 1.
		params.put("page_size", 10);
		params.put("order_by", orderByInt);
		
		
		OkHttpClientManager.getAsyn("/app-web/api/recom/qry_expert_recoms", params, new RecommendsCallback(this), NewRecommendResponse.class);

	}
	
	
	@Override
	public Integer getLayout(){
		return R.layout.act_new_recommends;
	}
	
	@Override
	public void initData() {
		needReload = true;
		loadRecommends(1, orderBy);
		
	}
	
	
	
	@Override
	public void initView() {
		backButton = (ImageButton)findViewById(R.id.header_back);	
		titleBackButton = (TextView)findViewById(R.id.header_btn_back);	
		applyExpertButton = (TextView)findViewById(R.id.header_btn_right);	
		expertRuleText = (TextView)findViewById(R.id.expert_rule);//专家规则
		orderSortText = (CheckedTextView) findViewById(R.id.recommend_count_layout_count);
		filterLayout = (RelativeLayout) findViewById(R.id.recommend_layout_filter);
		maskView = findViewById(R.id.mask_view);
		specialistSearchLayout  = (LinearLayout) findViewById(R.id.layout_filter_right);//搜索专家
		recommendListView = (PullToRefreshListView)findViewById(R.id.act_recommend_listview);
		// The list's own pull gesture is turned off because the surrounding SwipeRefreshLayout
		// handles pull-to-refresh and calls onRefresh.
		recommendListView.setMode(Mode.DISABLED);//禁用下拉刷新
		recommendListView.setLoadingDrawable(mContent);
		// Adds the paging footer that finishRefresh later hides.
		addFootView();
		
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);
		swipeRefreshLayout.setOnRefreshListener(this);
		
		// The adapter is built over the same recommendList instance held in the field, and also
		// serves as the item click listener.
		adapter = new RecommendAdapter(mContent, recommendList,1,true);
		recommendListView.setAdapter(adapter);
		recommendListView.setOnItemClickListener(adapter);
		
		
		// Must follow adapter creation, since bindListeners calls adapter.setListener.
		bindListeners();
		registerReceivers();
		
		//默认按时间排序
		setOrderType(0);
		
		// Re-enables the button, since updateExpertButton(true) disables it for non-experts, then
		// sets its label from the cached user.
		applyExpertButton.setEnabled(true);
		updateExpertButton(false);
		
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back://左侧按钮
		case R.id.header_btn_back:
			this.finishCurrent();
			break;

		case R.id.header_btn_right://右侧按钮
			
			// Without a token the tap opens the login screen instead of reading user info.
			if (StringUtil.isEmpty(Config.getAccessToken())) {
				mContent.startActivity(new Intent(mContent, LoginIndexActivity.class));
			}else {
				updateExpertButton(true);
			}
			break;
		case R.id.layout_filter_right://查找专家
			mContent.startActivity(new Intent(mContent, SpecialistSearchActivity.class));
			break;
			
		case R.id.expert_rule://专家规则
			
			Intent intent = new Intent(this, WebActivity.class);
	        intent.putExtra("url", Config.getRemoteWebHost() +  "/app/web/expertRule.html"); 
	        startActivity(intent);
			
			break;
			
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Unregisters the three receivers made in registerReceivers before the base class tears
		// down.
		AndroidUtil.unregisterReceiver(mContent, loginReceiver);
		AndroidUtil.unregisterReceiver(mContent, logoutReceiver);
		AndroidUtil.unregisterReceiver(mContent, agreeReceiver);
		super.onDestroy();
	}
	
	
	@Override
	public void onRefresh() {
		// A swipe refresh reloads from page 1 with the current sort, the same as initData.
		needReload = true;
		loadRecommends(1, orderBy);
		
	}
	
	@Override
	public void onSuccess(HttpAction action, JSON object) {
		// Only GET_USER responses, sent by requestUserInfo, are handled; the user JSON is cached
		// in Config, where updateExpertButton reads it.
		if (HttpAction.GET_USER == action && object != null) {
			Config.setUserInfo(mContent, object);
		}
	}

}
