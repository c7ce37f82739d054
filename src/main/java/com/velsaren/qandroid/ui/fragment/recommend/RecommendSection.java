/*
 * Builds one recommendation block: a title, up to three tabs over a ViewPager of
 * RecommendSectionView pages, and a shared list of expert recommendations below them. itemType
 * chooses the obj_type value for each tab and the URL of the more page. refresh posts one combined
 * request for experts and the first recommendation page, loadExpertRecoms fetches later pages, and
 * handleExpertRecoms shows them and advances paging. Handler tasks keep match running times moving
 * and, for type 11, poll for match changes.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.MatchRecommendResponse;
import com.velsaren.qandroid.io.http.response.NewRecommendResponse;
import com.velsaren.qandroid.io.http.response.RecommendCommResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.fragment.home.UserViewPagerAdapter;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐切片
 */
public final class RecommendSection implements View.OnClickListener {
	MatchRecommendAdapter listAdapter;
	/**
	 * The recommendations now shown. Each non-empty page replaces this list, and the running-time
	 * and match-change tasks edit its entries in place.
	 */
	List<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms> recommends = new ArrayList<MatchRecommendResponse.MatchQryMatchRecoms.MatchRecoms>();
	private MyListView listView;
	Context context;
	/**
	 * obj_type values per item type, one for each tab page. activeTypes points at one of these
	 * arrays and is indexed by page position.
	 */
	private Integer[] typesHome = new Integer[] { 9, 10, 11 };
	private Integer[] typesExpert = new Integer[] { 4, 3, 2 };
	private Integer[] typesDefault = new Integer[] { 0 };
	private Integer[] activeTypes;
	/**
	 * 专家推荐“更多”打开的页面地址
	 */
	private String pageUrlPrimary = "/ny3G/game-byzq/recommend/tjMtmj.html";
	private String pageUrlSecondary = "/ny3G/game-byzq/recommend/tjCgyx.html";
	private String pageUrlTertiary = "/ny3G/game-byzq/recommend/tjSzgs.html";
	private String currentUrl;
	/**
	 * 下一页，前一页
	 */
	String pageIndex;
	/**
	 * The page on screen, which the adapter's onRefresh reloads; pageIndex is the page the refresh
	 * button asks for next.
	 */
	String lastPageIndex;
	/**
	 * 切片类型，作为 item_type 请求参数
	 */
	int itemType;
	/**
	 * Index into activeTypes and tabSections of the page shown. Tabs map in reverse, so ctv_tab3
	 * is index 0.
	 */
	int currentTab = 0;
	ViewPager viewPager;
	private List<View> pageViews = new ArrayList<>();
	private UserViewPagerAdapter pagerAdapter;
	RecommendSectionView[] tabSections;
	CheckedTextView tabFirst;
	CheckedTextView tabSecond;
	CheckedTextView tabThird;
	private LinearLayout refreshLayout;
	/**
	 * Latest server time seen in match changes, sent back as cur_time; 0 means none has arrived
	 * yet.
	 */
	long curTime;
	private View rootView;
	/**
	 * Shared by the two repeating tasks. Each schedule call removes any pending copy first, so at
	 * most one of each task is waiting.
	 */
	private Handler handler;

