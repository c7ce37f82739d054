/*
 * Shows a profile popup for one user number and lets the viewer follow, unfollow, send a gift or
 * open the user's photos. The constructor inflates the layout, binds the views, wires the clicks
 * and starts the user-info request at once. When that request ends, whether it succeeds or fails,
 * a config request runs, and only its answer can make the gift button visible. A non-null reply
 * hides the progress layout, stores the data in userInfo and fills the name, balance, ranking
 * counts and one row per betting record. The click handlers read userInfo, and the follow
 * callbacks flip its is_friend flag, so clicks that need data do nothing until the first reply
 * arrives.
 */
package com.velsaren.qandroid.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.ConfigResponse;
import com.velsaren.qandroid.io.http.response.UserInfoResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.picture.PictureShowActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.okhttp.Request;

import java.util.HashMap;

public class UserInfoDialog extends Dialog implements View.OnClickListener {

	/**
	 * Root of the inflated layout. Every field is found inside it in the constructor, before
	 * onCreate attaches it as the content view.
	 */
	private View view;
	
	private CircleImageView imageHead;

	private TextView tv_name,//user_name
			tv_rank,//用户等级
			tv_money,//用户余额
			tv_des,//简短描述
			tv_week,//本周排名
			tv_week_per,//周胜率排名
			tv_acct_no;//会员号
	private LinearLayout layout_items,//投注记录集合
			layout_hb;//本周红包榜排名
	
	LinearLayout layout_progress;
	
	Context mContext;

	/**
	 * The user being shown; sent with the info query and with both follow requests.
	 */
	private String userNo;
	
