/*
 * Builds one match row from a MatchsEntity. The constructor inflates the layout, finds each child
 * view, puts a FavoriteClickListener on the like container and calls bindData. bindData fills
 * names, logos, red cards and badges, plus either the kickoff time, a status label or a blinking
 * live minute. For a live minute it calls scheduleRefresh, which posts a CountdownTicker on the
 * row's Handler 10 seconds later. changeFavorite sends a follow or unfollow request with a
 * FavoriteCallback, and onFavoriteFailed puts the flag and icon back.
 */
package com.velsaren.qandroid.ui.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.AppConstant;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.MatchsEntity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoaderUtil;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.HashMap;
import java.util.Map;

public final class MatchItemView{
	MatchsEntity match;
	Context context;
	private View view;
	private Handler handler;
	private TextView 
	leagueName,
	matchNumber,
	matchTime,
	//分钟
	minuteText,
	//闪烁
	liveIndicator,
	//已参与
	participantText,
	//主队名称
	homeTeamName,
	//客队名称
	guestTeamName,
	//主队比分
	homeScore,
	//客队比分
	guestScore,
	//投注
	betBadge,
	//录像
	videoBadge,
	//分析
	analysisBadge,
	//主队红卡
	homeRedCard,
	//客队红卡
	guestRedCard;
	//主队logo
	private ImageView homeLogo,
	//客队logo
	guestLogo;
	ImageView favoriteIcon;
	
	//type为1时关注，否则取消关注
	final void changeFavorite(int type){
		// type 1 picks the add endpoint, and any other value picks the remove one. match_id is
		// always sent and access_token only when non-empty. The result is parsed as BaseResponse
		// by a FavoriteCallback that keeps type.
		String url = type == 1 ? "/app-web/api/match/add_user_match" : "/app-web/api/match/del_user_match";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("match_id", match.m_id);
		if (Config.getAccessToken() != null && Config.getAccessToken().length() > 0) {
			params.put("access_token", Config.getAccessToken());
		}
		OkHttpClientManager.getAsyn(url, params, new FavoriteCallback(this, type), BaseResponse.class);
	}
	
	//请求失败时恢复关注状态
	final void onFavoriteFailed(int type){
		// Reverts to the state before the attempt: a failed follow (type 1) sets is_favorte to 0
		// with the not-liked icon, and any other type sets 1 with the liked icon.
		Toast.makeText(context, type == 1 ? "关注失败" : "取消关注失败", 1000).show();
		if (type == 1) {
			match.is_favorte = 0;
			favoriteIcon.setImageResource(R.drawable.match_like_not);
		} else {
			match.is_favorte = 1;
			favoriteIcon.setImageResource(R.drawable.match_like);
		}
	}
	
	public MatchItemView(Context context,MatchsEntity match,long serverTime){
		this.context=context;
		this.match=match;
		LayoutInflater mInflater=LayoutInflater.from(context);
		// Inflating with a null parent means the root's layout_ attributes are ignored until a
		// parent supplies its own params.
		view = mInflater.inflate(R.layout.match_league_match_item, null);
		
		// The no-argument Handler binds to the constructing thread's Looper, so rows must be built
		// on a Looper thread such as the UI thread.
		handler = new Handler();
		leagueName=(TextView)view.findViewById(R.id.league_item_name);
		matchNumber=(TextView)view.findViewById(R.id.match_item_num);
		matchTime=(TextView)view.findViewById(R.id.match_field_time);
		minuteText=(TextView)view.findViewById(R.id.match_field_minute);
		liveIndicator=(TextView)view.findViewById(R.id.match_field_zhibo);
		participantText=(TextView)view.findViewById(R.id.match_item_join_num);
		homeTeamName=(TextView)view.findViewById(R.id.match_home_name);
		guestTeamName=(TextView)view.findViewById(R.id.match_guest_name);
		homeScore=(TextView)view.findViewById(R.id.match_home_score);
		guestScore=(TextView)view.findViewById(R.id.match_guest_score);
		betBadge=(TextView)view.findViewById(R.id.match_item_tz);
		videoBadge=(TextView)view.findViewById(R.id.match_item_video);
		analysisBadge=(TextView)view.findViewById(R.id.match_item_expert);
		homeLogo=(ImageView)view.findViewById(R.id.match_home_icon);
		guestLogo=(ImageView)view.findViewById(R.id.match_guest_icon);
		favoriteIcon=(ImageView)view.findViewById(R.id.match_item_like);
		guestRedCard=(TextView)view.findViewById(R.id.match_field_guest_red);
		homeRedCard=(TextView)view.findViewById(R.id.match_field_home_red);
		
		View like=view.findViewById(R.id.match_item_like_container);
		like.setOnClickListener(clickListener);
		bindData();
	}
	
