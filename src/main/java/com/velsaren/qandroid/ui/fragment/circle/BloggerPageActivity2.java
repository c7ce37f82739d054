/*
 * Shows one blogger's profile page, keyed by the user_no intent extra. initView binds the views,
 * wires the click, scroll and page-change listeners and registers three broadcast receivers.
 * initData then starts three asynchronous requests for friend info, analysis and share info, each
 * handing its callback this activity. The static showAnalysis and showRecommend take the activity
 * as a parameter and fill the analysis pager and the recommendation list from a given list. The
 * share dialog opens only once shareInfo is non-null, and onDestroy unregisters the receivers kept
 * in the three receiver fields.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BloggerPageResponse;
import com.velsaren.qandroid.io.http.response.RecommendDatas;
import com.velsaren.qandroid.io.http.response.ShareInfoResponse;
import com.velsaren.qandroid.io.http.response.UserFriendResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.MyListView;
import com.velsaren.widget.MyScrollView;
import com.velsaren.widget.ShareDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloggerPageActivity2 extends BaseActivity implements View.OnClickListener {
	/**
	 * Blogger id read from the user_no extra in initView; every request and every screen launched
	 * from here passes it on, so it must be set before initData runs.
	 */
	String userNo;
	RelativeLayout listContainer;
	private MyScrollView scrollView;
	TextView descriptionText;
	private CheckedTextView expandToggle;
	FrameLayout expandLayout;
	BloggerPageHeadView headView;
	RelativeLayout bottomLayout;
	TextView titleText;
	double headHeight;
	
	RelativeLayout emptyLayout;
	ViewPager viewPager;
	BloggerStateViewPagerAdapter pagerAdapter;
	LinearLayout indicatorLayout;
	
	TextView attentionCountText;
	TextView articleCountText;
	TextView recommendCountText;
	
	MyListView recommendList;
	TextView recommendEntry;
	CircleRecommendAdapter recommendAdapter;
	View footerView;
	TextView footerText;

	/**
	 * Starts empty; onClick reads only its first element, and only when the list is non-empty, to
	 * pick the recom_type sent to MyRecommendActivity.
	 */
	List<RecommendDatas> recommendDatas = new ArrayList<RecommendDatas>();
	
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;
	private BroadcastReceiver shareReceiver;
	BindToastDialog bindToastDialog;
	ShareDialog shareDialog;
	/**
	 * Null until assigned; while it is null the share button shows a busy toast and re-requests
	 * share info instead of opening shareDialog.
	 */
	ShareInfoResponse.GetShareInfo shareInfo;

	/**
	 * A null or empty list shows emptyLayout and hides the pager. Otherwise one AnalysisPageView
	 * and one indicator bar are built per entry, in list order, and the old indicators are cleared
	 * first so a repeat call does not stack extra bars.
	 */
	static void showAnalysis(BloggerPageActivity2 activity, List list) {
		if (list != null && list.size() != 0) {
			activity.emptyLayout.setVisibility(View.GONE);
			activity.viewPager.setVisibility(View.VISIBLE);
			List<View> pages = new ArrayList<View>();
			activity.indicatorLayout.removeAllViews();
			// Holds one score per page. If anything in the try block throws, it is swallowed and no
			// new adapter is set.
			Integer[] scores = new Integer[list.size()];
			try {
				for (int i = 0; i < list.size(); i++) {
					AnalysisPageView page = new AnalysisPageView(activity.mContent);
					page.setData((BloggerPageResponse.AnalysisEntity) list.get(i));
					pages.add(page.getView());
					// scores is sized to the list, so index i lines up with page i and indicator
					// bar i.
					scores[i] = page.getScore();
					View indicator = new View(activity.mContent);
					// Each bar is 50dp by 2.5dp with a 2dp left margin; the first starts in the
					// selected colour and the rest in the unselected one, the same two colours the
					// page-change listener uses.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dp2px(activity.mContent, 50.0F), AndroidUtil.dp2px(activity.mContent, 2.5F));
					indicator.setPadding(AndroidUtil.dp2px(activity.mContent, 5.0F), 0, 0, 0);
					if (i == 0) {
						indicator.setBackgroundResource(R.color.entity_out_notice_normal);
					} else {
						indicator.setBackgroundResource(R.color.entity_in_notice_pressed);
					}
					params.setMargins(AndroidUtil.dp2px(activity.mContent, 2.0F), 0, 0, 0);
					indicator.setLayoutParams(params);
					activity.indicatorLayout.addView(indicator);
				}
				// start on the page with the highest score
				int current = 0;
				// Ties go to the later page because of >=, e.g. scores 3, 5, 5 end with current =
				// 2; a single page keeps current at 0.
				for (int i = 1; i < scores.length; i++) {
					if (scores[i] >= scores[current]) {
						current = i;
					}
				}
				activity.pagerAdapter = new BloggerStateViewPagerAdapter(pages);
				activity.viewPager.setAdapter(activity.pagerAdapter);
				// A limit equal to the page count keeps every page attached instead of letting the
				// pager recreate distant ones.
				activity.viewPager.setOffscreenPageLimit(pages.size());
				activity.viewPager.setCurrentItem(current);
			} catch (Exception e) {
			}
		} else {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.viewPager.setVisibility(View.GONE);
		}
	}

	/**
	 * Both branches make the container and list visible. Non-empty data goes to recommendAdapter;
	 * a null or empty list instead turns the footer into a 90dp-tall "no recommendations" notice,
	 * so the section shows a message rather than disappearing.
	 */
	static void showRecommend(BloggerPageActivity2 activity, List list) {
		if (list != null && list.size() != 0) {
			activity.listContainer.setVisibility(View.VISIBLE);
			activity.recommendList.setVisibility(View.VISIBLE);
			activity.recommendAdapter.setData(list);
		} else {
			activity.listContainer.setVisibility(View.VISIBLE);
			activity.recommendList.setVisibility(View.VISIBLE);
			activity.footerText.setText("暂无推荐哈~");
			int height = AndroidUtil.dp2px(activity.mContent, 90.0F);
			ViewGroup.LayoutParams layoutParams = activity.footerView.getLayoutParams();
			layoutParams.height = height;
			activity.footerView.setLayoutParams(layoutParams);
		}
	}
	
	@Override
	public Integer getLayout() {
		return R.layout.activity_blogger_page_2;
	}

	@Override
	public void initView() {
		mContent = this;
		userNo = getIntent().getStringExtra("user_no");
		listContainer = (RelativeLayout)findViewById(R.id.list_container);
		scrollView = (MyScrollView)findViewById(R.id.scrollview);
		descriptionText = (TextView)findViewById(R.id.description_text);
		expandToggle = (CheckedTextView) findViewById(R.id.ctv_expand);
		expandLayout = (FrameLayout) findViewById(R.id.btn_expand);
		headView = (BloggerPageHeadView) findViewById(R.id.head_view);
		headView.setBackgroundResource(R.color.bg_gray2);
		headView.setHeaderClickListener(this);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		titleText = (TextView)findViewById(R.id.title_text);
		emptyLayout = (RelativeLayout)findViewById(R.id.empty_layout);
		viewPager = (ViewPager)findViewById(R.id.pager);
		indicatorLayout = (LinearLayout)findViewById(R.id.indicator_layout);
		headHeight = AndroidUtil.dp2px(mContent, 60);
		recommendEntry = (TextView)findViewById(R.id.recommend_entry);
		recommendList = (MyListView)findViewById(R.id.listview_recommend);
		shareDialog = new ShareDialog(mContent);
		
		// The footer is inflated with no parent and its spinner is hidden, turning it into a 12sp
		// red "view more data" link whose clicks go to RecommendClickListener; showRecommend later
		// rewrites its text and height when there is no data.
		footerView = LayoutInflater.from(mContent).inflate(R.layout.lv_footerview, null);
		footerView.setBackgroundResource(R.color.bg_gray2);
		ProgressBar progressBar = (ProgressBar)footerView.findViewById(R.id.progress_cycle);
		progressBar.setVisibility(View.GONE);
		footerText = (TextView)footerView.findViewById(R.id.tv_footer);
		footerText.setText("查看更多数据");
		footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		footerText.setTextColor(mContent.getResources().getColor(R.color.btn_red1));
		footerText.setVisibility(View.VISIBLE);
		recommendList.addFooterView(footerView);
		footerView.setOnClickListener(new RecommendClickListener(BloggerPageActivity2.this));

		recommendList.setFocusable(false);
		// The adapter also serves as the list's item-click listener, and its own listener is a
		// PageActionListener holding this activity.
		recommendAdapter = new CircleRecommendAdapter(mContent, recommendList);
		recommendList.setAdapter(recommendAdapter);
		
		attentionCountText = (TextView)findViewById(R.id.attention_count_text);
		recommendCountText = (TextView)findViewById(R.id.recommend_count_text);
		articleCountText = (TextView)findViewById(R.id.article_count_text);
		
		findViewById(R.id.attention_layout).setOnClickListener(this);
		findViewById(R.id.arricle_layout).setOnClickListener(this);
		findViewById(R.id.recommend_layout).setOnClickListener(this);
		recommendEntry.setOnClickListener(this);
		
		recommendList.setOnItemClickListener(recommendAdapter);
		
		expandLayout.setOnClickListener(this);
		scrollView.setScrollListener(new BloggerScrollListener(BloggerPageActivity2.this));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}
			
			@Override
			public void onPageSelected(int index) {
				// Resets every bar to the unselected colour, then colours the bar at index; this
				// relies on showAnalysis having added exactly one bar per page.
				int count = indicatorLayout.getChildCount();
				for (int i = 0; i < count; i++) {
					View child = indicatorLayout.getChildAt(i);
					child.setBackgroundResource(R.color.entity_in_notice_pressed);
				}
				indicatorLayout.getChildAt(index).setBackgroundResource(R.color.entity_out_notice_normal);
			}
		});
		
		recommendAdapter.setListener(new PageActionListener(BloggerPageActivity2.this));
		
		findViewById(R.id.title_back_2).setOnClickListener(this);
		
		findViewById(R.id.title_share).setOnClickListener(this);
		
		AndroidUtil.loadCoupons();
		// Each receiver is kept in a field so onDestroy can unregister it: the login-success
		// action goes to RefreshReceiver, logout to InitDataReceiver and the share-success action
		// to ShareSuccessReceiver2.
		loginReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.login.success", new RefreshReceiver(BloggerPageActivity2.this));
		
		logoutReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.qandroid.loginout.success", new InitDataReceiver(BloggerPageActivity2.this));
		
		shareReceiver = AndroidUtil.registerReceiver(mContent, "com.velsaren.android.share_success_show_jb", new ShareSuccessReceiver2(BloggerPageActivity2.this));
	}

	@Override
	public void initData() {
		// Reads the userNo that initView sets, so it must run after initView. access_token is
		// attached only when non-empty, and the friend-info request, loadAnalysis and
		// loadShareInfo are fired without waiting on one another.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_no", userNo);
		if(!StringUtil.isEmpty(Config.getAccessToken())){
			params.put("access_token", Config.getAccessToken());
		}
		OkHttpClientManager.getAsyn("/app-web/api/user/get_friend", params, new FriendInfoCallback(BloggerPageActivity2.this), UserFriendResponse.class);
		loadAnalysis();
		loadShareInfo();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onSuccess(HttpAction action, JSON result) {
	}

	final void loadAnalysis() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_no", userNo);
		if(!StringUtil.isEmpty(Config.getAccessToken())){
			params.put("access_token", Config.getAccessToken());
		}
		// Sends a GET with user_no and, when present, access_token; the BloggerPageResponse result
		// is delivered to RecommendAnalysisCallback along with this activity.
		OkHttpClientManager.getAsyn("/app-web/api/recom/recom_analysis", params, new RecommendAnalysisCallback(BloggerPageActivity2.this), BloggerPageResponse.class);
	}
	
	private void loadShareInfo(){
		// Skipped while mContent is null. Posts the device code, platform "Android", an optional
		// token and obj_type "expert" with the blogger's id; the same "expert" type is later
		// passed to shareDialog.
		if(mContent != null){
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("d_t", EquipmentRequest.getDeviceCode(mContent));
			params.put("s_m", "Android");
			if(!StringUtil.isEmpty(Config.getAccessToken())){
				params.put("access_token", Config.getAccessToken());
			}
			params.put("obj_type", "expert");
			params.put("obj_id", userNo);
			OkHttpClientManager.postAsyn(mContent, "/app-web/api/share/get_share_info", new ShareInfoCallback2(BloggerPageActivity2.this), ShareInfoResponse.class, params);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		// Every click is bracketed by this enter call and the exit call at the end; each case ends
		// in break, so both calls stay paired.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		// title_back_layout is the head view's back area, which reaches this method because
		// initView passes this activity to setHeaderClickListener.
		case R.id.title_back_layout:
		case R.id.title_back_2:{
			finish();
			break;
		}
		case R.id.attention_layout:{
			Intent intent = new Intent(mContent, PeopleAttentionActivity.class);
			intent.putExtra("user_no", userNo);
			mContent.startActivity(intent);
			break;
		}
		case R.id.arricle_layout:{
			Intent intent = new Intent(mContent, ArticleActivitiy.class);
			intent.putExtra("user_no", userNo);
			mContent.startActivity(intent);
			break;
		}
		case R.id.btn_expand:{
			// The toggle is flipped first and its new state is then read: checked allows 100
			// lines, unchecked collapses the description to 2.
			expandToggle.setChecked(!expandToggle.isChecked());
			if(expandToggle.isChecked()){
				descriptionText.setMaxLines(100);
			} else {
				descriptionText.setMaxLines(2);
			}
			break;
		}
		case R.id.recommend_layout:
		case R.id.recommend_entry:{
			Intent intent = new Intent(mContent, MyRecommendActivity.class);
			intent.putExtra("user_no", userNo);
			if(recommendDatas != null && recommendDatas.size() > 0){
				// The extra is the first cached item's recom_type minus one, e.g. recom_type 2
				// sends 1; with no cached data the extra is left out.
				intent.putExtra("recom_type", recommendDatas.get(0).recom_type - 1);
			}
			mContent.startActivity(intent);
			break;
		}
		case R.id.title_share:{
			// The screenshot is stored in AppConstant.BITMAP before the checks, so it is replaced
			// on every tap even when the dialog does not open.
			AppConstant.BITMAP = AndroidUtil.takeScreenShot(mContent);
			// When share info is missing or the dialog is already showing, the user gets a busy
			// toast and loadShareInfo is retried, so a later tap can open the dialog.
			if(shareDialog == null || shareInfo == null || shareDialog.isShowing() || mContent == null){
				Toast.makeText(mContent, mContent.getResources().getString(R.string.system_busy_try_again_shortly), Toast.LENGTH_SHORT).show();
				loadShareInfo();
			} else {
			    shareDialog.setShareData(shareInfo.share_url, shareInfo.text, shareInfo.title, shareInfo.share_pic, userNo, "expert", shareInfo.share_id);
				shareDialog.show();
			}
			break;
		}
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	protected void onDestroy() {
		// Each receiver is unregistered only if registration returned one, and all of them before
		// super.onDestroy.
		if(loginReceiver != null){
			AndroidUtil.unregisterReceiver(mContent, loginReceiver);
		}
		
		if(logoutReceiver != null){
			AndroidUtil.unregisterReceiver(mContent, logoutReceiver);
		}
		if(shareReceiver != null){
			AndroidUtil.unregisterReceiver(mContent, shareReceiver);
		}
		super.onDestroy();
	}
}