	public RecommendSection(Context context, String title, String[] tabTitle, int itemType, int pageSize) {
		this.context = context;
		this.itemType = itemType;
		this.pageIndex = "1";
		this.lastPageIndex = "1";
		this.currentTab = 0;
		listAdapter = new MatchRecommendAdapter(context, recommends, itemType, new RecommendCallbacks(this));
		handler = new Handler();
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_tab, null);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_content);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		tabFirst = (CheckedTextView) rootView.findViewById(R.id.ctv_tab1);
		tabSecond = (CheckedTextView) rootView.findViewById(R.id.ctv_tab2);
		tabThird = (CheckedTextView) rootView.findViewById(R.id.ctv_tab3);
		refreshLayout = (LinearLayout) rootView.findViewById(R.id.recommend_layout_refresh);
		moreLayout = (RelativeLayout) rootView.findViewById(R.id.ll_recommend_more);
		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabThird.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		// Example: item type 9 uses types 4, 3 and 2 on three pages and the second URL. Any type
		// other than 7 or 9 gets the one-page default.
		if (this.itemType == 7) {
			activeTypes = typesHome;
			currentUrl = pageUrlPrimary;
		} else if (this.itemType == 9) {
			activeTypes = typesExpert;
			currentUrl = pageUrlSecondary;
		} else {
			activeTypes = typesDefault;
			currentUrl = pageUrlTertiary;
		}
		listView = (MyListView) rootView.findViewById(R.id.lv_recommend);
		listView.setFocusable(false);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				// A repeat call for the page already recorded, for example one caused by selectTab
				// below moving the pager, returns here.
				if (currentTab == position) {
					return;
				}
				currentTab = position;
				// Single-page sections have no tab to check.
				if (activeTypes.length > 1) {
					selectTab(position);
				}
				if (tabSections != null && currentTab >= 0
						&& currentTab < tabSections.length) {
					RecommendSectionView tabSection = tabSections[currentTab];
					if (tabSection == null) {
						return;
					}
					// needLoad is set by refresh and cleared on first visit, so each page
					// loads its experts once per refresh; the shared recommendation list is
					// loaded for the new type on every visit, paging restarting at "1".
					if (tabSection.needLoad) {
						tabSection.loadExperts();
						tabSection.needLoad = false;
						pageIndex = "1";
						lastPageIndex = "1";
						// The recommendation load starts 200 ms after the page's expert load.
						// loadExpertRecoms takes obj_type from the pager's current item.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								loadExpertRecoms(pageIndex);
							}
						}, 200);
					} else {
						viewPager.setCurrentItem(currentTab);
						pageIndex = "1";
						lastPageIndex = "1";
						loadExpertRecoms(pageIndex);
					}
				}
			}
		});
		initPager();
		// Only type 11 polls for match changes, but every type runs the running-time tick.
		if (this.itemType == 11) {
			scheduleRefresh();
		}
		scheduleTimeUpdate();
		titleView.setText(title);
		// Titles map in reverse: tabTitle[0] labels ctv_tab3, which selects page 0.
		if (tabTitle != null && tabTitle.length == 3) {
			tabThird.setText(tabTitle[0]);
			tabSecond.setText(tabTitle[1]);
			tabFirst.setText(tabTitle[2]);
		}
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(listAdapter);
		// Staggers first loads by type: type 7 waits 400 ms, type 9 waits 800 ms and type 11 waits
		// 1200 ms. initPager above must already have built tabSections, because refresh walks
		// every page.
		new Handler().postDelayed(new InitialLoadTask(this), ((this.itemType - 5) * 200));

		viewPager.setCurrentItem(currentTab);
	}

	private RelativeLayout moreLayout;
	private TextView titleView;
	private RunningTimeTask time2Run = new RunningTimeTask(this);
	private RefreshTask refresh = new RefreshTask(this);

	public final void setCallback(OnLoadedListener listener) {
		this.loadedListener = listener;
	}

	OnLoadedListener loadedListener;

	public interface OnLoadedListener {
		void onLoaded();
	}

	public final View getRootView() { return rootView; }

	public final void refresh() {
		// Marks every page for a fresh expert load on its next visit.
		for (RecommendSectionView sectionView : tabSections) {
			sectionView.needLoad = true;
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		HashMap<String, Object> expertParam = new HashMap<String, Object>();
		// The expert part asks for page 1 with 7 experts of the current tab's type.
		expertParam.put("expert_type", activeTypes[currentTab]);
		expertParam.put("page_index", 1);
		expertParam.put("page_size", 7);
		expertParam.put("obj_type", activeTypes[currentTab]);
		expertParam.put("item_type", itemType);
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			expertParam.put("access_token", Config.getAccessToken());
		}
		hashMap.put("qry_media_expert", expertParam);
		HashMap<String, Object> recommendParam = new HashMap<String, Object>();
		recommendParam.put("page_index", 1);
		recommendParam.put("page_size", 3);
		recommendParam.put("item_type", itemType);
		// Type 11 sends no obj_type, so its recommendations are not filtered by tab.
		if (11 != itemType && activeTypes != null) {
			recommendParam.put("obj_type", activeTypes[currentTab]);
		}
		recommendParam.put("is_home", "1");
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			recommendParam.put("access_token", Config.getAccessToken());
		}
		hashMap.put("qry_expert_recoms", recommendParam);
		OkHttpClientManager.ResultCallback<RecommendCommResponse> resultCallback = new CommResponseCallback(this);
		String jsonBody;
		Gson gson = new Gson();
		if (gson instanceof Gson) {
			jsonBody = NBSGsonInstrumentation.toJson(gson, hashMap);
		} else {
			jsonBody = gson.toJson(hashMap);
		}
		// Both parts go out in one POST, and CommResponseCallback splits the reply.
		OkHttpClientManager.postAsyn("/app-web/api/soo/common", resultCallback, RecommendCommResponse.class, jsonBody);
	}

	private void initPager() {
		if (11 == itemType) {
			tabFirst.setVisibility(View.GONE);
			tabThird.setVisibility(View.GONE);
			tabSecond.setVisibility(View.GONE);
		}
		// Rebuilds one page per active type. An offscreen limit of 3 keeps the view of every page,
		// up to three, attached to the pager.
		pageViews.clear();
		tabSections = new RecommendSectionView[activeTypes.length];
		for (int i = 0; i < activeTypes.length; i++) {
			tabSections[i] = new RecommendSectionView(context, itemType, activeTypes[i]);
			pageViews.add(tabSections[i].view);
		}
		pagerAdapter = new UserViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(3);
	}

	void loadExpertRecoms(String pageIndex) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("page_index", pageIndex);
		param.put("page_size", 3);
		param.put("item_type", itemType);
		// obj_type comes from the pager's current item, so it follows the page actually shown.
		if (11 != itemType && activeTypes != null) {
			param.put("obj_type", activeTypes[viewPager.getCurrentItem()]);
		}
		param.put("is_home", "1");
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			param.put("access_token", Config.getAccessToken());
		}
		OkHttpClientManager.getAsyn("/app-web/api/recom/qry_expert_recoms", param, new ExpertRecomsCallback(this), NewRecommendResponse.class);
	}

	/**
	 * 显示专家推荐
	 */
	public final void handleExpertRecoms(NewRecommendResponse.QryExpertRecoms expertRecomData) {
		if (expertRecomData == null || expertRecomData.data == null || expertRecomData.data.size() == 0) {
			// An empty first page hides the list, its more link and the refresh button. An empty
			// later page sends paging back to "1" and loads again.
			if ("1".equals(pageIndex)) {
				moreLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			} else {
				pageIndex = "1";
				lastPageIndex = "1";
				loadExpertRecoms(pageIndex);
			}
			return;
		}
		moreLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		recommends = expertRecomData.data;
		listAdapter.updateData(recommends);
		// Example: requesting "2" and getting page_index "3" leaves lastPageIndex at "2", the page
		// shown, and pageIndex at "3" for the refresh button. A reply of "0" restarts paging at
		// "1".
		lastPageIndex = pageIndex;
		pageIndex = expertRecomData.page_index;
		if ("0".equals(pageIndex)) {
			pageIndex = "1";
		}
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			// Tabs map in reverse: ctv_tab1 selects the last page, index 2.
			case R.id.ctv_tab1:
				selectTab(2);
				break;
			case R.id.ctv_tab2:
				selectTab(1);
				break;
			case R.id.ctv_tab3:
				selectTab(0);
				break;
			case R.id.ll_recommend_more:
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", Config.getUrl(currentUrl));
				context.startActivity(intent);
				break;
			case R.id.recommend_layout_refresh:
				// The refresh button loads the next page, pageIndex, while the adapter's onRefresh
				// reloads the current one.
				loadExpertRecoms(pageIndex);
				break;
			default:
				break;
		}
	}

	/**
	 * 选中指定标签并切换到对应页
	 */
	private void selectTab(int idx) {
		// All three tabs are cleared first so that at most one stays checked; an index outside 0
		// to 2 only clears them and leaves the pager where it is.
		tabThird.setChecked(false);
		tabSecond.setChecked(false);
		tabFirst.setChecked(false);
		if (idx == 0) {
			tabThird.setChecked(true);
		} else if (idx == 1) {
			tabSecond.setChecked(true);
		} else if (idx == 2) {
			tabFirst.setChecked(true);
		}
		if (viewPager != null && idx >= 0 && idx < 3) {
			viewPager.setCurrentItem(idx);
		}
	}

	final void scheduleRefresh() {
		if (handler != null) {
			// Removing first keeps a single pending RefreshTask, which runs again in 10 seconds.
			handler.removeCallbacks(refresh);
			handler.postDelayed(refresh, 10000);
		}
	}

	public final void scheduleTimeUpdate() {
		if (handler != null) {
			// Keeps a single pending RunningTimeTask, which runs every 10 seconds because it calls
			// this method again at the end of each run.
			handler.removeCallbacks(time2Run);
			handler.postDelayed(time2Run, 10 * 1000);
		}
	}
}