	final void bindData(){
		// Any exception while binding is swallowed, so a bad field leaves the row partly filled
		// instead of crashing.
		try{
			if(match!=null){
				
				// Both red-card views are hidden first, so a count of 0 never shows a number.
				homeRedCard.setVisibility(View.INVISIBLE);
				guestRedCard.setVisibility(View.INVISIBLE);
				if (match.h_red_card > 0) {
					homeRedCard.setVisibility(View.VISIBLE);
					homeRedCard.setText(""+ match.h_red_card);
				}
				if (match.g_red_card > 0) {
					guestRedCard.setVisibility(View.VISIBLE);
					guestRedCard.setText(""+ match.g_red_card);
				}
				// A custom league colour is used only when l_style contains '#', e.g. "#FF0000". A
				// malformed value makes parseColor throw, which the outer catch absorbs.
				if (StringUtil.isEmpty(match.l_style)|| !match.l_style.contains("#")) {
					leagueName.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
				} else {
					leagueName.setTextColor(Color.parseColor(match.l_style));
				}
				leagueName.setText(match.l_name);
				homeTeamName.setText(match.h_name);
				guestTeamName.setText(match.g_name);
				
				favoriteIcon.setImageResource(match.is_favorte==1 ? R.drawable.match_like
										: R.drawable.match_like_not);
				
				if (AppConstant.isInfo) {
					participantText.setText("共有"+ match.recom_num + "位专家发起推荐");
				} else {
					participantText.setText(match.bet_num + "人已参与");
				}
					
				if(StringUtil.isEmpty(match.h_logo)) homeLogo.setImageResource(R.drawable.icon_football_logo);
				else ImageLoaderUtil.displayImage(match.h_logo, homeLogo, R.drawable.icon_football_logo);
				
				if(StringUtil.isEmpty(match.g_logo))guestLogo.setImageResource(R.drawable.icon_football_logo);
				else ImageLoaderUtil.displayImage(match.g_logo, guestLogo, R.drawable.icon_football_logo);
				
				betBadge.setVisibility(match.is_bet == 1 ? View.VISIBLE: View.GONE);
				videoBadge.setVisibility(match.is_video == 1 ? View.VISIBLE: View.GONE);
				// The analysis badge shows for any non-zero mark_analy, while the bet and video
				// badges need exactly 1.
				analysisBadge.setVisibility(match.mark_analy == 0 ? View.GONE: View.VISIBLE);
				
				matchNumber.setText(match.m_num);
				//比赛未开始
				if (!AndroidUtil.isMatchStart(match.status)) {
					matchTime.setVisibility(View.VISIBLE);
					// substring(5, 16) keeps characters 5 to 15, so m_time needs at least 16
					// characters; a shorter value throws and binding stops here.
					matchTime.setText(match.m_time.substring(5, 16));
				} else {
					//结束
					if(AndroidUtil.isMatchEnd(match.status)){
						matchTime.setVisibility(View.VISIBLE);
						minuteText.setVisibility(View.GONE);
						liveIndicator.clearAnimation();
						liveIndicator.setVisibility(View.GONE);
						// The label is looked up by the resource name match_list_status_ plus the
						// status number.
						matchTime.setText(AppResource.getString(
								context,"match_list_status_"+ match.status));
						//已结束比赛分数颜色
						homeScore.setTextColor(context.getResources().getColor(R.color.home_score_end));
						guestScore.setTextColor(context.getResources().getColor(R.color.home_score_end));
					}else{
						//未结束比赛分数颜色
						homeScore.setTextColor(context.getResources().getColor(R.color.home_score));
						guestScore.setTextColor(context.getResources().getColor(R.color.home_score));
						
						// Status 3 is shown like a finished row: a status label, no minute, no
						// blinking indicator and no scheduled refresh.
						if (match.status != 3) {
							matchTime.setVisibility(View.GONE);
							// Example: r_time 2750 gives 2750 / 60 = 45 in integer division, plus
							// 1, so minute 46; r_time 0 gives minute 1.
							int minute = (int) match.r_time / 60 + 1;
							minuteText.setVisibility(View.VISIBLE);
							minuteText.setText("" + minute);
							liveIndicator.setVisibility(View.VISIBLE);
							
							// Fades from opaque to transparent every 500 ms; 18000 repeats is
							// about 2.5 hours of blinking.
							AlphaAnimation anim = new AlphaAnimation(1, 0);
							anim.setDuration(500);
							anim.setRepeatCount(18000);
							liveIndicator.setAnimation(anim);
							
							// Minutes past a cap show as text with a plus: status 2 above 45,
							// status 4 above 90, status 8 above 120. For example, minute 46 in
							// status 2 shows "45+".
							if (match.status == 2) {
								if (minute > 45) {
									minuteText.setText("45+");
								}
							} else if (match.status == 4) {
								if (minute > 90) {
									minuteText.setText("90+");
								}
							} else if (match.status == 8) {
								if (minute > 120) {
									minuteText.setText("120+");
								}
							}
							scheduleRefresh();
						} else {
							matchTime.setVisibility(View.VISIBLE);
							minuteText.setVisibility(View.GONE);
							liveIndicator.setVisibility(View.GONE);
							matchTime.setText(AppResource.getString(
									context,"match_list_status_"+ match.status));
						}
					}
					// Scores are written for every started match, finished or live; rows not yet
					// started keep the score views as inflated.
					homeScore.setText(match.h_score);
					guestScore.setText(match.g_score);
				}
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * Instance initialisers run before the constructor body, so this runnable exists before
	 * bindData can call scheduleRefresh.
	 */
	private Runnable refreshRunnable=new CountdownTicker(this);
	public final void setOnClickListener(View.OnClickListener listener){
		view.setOnClickListener(listener);
	}
	public final View getView(){
		return view;
	}
	/**
	 * Removing any pending tick before posting means repeated bindData calls replace the scheduled
	 * refresh rather than adding another.
	 */
	public final void scheduleRefresh() {
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, 1000 * 10);
		}
	}
	/**
	 * Although declared last, this is initialised before the constructor body runs, so the like
	 * container is never given a null listener.
	 */
	private View.OnClickListener clickListener=new FavoriteClickListener(this);
}
