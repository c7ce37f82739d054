/*
 * Shows the recommendation detail page for one match. initView binds every view field and creates
 * the list adapter, the share dialog and a header scroll listener. initData then starts three
 * asynchronous requests keyed on the intent's match_id: match info, share info and recommendation
 * detail, each with its own callback object. showForecast, showDetailRates and showInfoTitles fill
 * the page by making sections visible and setting text and colors, so they need initView to have
 * run first and the views to be in their inflated state. onClick handles back and share; sharing
 * reads shareInfo, recommendType and matchTime, which start as null and 0.
 */
package com.velsaren.qandroid.ui.fragment.newmatch;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.InfoData;
import com.velsaren.qandroid.io.http.response.MatchInfoResponse;
import com.velsaren.qandroid.io.http.response.MatchRecommendDetailResponse;
import com.velsaren.qandroid.io.http.response.ShareInfoResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.BaseActivity;
import com.velsaren.qandroid.ui.adapter.RecommendDetailAdapter;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.BitmapUtils;
import com.velsaren.widget.MyListView;
import com.velsaren.widget.MyScrollView;
import com.velsaren.widget.ShareDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotation and TraceFieldInterface hook the activity into the networkbench agent; onClick
 * and the four lifecycle overrides at the end report events to that same agent.
 */
@NBSInstrumented
public class MatchRecommendDetailActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface {

	TextView titleText;
	String defaultText = "";
	private MyScrollView scrollView;
	RelativeLayout contentLayout;
	/**
	 * Made visible together with hitBannerLayout whenever a type-0 forecast has non-empty text.
	 */
	private ImageView hitBannerIcon;//命中未中

	TextView homeNameText,awayNameText,scoreText,statusText,timeText;
	ImageView homeLogo,homeLogoPlaceholder;

	private TextView leagueLabel,dateLabel,scoreLabel,resultLabel,courseLabel,matchRateLabel;

	private MyListView recommendList;
	/**
	 * Toggled only by updateEmptyListHint, based on the adapter's item count.
	 */
	TextView emptyListHint;//推荐信息的空结果提示
	/**
	 * Created once in initView and reused for every share tap.
	 */
	ShareDialog shareDialog;
	private ImageView shareButton,backButton;
	/**
	 * While this is null, tapping share only shows the no-share-data toast, because onClick checks
	 * it before opening the dialog.
	 */
	ShareInfoResponse.GetShareInfo shareInfo;

	TextView matchDateText,leagueNameText,matchStatusText;

	/**
	 * Created in initView; updateEmptyListHint treats a null adapter as not ready and does
	 * nothing.
	 */
	RecommendDetailAdapter recommendAdapter;

	//数据容器Layout

	private LinearLayout forecastSection,scoreSection;
	/**
	 * Sections for detail types 0 to 3 in showDetailRates; each is switched to VISIBLE only when
	 * its type has at least one forecast, and never hidden again.
	 */
	private LinearLayout section0Layout,section1Layout,section2Layout,section3Layout;

	private TextView firstOptionText,secondOptionText,thirdOptionText;
	/**
	 * Containers around the second and third type-0 options, shown only when the comma-split
	 * forecast has that many parts.
	 */
	private View secondOptionContainer,thirdOptionContainer;

	private TextView singleForecastText,emptySingleHint,scoreForecastText,scoreDetailText,emptyScoreHint;
	/**
	 * Wraps scoreDetailText and is shown only for a non-empty type-3 forecast.
	 */
	private View scoreDetailContainer;

	private RelativeLayout hitBannerLayout;
	private ImageView hitIcon;
	/**
	 * rateText and both label texts always get the same color, gray_one, blue_three or green_one,
	 * chosen in showForecast from is_hit and result.
	 */
	private TextView rateText,hitLabelText1,hitLabelText2;

	//	---方案类型标题
	private TextView infoTitleText1,infoTitleText2,infoTitleText3,infoTitleText4;

	// 标准盘
	private LinearLayout section0Row0Layout,section0Row1Layout,section0Row2Layout;//可能有1或2或3行
	/**
	 * Row j of the type-0 section shows the j-th entries of forcast, rates, his and awards, with
	 * the forecast string split across Name1 and Name2.
	 */
	private TextView section0Row0Name1,section0Row0Name2,section0Row0Rate,section0Row0History,section0Row0Award;
	private TextView section0Row1Name1,section0Row1Name2,section0Row1Rate,section0Row1History,section0Row1Award;
	private TextView section0Row2Name1,section0Row2Name2,section0Row2Rate,section0Row2History,section0Row2Award;

	//	让球盘
	private LinearLayout section1Row0Layout,section1Row1Layout,section1Row2Layout;//可能有1或2或3行
	private TextView section1Row0Name1,section1Row0Name2,section1Row0Rate,section1Row0History,section1Row0Award;
	private TextView section1Row1Name1,section1Row1Name2,section1Row1Rate,section1Row1History,section1Row1Award;
	private TextView section1Row2Name1,section1Row2Name2,section1Row2Rate,section1Row2History,section1Row2Award;

	//	进球
	private LinearLayout listContainer2;
	//	比分
	private LinearLayout listContainer3;

	TextView footerText,footerDateText;

	/**
	 * Passed to AndroidUtil.isMatchEnd when a type-1 recommendation is shared; defaults to 0.
	 */
	int matchTime;
	/**
	 * Only the value 1 triggers the match-end check in onClick; any other value, including the
	 * default 0, shares without that check.
	 */
	int recommendType;
	/**
	 * Stays the empty string unless the intent carries a non-empty match_id extra; even then it is
	 * still sent to all three requests and to the share dialog.
	 */
	private String matchId = "";