	Button btn_song,//赠送现金
		btn_attention;//加关注

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be the same view the constructor inflated, because every field and click listener
		// is bound to its children.
		setContentView(view);
	}

	public UserInfoDialog(Context mContext, String mUserNo) {
		super(mContext, R.style.MyDialogStyleTop);
		this.mContext = mContext;
		view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_user,
				null);
		this.userNo = mUserNo;
		
		layout_progress = (LinearLayout) findView(R.id.layout_progress);
		
		imageHead = (CircleImageView) findView(R.id.image_head);
		tv_name = (TextView) findView(R.id.tv_name);
		tv_rank = (TextView) findView(R.id.tv_rank);
		tv_money = (TextView) findView(R.id.tv_money);
		tv_des = (TextView) findView(R.id.tv_des);
		tv_week = (TextView) findView(R.id.tv_week);
		tv_week_per = (TextView) findView(R.id.tv_week_per);
		tv_acct_no = (TextView) findView(R.id.tv_acct_no);
		
		layout_items = (LinearLayout) findView(R.id.layout_items);
		layout_hb = (LinearLayout) findView(R.id.layout_hb);
		
		btn_song = (Button) findView(R.id.btn_song);
		btn_attention = (Button) findView(R.id.btn_attention);
		
		btn_song.setOnClickListener(this);
		btn_attention.setOnClickListener(this);
		
		findView(R.id.imageview_close).setOnClickListener(this);
		findView(R.id.btn_close).setOnClickListener(this);
		findView(R.id.image_head).setOnClickListener(this);
		
		// The request starts as soon as the dialog is built, before show() is called.
		loadData();
	}
	
	/**
	 * Asks for config type "0" for Android and makes btn_song visible only when the first entry's
	 * conf_enable is "0". The button is never hidden here, so any other answer leaves the layout's
	 * default visibility.
	 */
	final void getConfig() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("conf_type", "0");
		params.put("os","Android");
		OkHttpClientManager.getAsyn("/forum/api/conf/qry_conf",
                params, new OkHttpClientManager.ResultCallback<ConfigResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                    @Override
                    public void onResponse(ConfigResponse response) {
                        if (response != null) {
                            if (response.qry_conf != null && response.qry_conf.data != null && response.qry_conf.data.size() > 0) {
                                if ("0".equals(response.qry_conf.data.get(0).conf_enable)){
                                    btn_song.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, ConfigResponse.class);
	}

	private void loadData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_no", userNo); 
		
		// The token is optional, so viewers who are not logged in can still load the profile.
		if(!StringUtil.isEmpty(Config.getAccessToken())){
			params.put("access_token", Config.getAccessToken()); 
		}
		
		OkHttpClientManager.getAsyn("/forum/api/user/qry_user_info",
                params, new OkHttpClientManager.ResultCallback<UserInfoResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    	// Config is fetched on failure too, so the gift button's visibility is
                    	// still resolved.
                    	getConfig();
                    }

                    @Override
                    public void onResponse(UserInfoResponse response) {
                        getConfig();
                    	if (response != null) {
                    		// With a null reply the progress layout stays visible and userInfo
                    		// stays null.
                    		layout_progress.setVisibility(View.GONE);
                    		userInfo = response.qry_user_info;
                    		initUserInfo(response.qry_user_info);
                        }
                    }
                }, UserInfoResponse.class);
	}
	
	/**
	 * Null until a reply with a body arrives; the click handlers check it before use.
	 */
	UserInfoResponse.UserInfo userInfo;
	final void initUserInfo(UserInfoResponse.UserInfo info) {  
		if(info != null){
			
			tv_name.setText(info.nick_name);
			tv_rank.setText(info.rank);
			tv_money.setText(info.coin);
			// With no account number, the label keeps its layout text.
			if(!StringUtil.isEmpty(info.acct_no)){
				tv_acct_no.setText("会员号:" + info.acct_no);
			}
			if(StringUtil.isEmpty(info.signature)){
				tv_des.setText("最足球，跟我一起玩儿吧！");
			}else{
				tv_des.setText(info.signature);
			}
			
			// is_friend 1 means the viewer already follows this user, so the cancel image is
			// shown.
			if(info.is_friend == 1){
				btn_attention.setBackgroundResource(R.drawable.attention_cancel);
			}else{
				btn_attention.setBackgroundResource(R.drawable.attention);
			}
			
			ImageLoader.getInstance().displayImage(info.portrait_pic, imageHead);
			
			// Hidden by default and shown only when r_info has entries. Type 2 fills the
			// weekly-return line and type 3 the weekly-win-rate line; other types are skipped, and
			// for a repeated type the last entry wins. For example, type 2 with cou 3 shows "周回报榜
			// X 3".
			layout_hb.setVisibility(View.GONE);
			//本周红包奖励集合（类型 2:周回报榜,3:周胜率榜）
			if(info.r_info != null && info.r_info.size() > 0){
				layout_hb.setVisibility(View.VISIBLE);
				for(UserInfoResponse.RecordInfoEntity item : info.r_info){
					if(item.type == 2){
						tv_week.setText("周回报榜 X " + item.cou);
					}else if(item.type == 3){
						tv_week_per.setText("周胜率榜 X " + item.cou);
					}
				}
			}
			
			// Clears any earlier rows so that a second fill does not stack duplicates.
			layout_items.removeAllViews();
			
			if(info.record != null){
				int i = 0;
				// One layout-params object, 1dp high with a 12dp inset on each side, is shared by
				// every divider.
				int margin = AndroidUtil.dp2px(mContext, 12f);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
			             LinearLayout.LayoutParams.MATCH_PARENT,
			             AndroidUtil.dp2px(mContext, 1f));
			    params.setMargins(margin, 0, margin, 0);
				for(UserInfoResponse.RecordEntity item : info.record){
					
					// Puts a divider before every row but the first, so 3 records give row,
					// divider, row, divider, row: five children.
					if(i > 0){
						View v = new View(mContext);
						v.setBackgroundResource(R.color.bg_gray_light_2);
						v.setLayoutParams(params);
						layout_items.addView(v);
					}
					
					ItemView itemView = new ItemView();
					UserInfoResponse.RecordEntity u = item;
					itemView.setValue(u);
					layout_items.addView(itemView.getView());
					i++;
				}
			}
			
		}
    }
	
	@Override
	public void onClick(View v) {
		// The trace enter and exit calls wrap the switch; every case ends in break, so the exit
		// call is reached.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.image_head:
			if(userInfo == null){
				break;
			}
			Intent mInten = new Intent(mContext, PictureShowActivity.class);
			// With no photo list, the viewer opens on the single portrait URL; otherwise the list
			// is copied into an array.
			if(userInfo.photos == null || userInfo.photos.size() == 0){
				mInten.putExtra("images", new String[]{userInfo.portrait_pic});
			}else{
				String[] p = new String[userInfo.photos.size()];
				for(int i=0; i<userInfo.photos.size(); i++){
					p[i] = userInfo.photos.get(i);
				}
				mInten.putExtra("images", p);
			}
			mInten.putExtra("currentIndex", 0);
			mContext.startActivity(mInten);
			break;
		case R.id.btn_close:
			dismiss();
			break;
		case R.id.imageview_close:
			dismiss();
			break;
		case R.id.btn_song:
			// A gift needs the target's account number, which AndroidUtil.giveGame turns into the
			// web page URL. The popup closes after the page starts.
			if(userInfo == null || StringUtil.isEmpty(userInfo.acct_no)){
				break;
			}
			String url = AndroidUtil.giveGame(userInfo.acct_no);
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("url", url);
			mContext.startActivity(intent);
			dismiss();
			break;
		case R.id.btn_attention:
			if(userInfo == null){
				break;
			}
			// The current flag picks the request, and each success flips it, so the next click
			// sends the opposite request.
			if(userInfo.is_friend == 1){
				delFriend();
			}else{
				addFriend();
			}
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	public void delFriend() {
		// A null token opens the login screen instead of sending the request.
		if (Config.getAccessToken() == null) {
			mContext.startActivity(new Intent(mContext,
					LoginIndexActivity.class));
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("access_token", Config.getAccessToken());
			params.put("user_no", userNo);
			OkHttpClientManager.getAsyn("/app-web/api/friends/del_friend",
					params,
					new OkHttpClientManager.ResultCallback<BaseResponse>() {
						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(BaseResponse response) {
							if (response != null) {
								if (response.result_code == 0) {
									Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
									// On success the local flag and the button image change
									// together; on error nothing changes.
									userInfo.is_friend = 0;
									btn_attention.setBackgroundResource(R.drawable.attention);
								}
							}
						}
					}, BaseResponse.class);
		}
	}
	
	public void addFriend() {
		if (Config.getAccessToken() == null) {
			mContext.startActivity(new Intent(mContext,LoginIndexActivity.class));
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("access_token", Config.getAccessToken());
			params.put("user_no", userNo);
			OkHttpClientManager.getAsyn("/app-web/api/friends/add_friend",
					params,
					new OkHttpClientManager.ResultCallback<BaseResponse>() {
						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(
								BaseResponse response) {
							if (response != null) {
								if (response.result_code == 0) {
									Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
									// Keeps userInfo in step with the server so the next click
									// unfollows.
									userInfo.is_friend = 1;
									btn_attention.setBackgroundResource(R.drawable.attention_cancel);
								}
							}
						}
					}, BaseResponse.class);
		}
	}
	
	@Override
	public void dismiss(){
		// Closes only while showing and while the host is not finishing. mContext must be an
		// Activity because of the cast.
		if(isShowing() && mContext != null && !((Activity)mContext).isFinishing()){
			super.dismiss();
		}
	}
	
	/**
	 * Searches the inflated root, so it works before setContentView has run.
	 */
	private View findView(int resId) {
		return view.findViewById(resId);
	}
	
	/**
	 * One full-width record row, 75dp high, built from its own inflated layout.
	 */
	class ItemView {

		private LinearLayout parentView; // 父布局
		
		private TextView tv_spf,//胜平负
		tv_win_per,//胜率
		tv_yl,//盈利
		tv_yl_per,//回报率
		tv_week;

		public ItemView() {
			parentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_user_info, null);
			parentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,AndroidUtil.dp2px(mContext,75f)));
			
			tv_spf = (TextView) parentView.findViewById(R.id.tv_spf);//胜平负
			tv_win_per = (TextView) parentView.findViewById(R.id.tv_win_per);//胜率
			tv_yl = (TextView) parentView.findViewById(R.id.tv_yl);//盈利
			tv_yl_per = (TextView) parentView.findViewById(R.id.tv_yl_per);//回报率
			tv_week = (TextView) parentView.findViewById(R.id.tv_week);
		}

		/**
		 * 投注统计
         *
		 */
		public void setValue(UserInfoResponse.RecordEntity item) {
			// For example, win 5, draw 2 and lost 1 give "5赢  2平  1负  ".
			tv_spf.setText(item.win + "赢  " +item.draw +"平  " + item.lost+ "负  ");
			// A win_rate above 50, such as "62.5", turns red, and other numbers turn gray. If the
			// value cannot be parsed, the color stays as it was, but the text below is still set.
			try{
				if(Double.parseDouble(item.win_rate) > 50){
					tv_win_per.setTextColor(mContext.getResources().getColor(R.color.font_red));
				}else{
					tv_win_per.setTextColor(mContext.getResources().getColor(R.color.font_gray_1));
				}
			}catch(Exception e){
				
			}
			tv_win_per.setText("胜率     " + item.win_rate + "%");
			tv_yl.setText("盈利   " + item.balance);//balance
			tv_yl_per.setText("回报     "+item.repay_rate+"%");
			// Type 1 gets the month icon and type 2 the week icon; any other type keeps the layout
			// background.
			if(item.type == 1){
				tv_week.setBackgroundResource(R.drawable.user_icon_mon);
			}
			if(item.type == 2){
				tv_week.setBackgroundResource(R.drawable.user_icon_week);
			}
		}

		public View getView() {
			return parentView;
		}
	}
}
