/*
 * Shows one recommendation's detail screen. initData requests the detail for the recom_id extra,
 * and setContent fills the match card, the first content item, the type title, the reason, the
 * vote counts and the publish time. When the logged-in user is the author, it also pages in the
 * buyers through loadBuyList and showBuyList. Clicks route through onClick to match detail, the
 * author page, adverts, votes or sharing. Share data arrives asynchronously into shareInfo, so the
 * first share tap may only request it. Broadcast receivers are registered in onResume and released
 * in onStop, and finish may relaunch an app package.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AdvertResponse;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.BloggerRecommendInfoResponse;
import com.velsaren.qandroid.io.http.response.ContentEntity;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.io.http.response.RecommendBuyListResponse;
import com.velsaren.qandroid.io.http.response.ShareInfoResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.activity.MainActivity;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.fragment.match.MatchDetailFragmentActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.date.DateUtil;
import com.velsaren.qandroid.util.res.AppResource;
import com.velsaren.widget.BindToastDialog;
import com.velsaren.widget.MyScrollView;
import com.velsaren.widget.ShareDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloggerRecommendInfoActivity2 extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Indexed by recom_type minus one, so recom_type 1, 2 and 3 select entries 0, 1 and 2.
	 */
	String[] recomTypeNames = { "竞彩单关", "亚盘", "大小球", };
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver logoutReceiver;
	private BroadcastReceiver buySuccessReceiver;
	private BroadcastReceiver shareSuccessReceiver;
	/**
	 * Sent as page_index by loadBuyList; starts at 1.
	 */
	int pageIndex = 1;
	private int pageSize = 10;
	private RelativeLayout buyHeaderLayout;
	private RelativeLayout buyFooterLayout;
	LinearLayout buyListContainer;
	TextView buyNumView;
	TextView buyMoneyView;
	TextView profitView;
	private LinearLayout moreBuyLayout;
	/**
	 * When true, the next showBuyList removes the last child of buyListContainer before appending
	 * rows, then resets this flag.
	 */
	boolean buyListExtended = false;
	RelativeLayout betLayout;
	private LinearLayout advertLayout;
	private String recomId;
	private ImageView advertImage;
	private RelativeLayout topAdLayout;
	private ImageView topAdImage;
	private ImageView topAdCloseButton;
	private AdvertResponse.AdvertEntity topAdvert;
	ShareDialog shareDialog;
	ShareInfoResponse.GetShareInfo shareInfo;
	BindToastDialog bindToastDialog;
	/**
	 * Passed to requestShareInfo when a share tap finds no data yet. Its initial false asks for
	 * the author's share info; true asks for the recommendation's.
	 */
	boolean shareRetry = false;
	BloggerPageHeadView headView;
	TextView reasonView;
	TextView topNumView;
	TextView stepNumView;
	BloggerRecommendInfoResponse.RecommendInfoEntity recommendInfo;
	RelativeLayout matchLayout;
	LinearLayout scoreLayout;
	LinearLayout timeLayout;
	ImageView homeLogo;
	ImageView guestLogo;
	TextView homeName;
	TextView guestName;
	TextView homeRank;
	TextView guestRank;
	TextView homeScore;
	TextView guestScore;
	TextView leagueNameView;
	TextView matchStatusView;
	TextView roundNameView;
	TextView matchDateView;
	TextView matchTimeView;
	TextView publishTimeView;
	String matchId;
	int matchStatus;
	private LinearLayout contentContainer;
	private MyScrollView scrollView;
	RelativeLayout headerLayout;
	/**
	 * Sixty dp converted to pixels in initView.
	 */
	double headHeight;
	TextView titleView;
	TextView typeTitleView;

	/**
	 * Binds a loaded recommendation and keeps it in recommendInfo, which praise and the
	 * author-head click read later. A null match hides the whole match card. Otherwise matchId and
	 * matchStatus are saved for the match and bet-bar clicks, and each logo loads only when its
	 * URL is non-empty.
	 */
	void setContent(BloggerRecommendInfoResponse.RecommendInfoEntity info) {
		recommendInfo = info;
		MatchsEntity match = info.match;
		if (match == null) {
			matchLayout.setVisibility(View.GONE);
		} else {
			matchId = match.m_id;
			matchStatus = match.status;
			matchLayout.setVisibility(View.VISIBLE);
			if (!StringUtil.isEmpty(match.h_logo)) {
				ImageLoader.getInstance().displayImage(match.h_logo, homeLogo);
			}
			if (!StringUtil.isEmpty(match.g_logo)) {
				ImageLoader.getInstance().displayImage(match.g_logo, guestLogo);
			}
			homeName.setText(match.h_name);
			guestName.setText(match.g_name);
			// is_bet equal to 1 shows the bet bar; any other value hides it.
			if (1 == match.is_bet) {
				betLayout.setVisibility(View.VISIBLE);
			} else {
				betLayout.setVisibility(View.GONE);
			}
			// An empty rank is set to GONE, so it takes no space in the layout.
			if (StringUtil.isEmpty(match.h_rank)) {
				homeRank.setVisibility(View.GONE);
			} else {
				homeRank.setVisibility(View.VISIBLE);
				homeRank.setText(match.h_rank);
			}
			if (StringUtil.isEmpty(match.g_rank)) {
				guestRank.setVisibility(View.GONE);
			} else {
				guestRank.setText(match.g_rank);
				guestRank.setVisibility(View.VISIBLE);
			}
			leagueNameView.setText(match.l_name);
			roundNameView.setText(match.round_name);
			// 状态 7、10、11、12 只显示状态文字
			if (7 != match.status && 10 != match.status
					&& 11 != match.status && 12 != match.status) {
				// Status 0 or 1 shows the date and time cut from m_time at characters 5–9 and
				// 11–15, so m_time must hold at least 16 characters. Any other status reaching
				// here writes the two scores and shows timeLayout.
				if (match.status != 0 && match.status != 1) {
					homeScore.setText(match.h_score);
					guestScore.setText(match.g_score);
					scoreLayout.setVisibility(View.GONE);
					timeLayout.setVisibility(View.VISIBLE);
					matchStatusView.setVisibility(View.GONE);
				} else {
					matchDateView.setText(match.m_time.substring(5, 10));
					matchTimeView.setText(match.m_time.substring(11, 16));
					scoreLayout.setVisibility(View.VISIBLE);
					timeLayout.setVisibility(View.GONE);
					matchStatusView.setVisibility(View.GONE);
				}
			} else {
				scoreLayout.setVisibility(View.GONE);
				timeLayout.setVisibility(View.GONE);
				matchStatusView.setVisibility(View.VISIBLE);
				// The text is looked up by resource name; for example, status 11 reads
				// match_list_status_11.
				matchStatusView.setText(AppResource.getString(mContent,
						"match_list_status_" + match.status));
			}
		}
		// Only the first content entry is rendered.
		showContents(info.content);
		// recom_type 2 gives recomTypeNames[1]; zero or a negative type falls back to the first
		// label.
		if (info.recom_type > 0) {
			typeTitleView.setText(recomTypeNames[info.recom_type - 1] + "推荐详情");
		} else {
			typeTitleView.setText(recomTypeNames[0] + "推荐详情");
		}
		reasonView.setText(info.reason);
		topNumView.setText("" + info.top_num);
		stepNumView.setText("" + info.step_num);
		publishTimeView.setText("");
		publishTimeView.setText(info.time_desc + "发布");
		// Buy count, money, profit and the buyer list appear only when a user is logged in and
		// their user_no equals expertNo. Other viewers never send the buy-list request.
		if (Config.getUserInfo() != null && !StringUtil.isEmpty(expertNo)) {
			String userNo = Config.getUserInfo().get("user_no");
			if (!StringUtil.isEmpty(userNo) && expertNo.equals(userNo)) {
				Log.e("123", "time");
				loadBuyList();
				buyNumView.setText("" + info.buy_num);
				buyMoneyView.setText(info.buy_money);
				profitView.setText(info.profit);
			}
		}
	}

	@Override
	public Integer getLayout() {
		return R.layout.act_blogger_recommend_info2;
	}

	/**
	 * Reads the recom_id extra used by every request, looks up the views and attaches click
	 * listeners, and prepares the adverts and the share dialog. setContent writes into the views
	 * found here, so they have to be bound before it runs.
	 */
	@Override
	public void initView() {

		mContent = this;
		recomId = getIntent().getStringExtra("recom_id");
		headView = (BloggerPageHeadView) findViewById(R.id.blogger_page_head_view);
		headView.init(this);
		headView.setClickListener(this);
		topAdLayout = (RelativeLayout) findViewById(R.id.layout_top_ad);
		topAdImage = (ImageView) findViewById(R.id.iv_top_ad);
		topAdCloseButton = (ImageView) findViewById(R.id.iv_close_top_ad);
		topAdCloseButton.setOnClickListener(this);
		// The top advert starts visible only when AppConstant.isInfo is true. It is hidden again
		// below when no cached advert exists or the cached one cannot be used.
		topAdLayout.setVisibility(AppConstant.isInfo ? View.VISIBLE
				: View.GONE);
		// The cached rec_adv value is parsed as JSON for one AdvertEntity. Any exception while
		// parsing it or reading adv_pic hides the advert, and topAdvert may then stay null, which
		// the layout_top_ad click checks.
		if (Config.getConfigCache(false, "rec_adv") != null) {
			try {
				String advertCache = Config.getConfigCache(false, "rec_adv");
				Gson gson = new Gson();
				topAdvert = (AdvertResponse.AdvertEntity) (!(gson instanceof Gson)
						? gson.fromJson(advertCache, AdvertResponse.AdvertEntity.class)
						: NBSGsonInstrumentation.fromJson((Gson) gson, advertCache,
								AdvertResponse.AdvertEntity.class));
				ImageLoader.getInstance().displayImage(
						topAdvert.adv_pic, topAdImage);
			} catch (Exception e) {
				topAdLayout.setVisibility(View.GONE);
			}
		} else {
			topAdLayout.setVisibility(View.GONE);
		}
		headHeight = AndroidUtil.dp2px(mContent, 60.0F);
		scrollView = (MyScrollView) findViewById(R.id.scroll_view);
		headerLayout = (RelativeLayout) findViewById(R.id.head_layout);
		titleView = (TextView) findViewById(R.id.title_view);
		typeTitleView = (TextView) findViewById(R.id.recomend_type_title_view);
		reasonView = (TextView) findViewById(R.id.reason_view);
		topNumView = (TextView) findViewById(R.id.top_num_view);
		stepNumView = (TextView) findViewById(R.id.step_num_view);
		praiseUpButton = (ImageView) findViewById(R.id.iv_praise_up);
		praiseDownButton = (ImageView) findViewById(R.id.iv_praise_down);
		praiseUpButton.setOnClickListener(this);
		praiseDownButton.setOnClickListener(this);
		matchLayout = (RelativeLayout) findViewById(R.id.layout_match);
		scoreLayout = (LinearLayout) findViewById(R.id.layout_score);
		timeLayout = (LinearLayout) findViewById(R.id.layout_time_info);
		homeLogo = (ImageView) findViewById(R.id.iv_home_logo);
		guestLogo = (ImageView) findViewById(R.id.iv_guest_logo);
		homeName = (TextView) findViewById(R.id.tv_home_name);
		guestName = (TextView) findViewById(R.id.tv_guest_name);
		homeRank = (TextView) findViewById(R.id.tv_home_rank);
		guestRank = (TextView) findViewById(R.id.tv_guest_rank);
		leagueNameView = (TextView) findViewById(R.id.tv_league_name);
		matchStatusView = (TextView) findViewById(R.id.tv_match_status);
		roundNameView = (TextView) findViewById(R.id.tv_round_name);
		matchDateView = (TextView) findViewById(R.id.tv_match_date);
		matchTimeView = (TextView) findViewById(R.id.tv_match_time);
		publishTimeView = (TextView) findViewById(R.id.tv_publish_time);
		homeScore = (TextView) findViewById(R.id.tv_home_score);
		guestScore = (TextView) findViewById(R.id.tv_guest_score);
		matchLayout.setOnClickListener(this);
		betLayout = (RelativeLayout) findViewById(R.id.bet_bar);
		advertLayout = (LinearLayout) findViewById(R.id.layout_advert);
		advertImage = (ImageView) findViewById(R.id.advert_image);
		// The lower advert is made visible only when AppConstant.recAdvUrl is non-empty. Clicking
		// it opens MainActivity, not that URL.
		if (!StringUtil.isEmpty(AppConstant.recAdvUrl)) {
			advertLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					AppConstant.recAdvUrl, advertImage);
		}
		betLayout.setOnClickListener(this);
		advertLayout.setOnClickListener(this);
		buyNumView = (TextView) findViewById(R.id.tv_buy_num);
		buyMoneyView = (TextView) findViewById(R.id.tv_bet_money);
		profitView = (TextView) findViewById(R.id.tv_profit);
		buyHeaderLayout = (RelativeLayout) findViewById(R.id.layout_recom_buy_head);
		buyFooterLayout = (RelativeLayout) findViewById(R.id.layout_header);
		buyListContainer = (LinearLayout) findViewById(R.id.container_recom_buy_head);
		moreBuyLayout = (LinearLayout) findViewById(R.id.layout_more_buy);
		contentContainer = (LinearLayout) findViewById(R.id.content_container);
		findViewById(R.id.back_image).setOnClickListener(this);
		findViewById(R.id.share_button).setOnClickListener(this);
		scrollView.setOnScrollListener(new ScrollChangeListener(this));
		// A non-empty jinbi extra schedules JinbiTipRunnable one second after setup.
		jinbiFlag = getIntent().getStringExtra("jinbi");
		if (!StringUtil.isEmpty(jinbiFlag)) {
			new Handler().postDelayed(new JinbiTipRunnable(this), 1000);
		}
		shareDialog = new ShareDialog(mContent);
	}

	String jinbiFlag;
	String expertNo;

	/**
	 * Fetches the detail for recomId, adding access_token only when one is stored.
	 * RecommendDetailCallback receives the BloggerRecommendInfoResponse.
	 */
	@Override
	public void initData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("recom_id", recomId);

		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			map.put("access_token", Config.getAccessToken());
		}

		OkHttpClientManager.getAsyn("/app-web/api/recom/get_recom_detail", map,
				new RecommendDetailCallback(this), BloggerRecommendInfoResponse.class);
	}

	/**
	 * When isCommunity is true, asks for share data about the recommendation (obj_type recom,
	 * obj_id recomId); otherwise it asks about the author (obj_type expert, obj_id expertNo).
	 * ShareInfoCallback stores the reply in shareInfo. Nothing is sent while mContent is null.
	 */
	private void requestShareInfo(boolean isCommunity) {
		if (mContent != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("d_t", EquipmentRequest.getDeviceCode(mContent));
			map.put("s_m", "Android");
			if (!StringUtil.isEmpty(Config.getAccessToken())) {
				map.put("access_token", Config.getAccessToken());
			}
			if (isCommunity) {
				map.put("obj_type", "recom");
				map.put("obj_id", recomId);
			} else {
				map.put("obj_type", "expert");
				map.put("obj_id", expertNo);
			}
			OkHttpClientManager.postAsyn(mContent,
					"/app-web/api/share/get_share_info",
					new ShareInfoCallback(this), ShareInfoResponse.class,
					map);
		}
	}

	/**
	 * 显示第一条方案内容
	 */
	final void showContents(List<ContentEntity> contents) {
		// Null or empty contents leave the previous views untouched. Otherwise the container is
		// cleared and one MatchItemView is built from contents.get(0); its play_type minus one is
		// passed to the view, so play_type 1 is passed as 0.
		if (contents == null || contents.size() == 0) {
			return;
		}
		contentContainer.removeAllViews();
		for (int i = 0; i <= 0; i++) {
			MatchItemView matchItemView = new MatchItemView(mContent,
					contents.get(0).play_type - 1);
			matchItemView.init();
			matchItemView.setData(contents.get(0));
			contentContainer.addView(matchItemView.root);
		}

	}

	/**
	 * Cases that need data stop early when it is missing: no topAdvert, an empty matchId, or no
	 * recommendInfo user. Every case ends with break, not return, so the exit trace call after the
	 * switch always runs.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.back_image:
		case R.id.back_layout:
			finish();
			break;
		case R.id.layout_top_ad:
			if (topAdvert == null) {
				break;
			}
			String tempUrl = topAdvert.adv_url;
			Intent intent = new Intent(mContent, WebActivity.class);
			// A relative advert path is joined to the API host and AppConstant.requestPath; a
			// value starting with http is used as is.
			if (!tempUrl.startsWith("http")) {
				tempUrl = Config.getApiHost() + AppConstant.requestPath
						+ topAdvert.adv_url;
			}
			intent.putExtra("url", tempUrl);
			mContent.startActivity(intent);
			break;
		case R.id.iv_close_top_ad:
			topAdLayout.setVisibility(View.GONE);
			break;
		case R.id.layout_match:
		case R.id.bet_bar:
			if (StringUtil.isEmpty(matchId)) {
				break;
			}
			Intent intent0 = new Intent(this, MatchDetailFragmentActivity.class);
			intent0.putExtra("match_id", matchId);
			intent0.putExtra("status_cd", matchStatus);
			mContent.startActivity(intent0);
			break;
		case R.id.share_button:
			// The screenshot is taken on every tap, including taps that only start the share-info
			// request.
			AppConstant.BITMAP = AndroidUtil.takeScreenShot(mContent);
			if (shareDialog != null && shareInfo != null
					&& !shareDialog.isShowing() && mContent != null) {
				shareDialog.setShareData(shareInfo.share_url, shareInfo.text,
						shareInfo.title, shareInfo.share_pic, expertNo,
						"expert", shareInfo.share_id);

				shareDialog.show();
			} else {
				Toast.makeText(mContent,
						mContent.getResources().getString(R.string.sharing),
						Toast.LENGTH_SHORT).show();
				requestShareInfo(shareRetry);
			}
			break;
		// Type 0 is the up vote and 1 the down vote; both go through praise.
		case R.id.iv_praise_up:
			praise(0);
			break;
		case R.id.iv_praise_down:
			praise(1);
			break;
		case R.id.layout_advert:
			// Collects every tracked activity and finishes them, walking the list from its end. It
			// then clears the map and opens MainActivity with indexTag 2.
			if (Config.activityMap != null && Config.activityMap.keySet() != null) {
				List<Activity> list = new ArrayList<Activity>();
				for (Class cls : Config.activityMap.keySet()) {
					list.add(Config.activityMap.get(cls));
				}
				for (int i = list.size() - 1; i >= 0; i--) {
					Activity activity = list.get(i);
					activity.finish();
				}
				list.clear();
			}
			Config.activityMap.clear();
			Intent intent1 = new Intent(this, MainActivity.class);
			intent1.putExtra("indexTag", 2);
			startActivity(intent1);
			break;
		case R.id.blogger_head_view:
			if (recommendInfo == null || recommendInfo.user == null) {
				break;
			}
			Intent intent4 = new Intent(mContent, BloggerPageActivity.class);
			intent4.putExtra("user_no", recommendInfo.user.user_no);
			startActivity(intent4);
			break;
		case R.id.btn_other_ways:
			Intent intent5 = new Intent(mContent, EditRecommendActivity.class);
			startActivity(intent5);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private ImageView praiseUpButton;
	private ImageView praiseDownButton;

	/**
	 * Sends an up (0) or down (1) vote for this recommendation with obj_type 3. It stops first in
	 * four cases: with no access token it opens the login screen instead; it also stops if the
	 * detail hasn't loaded or if the viewer wrote the recommendation. A cast vote also stops it,
	 * because is_top or is_step equal to 1 blocks both directions.
	 */
	private void praise(int type) {
		if (StringUtil.isEmpty(Config.getAccessToken())) {

			mContent.startActivity(new Intent(mContent, LoginIndexActivity.class));
			return;
		}
		if (recommendInfo == null) {
			return;
		}
		if (recommendInfo.is_top == 1) {
			showMessage("您已经赞过");
			return;
		}
		if (recommendInfo.is_step == 1) {
			showMessage("您已经踩过");
			return;
		}
		if (Config.getUserInfo()!=null&&!StringUtil.isEmpty(Config.getUserInfo().get("user_no")) && !StringUtil.isEmpty(recommendInfo.user.user_no)&& recommendInfo.user.user_no
				.equals(Config.getUserInfo().get("user_no"))) {
			showMessage("你不能" + (type==0?"赞":"踩") + "自己的推荐哦！");
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("access_token", Config.getAccessToken());
		map.put("obj_id", recomId);
		map.put("praise_type", type);

		map.put("obj_type", 3);
		OkHttpClientManager.postAsyn(mContent,
				"/app-web/api/comment/add_praise", new PraiseCallback(this, type), BaseResponse.class,
				map);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls finish, so the relaunch logic there runs before the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// When MainActivity.isApp is false, one of two app packages, chosen by AppConstant.isInfo,
		// is launched before this screen closes.
		if (!MainActivity.isApp) {
			if (AppConstant.isInfo) {
				AndroidUtil.startAppsByPackageName(getApplicationContext(),
						"com.velsaren.info");
			} else {
				AndroidUtil.startAppsByPackageName(getApplicationContext(),
						"com.velsaren.qandroid");
			}
		}
		super.finish();
	}

	@Override
	protected void onStop() {
		// Releases each receiver that onResume registered, so broadcasts are handled only from
		// onResume until onStop.
		if (loginReceiver != null) {
			AndroidUtil.unregisterReceiver(mContent, loginReceiver);
		}
		if (logoutReceiver != null) {
			AndroidUtil.unregisterReceiver(mContent, logoutReceiver);
		}
		if (buySuccessReceiver != null) {
			AndroidUtil.unregisterReceiver(mContent, buySuccessReceiver);
		}
		if (shareSuccessReceiver != null) {
			AndroidUtil.unregisterReceiver(mContent, shareSuccessReceiver);
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		// One LoginStateReceiver serves the login, logout and buy-success broadcasts; share
		// success has its own receiver. A fresh set is registered on every resume.
		LoginStateReceiver loginStateReceiver = new LoginStateReceiver(this);
		loginReceiver = AndroidUtil.registerReceiver(mContent,
				"com.velsaren.qandroid.login.success", loginStateReceiver);
		logoutReceiver = AndroidUtil.registerReceiver(mContent,
				"com.velsaren.qandroid.loginout.success", loginStateReceiver);
		buySuccessReceiver = AndroidUtil.registerReceiver(mContent,
				"com.velsaren.buy_recommend_success", loginStateReceiver);
		shareSuccessReceiver = AndroidUtil.registerReceiver(mContent,
				"com.velsaren.android.share_success_show_jb",
				new ShareSuccessReceiver(this));
		super.onResume();
	}

	@Override
	public void onSuccess(HttpAction action, JSON json) {
	}

	/**
	 * Requests one page of buyers for recomId using pageIndex and a pageSize of 10.
	 * BuyListCallback handles the RecommendBuyListResponse.
	 */
	public final void loadBuyList() {

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("recom_id", recomId);
		paramsMap.put("page_index", pageIndex);
		paramsMap.put("page_size", pageSize);

		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			paramsMap.put("access_token", Config.getAccessToken());
		}

		OkHttpClientManager.getAsyn("/app-web/api/recom/qry_recom_buylist",
				paramsMap, new BuyListCallback(this),
				RecommendBuyListResponse.class);
	}

	public final void showBuyList(
			List<RecommendBuyListResponse.QryRecomBuyList.UserData> array) {
		// A null or empty page changes nothing, including the extended-row state.
		if (array == null || array.size() == 0) {
			return;
		}
		if (buyListExtended) {
			buyListContainer.removeViewAt(buyListContainer.getChildCount() - 1);
			buyListExtended = false;
		}
		// With pageSize 10, a page of 7 rows, or a pageIndex of 0, makes moreBuyLayout visible.
		if (array.size() < pageSize || pageIndex == 0) {
			moreBuyLayout.setVisibility(View.VISIBLE);
		}
		buyHeaderLayout.setVisibility(View.VISIBLE);
		buyFooterLayout.setVisibility(View.VISIBLE);
		// Each buyer gets an inflated row with nickname, money and formatted purchase time,
		// appended after any existing rows.
		for (int i = 0; i < array.size(); i++) {
			RecommendBuyListResponse.QryRecomBuyList.UserData data = array
					.get(i);
			View parent = LayoutInflater.from(this).inflate(
					R.layout.l_recom_buy_list_item, null);
			TextView nickNameView = (TextView) parent
					.findViewById(R.id.nick_name_view);
			TextView moneyText = (TextView) parent.findViewById(R.id.money);
			TextView timeText = (TextView) parent.findViewById(R.id.time_view);
			nickNameView.setText(data.nick_name);
			moneyText.setText(data.money);
			timeText.setText(DateUtil.getUserBuyDate(data.crt_time));
			buyListContainer.addView(parent);
		}
	}
}