	/**
	 * 推荐列表为空时显示空结果提示
	 * @param activity 当前页面
	 */
	static void updateEmptyListHint(MatchRecommendDetailActivity activity) {
		// Does nothing unless the page is not finishing and both the adapter and the hint exist,
		// so a call that arrives after the activity began finishing leaves the views alone.
		if (activity.mContent != null && !activity.mContent.isFinishing() && activity.recommendAdapter != null && activity.emptyListHint != null) {
			// An empty adapter shows the hint and any item hides it again, so the method can be
			// re-run after every data change.
			if (activity.recommendAdapter.getCount() == 0) {
				activity.emptyListHint.setVisibility(View.VISIBLE);
			} else {
				activity.emptyListHint.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds every view field, sets the fixed column labels, attaches the adapter and scroll
	 * listener and creates the share dialog; every rendering method below uses these fields, so
	 * this must run before them.
	 */
	@Override
	public void initView() {
		// Set first because the adapter, the dp conversion and the share dialog below are all
		// built from mContent, and updateEmptyListHint and onClick check it.
		mContent = this;

		scrollView = (MyScrollView)findViewById(R.id.scrollview);
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		hitBannerIcon = (ImageView)findViewById(R.id.hit_banner_icon);
		titleText = (TextView)findViewById(R.id.title_text);

		homeNameText = (TextView)findViewById(R.id.home_name_text);
		awayNameText = (TextView)findViewById(R.id.away_name_text);
		scoreText = (TextView)findViewById(R.id.score_text);
		statusText = (TextView)findViewById(R.id.status_text);
		timeText = (TextView)findViewById(R.id.time_text);
		homeLogo = (ImageView)findViewById(R.id.home_logo);
		homeLogoPlaceholder = (ImageView)findViewById(R.id.home_logo_placeholder);

		leagueNameText = (TextView)findViewById(R.id.league_name_text);
		matchDateText = (TextView)findViewById(R.id.match_date_text);
		matchStatusText = (TextView)findViewById(R.id.match_status_text);

		backButton = (ImageView) findViewById(R.id.back);
		// Both buttons route to onClick, which switches on the view id.
		backButton.setOnClickListener(this);
		shareButton = (ImageView)findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		recommendList = (MyListView) findViewById(R.id.recommend_list);
		emptyListHint = (TextView) findViewById(R.id.empty_list_hint);

		leagueLabel = (TextView)findViewById(R.id.league_label);
		leagueLabel.setText("联赛");
		dateLabel = (TextView)findViewById(R.id.date_label);
		dateLabel.setText("日期");
		scoreLabel = (TextView)findViewById(R.id.score_label);
		scoreLabel.setText("比分");
		resultLabel = (TextView)findViewById(R.id.result_label);
		resultLabel.setText("赛果");
		courseLabel = (TextView)findViewById(R.id.course_label);
		courseLabel.setText("盘路");
		matchRateLabel = (TextView)findViewById(R.id.match_rate_label);
		matchRateLabel.setText("匹配度");

		forecastSection = (LinearLayout)findViewById(R.id.forecast_section);
		findViewById(R.id.section_container);
		scoreSection = (LinearLayout)findViewById(R.id.score_section);
		section0Layout = (LinearLayout)findViewById(R.id.section0_layout);
		section1Layout = (LinearLayout)findViewById(R.id.section1_layout);
		section2Layout = (LinearLayout)findViewById(R.id.section2_layout);
		section3Layout = (LinearLayout)findViewById(R.id.section3_layout);

		firstOptionText = (TextView)findViewById(R.id.first_option_text);
		secondOptionText = (TextView)findViewById(R.id.second_option_text);
		thirdOptionText = (TextView)findViewById(R.id.third_option_text);
		secondOptionContainer = (View)findViewById(R.id.second_option_container);
		thirdOptionContainer = (View)findViewById(R.id.third_option_container);
		singleForecastText = (TextView)findViewById(R.id.single_content_text);
		emptySingleHint = (TextView)findViewById(R.id.empty_single_hint);
		scoreForecastText = (TextView)findViewById(R.id.score_forecast_text);
		scoreDetailText = (TextView)findViewById(R.id.score_detail_text);
		emptyScoreHint = (TextView)findViewById(R.id.empty_score_hint);
		scoreDetailContainer = (View)findViewById(R.id.score_detail_container);

		hitBannerLayout = (RelativeLayout)findViewById(R.id.hit_banner_layout);
		hitIcon = (ImageView)findViewById(R.id.hit_result_icon);
		rateText = (TextView)findViewById(R.id.hit_rate_text);
		hitLabelText1 = (TextView)findViewById(R.id.hit_label_text1);
		hitLabelText2 = (TextView)findViewById(R.id.hit_label_text2);

		//方案类型标题
		infoTitleText1 = (TextView)findViewById(R.id.info_title1);
		infoTitleText2 = (TextView)findViewById(R.id.info_title2);
		infoTitleText3 = (TextView)findViewById(R.id.info_title3);
		infoTitleText4 = (TextView)findViewById(R.id.info_title4);

		// 标准盘
		section0Row0Layout = (LinearLayout)findViewById(R.id.section0_row0_layout);
		section0Row1Layout = (LinearLayout)findViewById(R.id.section0_row1_layout);
		section0Row2Layout = (LinearLayout)findViewById(R.id.section0_row2_layout);
		// Type-0 row 0 uses the unsuffixed content ids; rows 1 and 2 use the _row1 and _row2
		// suffixes.
		section0Row0Name1 = (TextView)findViewById(R.id.content_name1);
		section0Row0Name2 = (TextView)findViewById(R.id.content_name2);
		section0Row0Rate = (TextView)findViewById(R.id.content_rate);
		section0Row0History = (TextView)findViewById(R.id.content_history);
		section0Row0Award = (TextView)findViewById(R.id.content_award);
		section0Row1Name1 = (TextView)findViewById(R.id.content_name1_row1);
		section0Row1Name2 = (TextView)findViewById(R.id.content_name2_row1);
		section0Row1Rate = (TextView)findViewById(R.id.content_rate_row1);
		section0Row1History = (TextView)findViewById(R.id.content_history_row1);
		section0Row1Award = (TextView)findViewById(R.id.content_award_row1);	
		section0Row2Name1 = (TextView)findViewById(R.id.content_name1_row2);
		section0Row2Name2 = (TextView)findViewById(R.id.content_name2_row2);
		section0Row2Rate = (TextView)findViewById(R.id.content_rate_row2);
		section0Row2History = (TextView)findViewById(R.id.content_history_row2);
		section0Row2Award = (TextView)findViewById(R.id.content_award_row2);

		//	 让球盘
		section1Row0Layout = (LinearLayout)findViewById(R.id.section1_row0_layout);
		section1Row1Layout = (LinearLayout)findViewById(R.id.section1_row1_layout);
		section1Row2Layout = (LinearLayout)findViewById(R.id.section1_row2_layout);

		// Type-1 rows use the _row4 to _row6 id suffixes, so they never share views with the
		// type-0 rows in the same layout.
		section1Row0Name1 = (TextView)findViewById(R.id.content_name1_row4);
		section1Row0Name2 = (TextView)findViewById(R.id.content_name2_row4);
		section1Row0Rate = (TextView)findViewById(R.id.content_rate_row4);
		section1Row0History = (TextView)findViewById(R.id.content_history_row4);
		section1Row0Award = (TextView)findViewById(R.id.content_award_row4);
		section1Row1Name1 = (TextView)findViewById(R.id.content_name1_row5);
		section1Row1Name2 = (TextView)findViewById(R.id.content_name2_row5);
		section1Row1Rate = (TextView)findViewById(R.id.content_rate_row5);
		section1Row1History = (TextView)findViewById(R.id.content_history_row5);
		section1Row1Award = (TextView)findViewById(R.id.content_award_row5);	
		section1Row2Name1 = (TextView)findViewById(R.id.content_name1_row6);
		section1Row2Name2 = (TextView)findViewById(R.id.content_name2_row6);
		section1Row2Rate = (TextView)findViewById(R.id.content_rate_row6);
		section1Row2History = (TextView)findViewById(R.id.content_history_row6);
		section1Row2Award = (TextView)findViewById(R.id.content_award_row6);

		//	进球
		listContainer2 = (LinearLayout)findViewById(R.id.list_container2);
		//	比分
		listContainer3 = (LinearLayout)findViewById(R.id.list_container3);

		/**底部**/
		footerText = (TextView)findViewById(R.id.footer_text);
		footerDateText = (TextView)findViewById(R.id.footer_date_text);

		// One adapter instance serves the whole page; its count decides the empty-list hint.
		recommendAdapter = new RecommendDetailAdapter(mContent);
		recommendList.setAdapter(recommendAdapter);
		// Keeps the list from taking focus inside the scroll view.
		recommendList.setFocusable(false);

		// The 70dp header height is converted to pixels for the screen density and handed, with
		// this activity, to the scroll listener.
		double headerHeight = AndroidUtil.dp2px(mContent, 70);
		scrollView.setScrollListener(new HeaderAlphaScrollListener(this, headerHeight));

		// onClick opens this dialog only when it is not already showing, so repeated taps do not
		// stack dialogs.
		shareDialog = new ShareDialog(mContent);
	}
	@Override
	public Integer getLayout() {
		return R.layout.nb_detail_match_recommend;
	}

	/**
	 * Starts three independent asynchronous requests; their callbacks can complete in any order,
	 * so none of them can rely on another having finished.
	 */
	@Override
	public void initData() {
		// A missing or empty extra leaves matchId as the empty string rather than null, so the
		// request maps never carry a null id.
		if(!StringUtil.isEmpty(getIntent().getStringExtra("match_id"))){
			matchId  = getIntent().getStringExtra("match_id");
		}
		Map<String, Object> allMaps = new HashMap<String, Object>();
		allMaps.put("match_id", matchId);
		// Match info request; the response is parsed as MatchInfoResponse and delivered to
		// MatchInfoCallback.
		OkHttpClientManager.getAsyn("/app-web/api/match/get_match", allMaps,
				new MatchInfoCallback(this), MatchInfoResponse.class);

		// The share request needs a context for the device code and for the post, so it is skipped
		// while mContent is null; initView sets mContent, so the request runs whenever initView
		// came first.
		if(mContent!=null){
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("d_t", EquipmentRequest.getDeviceCode(mContent));
			maps.put("s_m", "Android");
			// Here the token is added only when it is non-empty, while the detail request below
			// only checks for null, so an empty token is still sent there.
			if (!StringUtil.isEmpty(Config.getAccessToken())) {
				maps.put("access_token", Config.getAccessToken());
			}
			// jp is the same object type that onClick passes to the share dialog.
			maps.put("obj_type", "jp");
			maps.put("obj_id", matchId);
			OkHttpClientManager.postAsyn(mContent, "/app-web/api/share/get_share_info", new ShareInfoCallback(this), ShareInfoResponse.class, maps);
		}
		// 直接初始化推荐信息
		Map<String,Object> maps = new HashMap<String,Object>();
		if(Config.getAccessToken()!=null){
			maps.put("access_token",Config.getAccessToken());
		}
		maps.put("match_id", matchId);
		// MatchRecommendDetailResponse is the response class whose nested types showForecast and
		// showDetailRates take as input.
		OkHttpClientManager.getAsyn("/app-web/api/match/get_jp_detail", maps,
				new RecommendDetailCallback(this), MatchRecommendDetailResponse.class);

	}
	@Override
	public void onClick(View v) {
		// The trace enter and exit calls bracket the whole switch; the early break in the share
		// case still reaches the exit call.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share_button:
			// On every share tap, a screenshot scaled by imageZoom with 30 is stored in
			// AppConstant.BITMAP before any check, so it is replaced even when sharing is then
			// refused.
			AppConstant.BITMAP = BitmapUtils.imageZoom(AndroidUtil.takeScreenShot(mContent), 30);
			// The dialog opens only when share data has loaded and no dialog is already on screen;
			// otherwise the no_share_data toast appears.
			if(shareDialog!=null && shareInfo!=null && !shareDialog.isShowing() && null!=mContent){
				if(1==recommendType) {//精推情况
					// For recommendType 1, a match that has not ended according to matchTime
					// blocks sharing with a toast, and the break leaves the switch without opening
					// the dialog.
					if(!AndroidUtil.isMatchEnd(matchTime)){
						Toast.makeText(mContent, "精选未结束赛事不能进行分享", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				// The dialog receives the server's share fields plus the match id and the fixed
				// type jp.
				shareDialog.setShareData(shareInfo.share_url, shareInfo.text, shareInfo.title, shareInfo.share_pic, matchId, "jp", shareInfo.share_id);
				shareDialog.show();
			}else{
				Toast.makeText(mContent, mContent.getResources().getString(R.string.no_share_data), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}


	/**
	 * 刷新推荐信息
	 * @param forcastData 推荐信息
	 */
	public final void showForecast(final MatchRecommendDetailResponse.GetJpDetail.ForcastData forcastData){
		ArrayList<ArrayList<String>> recommendList = new ArrayList<ArrayList<String>>();

		// Does nothing when forcasts is null, which also leaves both empty hints hidden.
		if(forcastData.forcasts!=null){
			List<MatchRecommendDetailResponse.GetJpDetail.ForcastData.ForcastsData> forecasts = forcastData.forcasts;
			// Entries are handled by type: 0 is comma-separated options with a hit banner, 1 a
			// single forecast, 2 a score forecast and 3 a score detail string; null entries and
			// other types are skipped.
			for(int i=0;i<forecasts.size();i++){
				MatchRecommendDetailResponse.GetJpDetail.ForcastData.ForcastsData singleForecast = forecasts.get(i);
				if(singleForecast==null){
					continue;
				}
				// is_hit is read for every entry, but only type 0 uses it.
				final int hitResult = singleForecast.is_hit;//是否命中
				switch (singleForecast.type) {
				case 0:
					if(singleForecast.forcast!=null && !StringUtil.isEmpty(singleForecast.forcast)){
						forecastSection.setVisibility(View.VISIBLE);

						// The comma-split parts fill at most three option views, and any fourth
						// part or beyond is ignored. An option equal to result turns red_one; for
						// example, forcast "3,1" with result "1" reddens the second option.
						String[] forecastArray = singleForecast.forcast.split(",");
						for(int j=0;j<forecastArray.length;j++){
							if(j==0){
								firstOptionText.setVisibility(View.VISIBLE);
								firstOptionText.setText(forecastArray[j]);
								if(!StringUtil.isEmpty(singleForecast.result)){
									if(forecastArray[j].equals(singleForecast.result)){
										firstOptionText.setTextColor(getResources().getColor(R.color.red_one));
									}
								}
							}
							if(1==j){
								secondOptionContainer.setVisibility(View.VISIBLE);
								secondOptionText.setVisibility(View.VISIBLE);
								secondOptionText.setText(forecastArray[j]);
								if(!StringUtil.isEmpty(singleForecast.result)){
									if(forecastArray[j].equals(singleForecast.result)){
										secondOptionText.setTextColor(getResources().getColor(R.color.red_one));
									}
								}
							}
							if(2==j){
								thirdOptionContainer.setVisibility(View.VISIBLE);
								thirdOptionText.setVisibility(View.VISIBLE);
								thirdOptionText.setText(forecastArray[j]);
								if(!StringUtil.isEmpty(singleForecast.result)){
									if(forecastArray[j].equals(singleForecast.result)){
										thirdOptionText.setTextColor(getResources().getColor(R.color.red_one));
									}
								}
							}
						}

						// The banner becomes visible for any non-empty type-0 forecast, before its
						// style is chosen below.
						hitBannerLayout.setVisibility(View.VISIBLE);
						hitBannerIcon.setVisibility(View.VISIBLE);
						// rateText keeps its layout text when rate is null or empty.
						if(singleForecast.rate!=null && !StringUtil.isEmpty(singleForecast.rate)){
							rateText.setText(singleForecast.rate);
						}

						// At most one of the three styles below applies. An empty result always
						// picks the middle one; a non-empty result picks by is_hit being -1, 0 or
						// 1; any other is_hit value leaves the banner with its layout styling.
						if(-1==hitResult && !StringUtil.isEmpty(singleForecast.result)){//未中
							hitBannerLayout.setBackgroundResource(R.drawable.recommend_hit_no_bg);
							hitIcon.setBackgroundResource(R.drawable.recommend_hit_no_icon);
							rateText.setTextColor(getResources().getColor(R.color.gray_one));
							hitLabelText1.setTextColor(getResources().getColor(R.color.gray_one));
							hitLabelText2.setTextColor(getResources().getColor(R.color.gray_one));
						}
						// The middle style hides the hit icon, while the other two only change its
						// background.
						if(0==hitResult || StringUtil.isEmpty(singleForecast.result)){//走水
							hitBannerLayout.setBackgroundResource(R.drawable.bg_recommend_level);
							hitIcon.setVisibility(View.GONE);
							rateText.setTextColor(getResources().getColor(R.color.blue_three));
							hitLabelText1.setTextColor(getResources().getColor(R.color.blue_three));
							hitLabelText2.setTextColor(getResources().getColor(R.color.blue_three));
						}
						if(1==hitResult && !StringUtil.isEmpty(singleForecast.result)){//命中的
							hitBannerLayout.setBackgroundResource(R.drawable.bg_recommend_hit);
							hitIcon.setBackgroundResource(R.drawable.recommend_hit_yes_icon);
							rateText.setTextColor(getResources().getColor(R.color.green_one));
							hitLabelText1.setTextColor(getResources().getColor(R.color.green_one));
							hitLabelText2.setTextColor(getResources().getColor(R.color.green_one));
						}
					}
					break;
				case 1:
					// Type 1 shows the forecast as it is; it turns red only on exact equality with
					// result, whatever is_hit says.
					if(singleForecast.forcast!=null && !StringUtil.isEmpty(singleForecast.forcast)){
						String forcastContent = singleForecast.forcast;
						singleForecastText.setVisibility(View.VISIBLE);
						singleForecastText.setText(forcastContent);

						if(!StringUtil.isEmpty(singleForecast.result) && forcastContent.equals(singleForecast.result)){//标红的情况：推荐的方案只是等于结果，不考虑命中还是不命中
							singleForecastText.setTextColor(getResources().getColor(R.color.red_one));
							
						}
						
					}
					break;
				case 2:
					if(singleForecast.forcast!=null && !StringUtil.isEmpty(singleForecast.forcast)){
						// Both type 2 and type 3 reveal scoreSection, so either one alone is
						// enough to show it.
						scoreSection.setVisibility(View.VISIBLE);
						String forcastContent = singleForecast.forcast;
						
						scoreForecastText.setVisibility(View.VISIBLE);
						scoreForecastText.setText(forcastContent);
						
						// As with type 1, red depends only on exact equality with result.
						if(!StringUtil.isEmpty(singleForecast.result) && forcastContent.equals(singleForecast.result) ){
							scoreForecastText.setTextColor(getResources().getColor(R.color.red_one));
						}
					}
					break;
				case 3:
					if(singleForecast.forcast!=null && !StringUtil.isEmpty(singleForecast.forcast)){
						scoreSection.setVisibility(View.VISIBLE);
						// The two-character prefix is added before searching for result, so the
						// span indexes below count from the start of the prefixed string.
						String forcastContent = "比分"+singleForecast.forcast;

						scoreDetailContainer.setVisibility(View.VISIBLE);
						scoreDetailText.setVisibility(View.VISIBLE);
						// Without a result, the text is shown uncolored.
						if(!StringUtil.isEmpty(singleForecast.result)){
							int colorStart = 0;
							// indexOf finds only the first occurrence, so if result appears more
							// than once, later copies stay uncolored.
							int colorEnd = forcastContent.indexOf(singleForecast.result);
							// When result is not in the text, the text is shown plain and continue
							// moves to the next entry, with the same effect the break would have.
							if(colorEnd<0){
								scoreDetailText.setText(forcastContent);
								continue;
							}
							SpannableString spanString = new SpannableString(forcastContent);
							ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#666666"));
							// The leading gray span ends at colorEnd-1, exclusive, so the one
							// character just before the red part keeps the default color. For
							// forcast "1:0,2:1" with result "1:0", the text has nine characters
							// and colorEnd is 2: gray covers index 0 only, index 1 stays default,
							// and red covers indexes 2 to 4.
							spanString.setSpan(span1, colorStart, colorEnd-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							ForegroundColorSpan span2 = new ForegroundColorSpan(Color.RED);
							// The highlighted span starts at the first match of result in "比分"
							// plus the forecast text and covers the length of result; a score such
							// as "2:1" found at index 2 of "比分1:0,2:1"... would be colored from that
							// index over the length of result.
							int resultEnd = colorEnd+singleForecast.result.length();
							spanString.setSpan(span2, colorEnd, resultEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							// The trailing gray span starts one character after the red part,
							// skipping it (usually a separator), and stops one short of the
							// end, so the last character keeps the default color.
							if(resultEnd+1<forcastContent.length()){

								// In the same example resultEnd is 5, so this span covers indexes
								// 6 and 7. With result "2:1", colorEnd is 6 and resultEnd is 9, so
								// the condition fails and no trailing span is set.
								span2 = new ForegroundColorSpan(Color.parseColor("#666666"));
								spanString.setSpan(span2, resultEnd+1, forcastContent.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							scoreDetailText.setText(spanString);
						}else{
							scoreDetailText.setText(forcastContent);
						}

					}
					break;
				default:
					break;
				}
			}

			// The empty hints are only ever made visible here; a later call with filled text does
			// not hide them again.
			if(StringUtil.isEmpty(singleForecastText.getText().toString())){
				emptySingleHint.setVisibility(View.VISIBLE);
			}
			// The score hint needs both score texts empty, so either type 2 or type 3 alone
			// suppresses it.
			if(StringUtil.isEmpty(scoreForecastText.getText().toString()) && StringUtil.isEmpty(scoreDetailText.getText().toString())){
				emptyScoreHint.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * 刷新细节推荐信息
	 * @param detailList 细节推荐信息
	 */
	@SuppressLint("InflateParams")
	public final void showDetailRates(final List<MatchRecommendDetailResponse.GetJpDetail.DetailData> detailList){
		ArrayList<ArrayList<String>> recommendList = new ArrayList<ArrayList<String>>();

		// detailList and its entries are dereferenced directly, so the method expects a non-null
		// list with no null entries; like showForecast, it only appends rows and sets views
		// visible.
		for(int i=0;i<detailList.size();i++){
			MatchRecommendDetailResponse.GetJpDetail.DetailData singleDetail = detailList.get(i);
			switch (singleDetail.type) {
			case 0://标准盘
				// Types 0 and 1 fill at most three fixed rows, and forecasts beyond the third are
				// ignored. rates, his and awards are indexed with the same j, so each must be at
				// least as long as forcast.
				if(singleDetail.forcast!=null && singleDetail.forcast.size()>0){//至少包含第一行
					section0Layout.setVisibility(View.VISIBLE);
					for(int j=0;j<singleDetail.forcast.size();j++){

						if(j==0){
							section0Row0Layout.setVisibility(View.VISIBLE);
							// Strings longer than two characters are split after the second
							// character, so "ABCDE" gives "AB" and "CDE". Strings of two or fewer
							// characters go whole into Name1, and Name2 keeps its layout text; a
							// null string leaves both unchanged.
							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()>2){
								final String name1 = singleDetail.forcast.get(j).substring(0, 2);
								final String name2 = singleDetail.forcast.get(j).substring(2, singleDetail.forcast.get(j).length());
								section0Row0Name1.setText(name1);
								section0Row0Name2.setText(name2);
							}
							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()<=2){
								final String name1 = singleDetail.forcast.get(j);
								section0Row0Name1.setText(name1);
							}

							// Rates are shown with a percent sign appended; a null entry keeps the
							// layout text.
							if(singleDetail.rates.get(j)!=null){
								section0Row0Rate.setText(singleDetail.rates.get(j)+"%");
							}
							if(singleDetail.his.get(j)!=null && !StringUtil.isEmpty(singleDetail.his.get(j))){
								section0Row0History.setText(singleDetail.his.get(j));
							}
							// Awards must parse as a double. A value of 100 or more turns the
							// award red: "120" shows "120%" in red, while "85.5" keeps the default
							// color.
							if(singleDetail.awards.get(j)!=null && !StringUtil.isEmpty(singleDetail.awards.get(j))){
								section0Row0Award.setText(singleDetail.awards.get(j)+"%");
								if(100<=Double.valueOf(singleDetail.awards.get(j))){
									section0Row0Award.setTextColor(Color.RED);
								}
							}
						}
						// Rows 1 and 2 repeat the row-0 rules with their own views; a row layout
						// is made visible even when its forcast entry is null, leaving its texts
						// as they are in the layout.
						if(1==j){
							section0Row1Layout.setVisibility(View.VISIBLE);

							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()>2){
								final String name1 = singleDetail.forcast.get(j).substring(0, 2);
								final String name2 = singleDetail.forcast.get(j).substring(2, singleDetail.forcast.get(j).length());
								section0Row1Name1.setText(name1);
								section0Row1Name2.setText(name2);
							}
							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()<=2){
								final String name1 = singleDetail.forcast.get(j);
								section0Row1Name1.setText(name1);
							}

							if(singleDetail.rates.get(j)!=null){
								section0Row1Rate.setText(singleDetail.rates.get(j)+"%");
							}
							if(singleDetail.his.get(j)!=null && !StringUtil.isEmpty(singleDetail.his.get(j))){
								section0Row1History.setText(singleDetail.his.get(j));
							}
							if(singleDetail.awards.get(j)!=null && !StringUtil.isEmpty(singleDetail.awards.get(j))){
								section0Row1Award.setText(singleDetail.awards.get(j)+"%");
								if(100<=Double.valueOf(singleDetail.awards.get(j))){
									section0Row1Award.setTextColor(Color.RED);
								}
							}
						}
						if(2==j){
							section0Row2Layout.setVisibility(View.VISIBLE);

							section0Row2Layout.setVisibility(View.VISIBLE);

							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()>2){
								final String name1 = singleDetail.forcast.get(j).substring(0, 2);
								final String name2 = singleDetail.forcast.get(j).substring(2, singleDetail.forcast.get(j).length());
								section0Row2Name1.setText(name1);
								section0Row2Name2.setText(name2);
							}
							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()<=2){
								final String name1 = singleDetail.forcast.get(j);
								section0Row2Name1.setText(name1);
							}

							if(singleDetail.rates.get(j)!=null){
								section0Row2Rate.setText(singleDetail.rates.get(j)+"%");
							}
							if(singleDetail.his.get(j)!=null && !StringUtil.isEmpty(singleDetail.his.get(j))){
								section0Row2History.setText(singleDetail.his.get(j));
							}
							if(singleDetail.awards.get(j)!=null && !StringUtil.isEmpty(singleDetail.awards.get(j))){
								section0Row2Award.setText(singleDetail.awards.get(j)+"%");
								if(100<=Double.valueOf(singleDetail.awards.get(j))){
									section0Row2Award.setTextColor(Color.RED);
								}
							}
						}
					}
				}
				break;
			case 1://让球盘
				// Same rules as the type-0 branch, written to the section1 row views.
				if(singleDetail.forcast!=null && singleDetail.forcast.size()>0){//至少包含第一行
					section1Layout.setVisibility(View.VISIBLE);
					for(int j=0;j<singleDetail.forcast.size();j++){
						if(j==0){
							section1Row0Layout.setVisibility(View.VISIBLE);
							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()>2){
								final String name1 = singleDetail.forcast.get(j).substring(0, 2);
								final String name2 = singleDetail.forcast.get(j).substring(2, singleDetail.forcast.get(j).length());
								section1Row0Name1.setText(name1);
								section1Row0Name2.setText(name2);
							}
							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()<=2){
								final String name1 = singleDetail.forcast.get(j);
								section1Row0Name1.setText(name1);
							}

							if(singleDetail.rates.get(j)!=null){
								section1Row0Rate.setText(singleDetail.rates.get(j)+"%");
							}
							if(singleDetail.his.get(j)!=null && !StringUtil.isEmpty(singleDetail.his.get(j))){
								section1Row0History.setText(singleDetail.his.get(j));
							}
							if(singleDetail.awards.get(j)!=null && !StringUtil.isEmpty(singleDetail.awards.get(j))){
								section1Row0Award.setText(singleDetail.awards.get(j)+"%");
								if(100<=Double.valueOf(singleDetail.awards.get(j))){
									section1Row0Award.setTextColor(Color.RED);
								}
							}
						}
						if(1==j){
							section1Row1Layout.setVisibility(View.VISIBLE);
							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()>2){
								final String name1 = singleDetail.forcast.get(j).substring(0, 2);
								final String name2 = singleDetail.forcast.get(j).substring(2, singleDetail.forcast.get(j).length());
								section1Row1Name1.setText(name1);
								section1Row1Name2.setText(name2);
							}
							if(singleDetail.forcast.get(j)!=null && singleDetail.forcast.get(j).length()<=2){
								final String name1 = singleDetail.forcast.get(j);
								section1Row1Name1.setText(name1);
							}

							if(singleDetail.rates.get(j)!=null){
								section1Row1Rate.setText(singleDetail.rates.get(j)+"%");
							}
							if(singleDetail.his.get(j)!=null && !StringUtil.isEmpty(singleDetail.his.get(j))){
								section1Row1History.setText(singleDetail.his.get(j));
							}
							if(singleDetail.awards.get(j)!=null && !StringUtil.isEmpty(singleDetail.awards.get(j))){
								section1Row1Award.setText(singleDetail.awards.get(j)+"%");
								if(100<=Double.valueOf(singleDetail.awards.get(j))){
									section1Row1Award.setTextColor(Color.RED);
								}
							}
						}
						if(2==j){
							section1Row2Layout.setVisibility(View.VISIBLE);
							if(singleDetail.forcast.get(j)!=null  && singleDetail.forcast.get(j).length()>2){
								final String name1 = singleDetail.forcast.get(j).substring(0, 2);
								final String name2 = singleDetail.forcast.get(j).substring(2, singleDetail.forcast.get(j).length());
								section1Row2Name1.setText(name1);
								section1Row2Name2.setText(name2);
							}
							if(singleDetail.forcast.get(j)!=null  && singleDetail.forcast.get(j).length()<=2){
								final String name1 = singleDetail.forcast.get(j);
								section1Row2Name1.setText(name1);
							}

							if(singleDetail.rates.get(j)!=null){
								section1Row2Rate.setText(singleDetail.rates.get(j)+"%");
							}
							if(singleDetail.his.get(j)!=null && !StringUtil.isEmpty(singleDetail.his.get(j))){
								section1Row2History.setText(singleDetail.his.get(j));
							}
							if(singleDetail.awards.get(j)!=null && !StringUtil.isEmpty(singleDetail.awards.get(j))){
								section1Row2Award.setText(singleDetail.awards.get(j)+"%");
								if(100<=Double.valueOf(singleDetail.awards.get(j))){
									section1Row2Award.setTextColor(Color.RED);
								}
							}
						}
					}
				}
				break;
			case 2://进球
				if(singleDetail.forcast!=null && singleDetail.forcast.size()>0){
					section2Layout.setVisibility(View.VISIBLE);
					// The row count is the ceiling of size over four: 6 forecasts give 6 % 4 = 2,
					// so 6 / 4 + 1 = 2 rows, while 8 give exactly 2.
					int row = singleDetail.forcast.size()%4==0?singleDetail.forcast.size()/4:singleDetail.forcast.size()/4+1;
					for(int j=0;j<row;j++){
						// Each row is inflated without a parent, so the root layout params in its
						// XML are not applied; the container supplies them on addView for the
						// first row, and the code sets them for later rows.
						View cellView = LayoutInflater.from(mContent).inflate(R.layout.nb_check_view, null);
						// A fresh holder caches the four cells of this row only; holders are not
						// reused across rows.
						RecommendRowHolder myHolder = new RecommendRowHolder();

						myHolder.initSubView(cellView);

						// cellCount is the number of items left and is not capped at four. On the
						// first of two rows for 6 items it is 6, but only k 0 to 3 match a branch,
						// so the extra iterations do nothing.
						int cellCount = singleDetail.forcast.size()-j*4;

						for (int k = 0; k < cellCount; k++) {
							// The item index is j*4+k, so with 6 items row 1 reads indexes 4 and 5
							// into cells one and two. A cell is made visible even when its forcast
							// entry is null, and rates must be at least as long as forcast.
							if(k==0){
								myHolder.cellLayout1.setVisibility(View.VISIBLE);
								if(singleDetail.forcast.get(j*4+k)!=null){
									myHolder.forecastText1.setText(singleDetail.forcast.get(j*4+k));
								}
								if(singleDetail.rates.get(j*4+k)!=null){
									myHolder.rateText1.setText(singleDetail.rates.get(j*4+k)+"%");
								}
							}
							if(1==k){
								myHolder.cellLayout2.setVisibility(View.VISIBLE);
								if(singleDetail.forcast.get(j*4+k)!=null){
									myHolder.forecastText2.setText(singleDetail.forcast.get(j*4+k));
								}
								if(singleDetail.rates.get(j*4+k)!=null){
									myHolder.rateText2.setText(singleDetail.rates.get(j*4+k)+"%");
								}

							}
							if(2==k){
								myHolder.cellLayout3.setVisibility(View.VISIBLE);
								if(singleDetail.forcast.get(j*4+k)!=null){
									myHolder.forecastText3.setText(singleDetail.forcast.get(j*4+k));
								}
								if(singleDetail.rates.get(j*4+k)!=null){
									myHolder.rateText3.setText(singleDetail.rates.get(j*4+k)+"%");
								}
							}
							if(3==k){
								myHolder.cellLayout4.setVisibility(View.VISIBLE);
								if(singleDetail.forcast.get(j*4+k)!=null){
									myHolder.forecastText4.setText(singleDetail.forcast.get(j*4+k));
								}
								if(singleDetail.rates.get(j*4+k)!=null){
									myHolder.rateText4.setText(singleDetail.rates.get(j*4+k)+"%");
								}
							}
						}
						// The first row is added with the container's default params; later rows
						// get a 5dp top margin to space them from the row above.
						if(j==0){
							listContainer2.addView(cellView);
						}else{
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							params.setMargins(0, AndroidUtil.dp2px(mContent, 5), 0, 0);
							cellView.setLayoutParams(params);
							listContainer2.addView(cellView);
						}
					}
				}
				break;
			case 3://比分
				if(singleDetail.forcast!=null && singleDetail.forcast.size()>0){
					section3Layout.setVisibility(View.VISIBLE);
					// Type 3 builds the same four-cell grid as type 2 into listContainer3, with
					// the same row count and indexing.
					int row = singleDetail.forcast.size()%4==0?singleDetail.forcast.size()/4:singleDetail.forcast.size()/4+1;
					for(int j=0;j<row;j++){
						View cellView = LayoutInflater.from(mContent).inflate(R.layout.nb_check_view, null);
						RecommendRowHolder myHolder = new RecommendRowHolder();
						myHolder.initSubView(cellView);
						int cellCount = singleDetail.forcast.size()-j*4;
						for (int k = 0; k < cellCount; k++) {
							if(k==0){
								myHolder.cellLayout1.setVisibility(View.VISIBLE);
								if(singleDetail.forcast.get(j*4+k)!=null){
									myHolder.forecastText1.setText(singleDetail.forcast.get(j*4+k));
								}
								if(singleDetail.rates.get(j*4+k)!=null){
									myHolder.rateText1.setText(singleDetail.rates.get(j*4+k)+"%");
								}
							}
							if(1==k){
								myHolder.cellLayout2.setVisibility(View.VISIBLE);
								if(singleDetail.forcast.get(j*4+k)!=null){
									myHolder.forecastText2.setText(singleDetail.forcast.get(j*4+k));
								}
								if(singleDetail.rates.get(j*4+k)!=null){
									myHolder.rateText2.setText(singleDetail.rates.get(j*4+k)+"%");
								}
							}
							if(2==k){
								myHolder.cellLayout3.setVisibility(View.VISIBLE);
								if(singleDetail.forcast.get(j*4+k)!=null){
									myHolder.forecastText3.setText(singleDetail.forcast.get(j*4+k));
								}
								if(singleDetail.rates.get(j*4+k)!=null){
									myHolder.rateText3.setText(singleDetail.rates.get(j*4+k)+"%");
								}
							}
							if(3==k){
								myHolder.cellLayout4.setVisibility(View.VISIBLE);
								if(singleDetail.forcast.get(j*4+k)!=null){
									myHolder.forecastText4.setText(singleDetail.forcast.get(j*4+k));
								}
								if(singleDetail.rates.get(j*4+k)!=null){
									myHolder.rateText4.setText(singleDetail.rates.get(j*4+k)+"%");
								}
							}
						}
						if(j==0){
							listContainer3.addView(cellView);
						}else{
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							params.setMargins(0, AndroidUtil.dp2px(mContent, 5), 0, 0);
							cellView.setLayoutParams(params);
							listContainer3.addView(cellView);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示方案数据标题
	 * @param infos
	 */
	public final void showInfoTitles(List<InfoData> infos){
		ArrayList<String> titles = new ArrayList<String>();
		// Slots follow list position, not the count of non-null entries: a null at index 1 leaves
		// the second title hidden, and the third entry still goes to the third view. Entries past
		// index 3 are ignored, and infos itself must not be null.
		for(int i=0;i<infos.size();i++){
			if(infos.get(i)==null){
				continue;
			}
			switch (i) {
			case 0:
				infoTitleText1.setVisibility(View.VISIBLE);
				infoTitleText1.setText(infos.get(i).info_title);
				// Each shown title gets its own listener carrying that entry.
				bindInfoClick(infoTitleText1, infos.get(i));
				break;
			case 1:
				infoTitleText2.setVisibility(View.VISIBLE);
				infoTitleText2.setText(infos.get(i).info_title);
				bindInfoClick(infoTitleText2, infos.get(i));
				break;
			case 2:
				infoTitleText3.setVisibility(View.VISIBLE);
				infoTitleText3.setText(infos.get(i).info_title);
				bindInfoClick(infoTitleText3, infos.get(i));
				break;
			case 3:
				infoTitleText4.setVisibility(View.VISIBLE);
				infoTitleText4.setText(infos.get(i).info_title);
				bindInfoClick(infoTitleText4, infos.get(i));
				break;

			default:
				break;
			}
		}
	}


	/**
	 * Left empty; the requests in initData each carry their own callback object instead of using
	 * this activity.
	 */
	@Override
	public void onSuccess(HttpAction action, JSON response) {
	}
	private void bindInfoClick(TextView btn,InfoData info){
		// A null view or entry means no listener is attached.
		if(btn==null || info==null){
			return;
		}
		// setOnClickListener replaces any listener set earlier on the same view, so calling the
		// method again for a slot keeps only the newest entry.
		btn.setOnClickListener(new InfoClickListener(this,info));
	}

	/**
	 * Holds the views of one inflated nb_check_view row: four cells, each with a forecast text and
	 * a rate text. Cells the fill loop does not reach keep the visibility given in that layout.
	 */
	public final class RecommendRowHolder{
		RelativeLayout cellLayout1,cellLayout2,cellLayout3,cellLayout4;
		TextView forecastText1,forecastText2,forecastText3,forecastText4;
		TextView rateText1,rateText2,rateText3,rateText4;

		/**
		 * Must be called with the inflated row before any field is used, since every field is null
		 * until then.
		 */
		public void initSubView(View convertView) {
			cellLayout1 = (RelativeLayout)convertView.findViewById(R.id.forecast_cell_one);
			cellLayout2 = (RelativeLayout)convertView.findViewById(R.id.forecast_cell_two);
			cellLayout3 = (RelativeLayout)convertView.findViewById(R.id.forecast_cell_three);
			cellLayout4 = (RelativeLayout)convertView.findViewById(R.id.forecast_cell_four);

			forecastText1 = (TextView)convertView.findViewById(R.id.forecast_text_one);
			rateText1 = (TextView)convertView.findViewById(R.id.rate_text_one);
			forecastText2 = (TextView)convertView.findViewById(R.id.forecast_text_two);
			rateText2 = (TextView)convertView.findViewById(R.id.rate_text_two);
			forecastText3 = (TextView)convertView.findViewById(R.id.forecast_text_three);
			rateText3 = (TextView)convertView.findViewById(R.id.rate_text_three);
			forecastText4 = (TextView)convertView.findViewById(R.id.forecast_text_four);
			rateText4 = (TextView)convertView.findViewById(R.id.rate_text_four);
		}
	}
	/**
	 * These lifecycle overrides report to the networkbench agent before calling super and change
	 * no page state.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}
	
	@Override
	public void onStart() {
		// onStart and onStop tell the agent's state monitor that this activity started or stopped,
		// keyed by its simple class name.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}
	
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
