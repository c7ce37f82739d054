/*
 * Profile popup for one user. The constructor inflates the layout into a detached view, finds
 * every widget through it, and requests the user's info at once, so the request goes out before
 * show is called; onCreate later attaches that view. The static bindUserInfo fills the widgets
 * from a user record, and loadConfig requests the config and whitelist data. Clicks open web
 * pages, the login screen or a picture viewer, or send follow and unfollow requests, with login
 * state read from Config.
 */
package com.velsaren.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.ConfigResponse;
import com.velsaren.qandroid.io.http.response.UserInfoResponse;
import com.velsaren.qandroid.io.http.response.WhiteResponse;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.picture.PictureShowActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public final class UserInfoDialog extends Dialog implements View.OnClickListener {
	/**
	 * Must be an Activity, because dismiss casts it.
	 */
	Context context;

	private View view;
	/**
	 * Id of the user being shown. It must not be null: the constructor calls equals on it when a
	 * login user exists, and ConfigCallback calls it every time.
	 */
	String userNo;
	/**
	 * Logged-in user's id, or the placeholder "-001" when no user info is stored; it is compared
	 * with userNo to detect the user viewing their own profile.
	 */
	String loginUserNo = "-001";
	/**
	 * Read by onClick. While it is null, the config, friend and portrait clicks do nothing, and
	 * the direct click only redirects to login when there is no token.
	 */
	UserInfoResponse.UserInfo userInfo;
	LinearLayout rootLayout;
	CircleImageView portraitView;
	TextView nickNameView;
	TextView rankView;
	TextView coinView;
	TextView signatureView;
	TextView weeklyRankView;
	TextView winRateRankView;
	private TextView hiddenView;
	ImageView weeklyRankIcon;
	ImageView winRateRankIcon;
	LinearLayout recordContainer;
	LinearLayout chartContainer;
	Button configButton;
	Button friendButton;
	Button directButton;

	/**
	 * Fills the profile widgets from info; a null info changes nothing.
	 */
	static void bindUserInfo(UserInfoDialog dialog, UserInfoResponse.UserInfo info) {
		int index = 0;
		if (info != null) {
			dialog.nickNameView.setText(info.nick_name);
			dialog.rankView.setText(info.rank);
			dialog.coinView.setText(info.coin);
			// An empty signature falls back to a fixed default line.
			if (StringUtil.isEmpty(info.signature)) {
				dialog.signatureView.setText("最足球，跟我一起玩儿吧！");
			} else {
				dialog.signatureView.setText(info.signature);
			}
			// is_friend 1 gets the followed style and any other value the follow style; onClick
			// uses the same test to choose unfollow or follow.
			if (info.is_friend == 1) {
				dialog.friendButton.setBackgroundResource(R.drawable.btn_followed);
				dialog.friendButton.setText("已关注");
			} else {
				dialog.friendButton.setBackgroundResource(R.drawable.btn_follow);
				dialog.friendButton.setText("+关注");
			}
			ImageLoader.getInstance().displayImage(info.portrait_pic, dialog.portraitView);
			dialog.chartContainer.setVisibility(View.GONE);
			// The chart block is hidden first and shown only when r_info has entries. Type 2 sets
			// the weekly label and type 3 the win-rate label; other types are ignored, and a later
			// entry of the same type overwrites the earlier text.
			if (info.r_info != null && info.r_info.size() > 0) {
				dialog.chartContainer.setVisibility(View.VISIBLE);
				for (UserInfoResponse.RecordInfoEntity rankEntity : info.r_info) {
					if (rankEntity.type == 2) {
						dialog.weeklyRankIcon.setVisibility(View.VISIBLE);
						dialog.weeklyRankView.setText("周回报榜 X " + rankEntity.cou);
					} else if (rankEntity.type == 3) {
						dialog.winRateRankIcon.setVisibility(View.VISIBLE);
						dialog.winRateRankView.setText("周胜率榜 X " + rankEntity.cou);
					}
				}
			}
			// Cleared before rebuilding, so binding twice does not duplicate rows.
			dialog.recordContainer.removeAllViews();
			if (info.record != null) {
				// A 1 dp divider with 12 dp side margins goes before every row except the first,
				// so 3 records give row, divider, row, divider, row: 5 children. One params object
				// is shared by all dividers.
				int margin = AndroidUtil.dp2px(dialog.context, 12.0F);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						AndroidUtil.dp2px(dialog.context, 1.0F));
				params.setMargins(margin, 0, margin, 0);
				for (UserInfoResponse.RecordEntity entity : info.record) {
					// 记录之间加分割线
					if (index > 0) {
						View divider = new View(dialog.context);
						divider.setBackgroundResource(R.color.divider_line);
						divider.setLayoutParams(params);
						dialog.recordContainer.addView(divider);
					}
					// Holder is created as an inner instance of this dialog so it can reach the
					// dialog's context.
					RecordRowHolder holder = dialog.new RecordRowHolder();
					holder.bind(entity);
					dialog.recordContainer.addView(holder.getRowView());
					index++;
				}
			}
		}
	}

	/**
	 * Always requests the config, whose ConfigCallback may show the config button; the whitelist
	 * request is sent only when an access token is present.
	 */
	static void loadConfig(UserInfoDialog dialog) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("conf_type", "0");
		param.put("os", "Android");
		OkHttpClientManager.getAsyn("/forum/api/conf/qry_conf", param, new ConfigCallback(dialog), ConfigResponse.class);
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			HashMap<String, Object> tokenParam = new HashMap<String, Object>();
			tokenParam.put("token", Config.getAccessToken());
			OkHttpClientManager.getAsyn("/web/services/template/CHART_WHITELIST.json", tokenParam,
					new WhiteCheckCallback(dialog), WhiteResponse.class);
		}
	}
 
	public UserInfoDialog(Context context, String userNo) {
		super(context, R.style.FullHeightDialog);
		this.context = context; 
		view = LayoutInflater.from(context).inflate(R.layout.user_info_layout, null);
		this.userNo = userNo;
		// findView searches the inflated view rather than the window, so these lookups work before
		// onCreate has set the content view.
		rootLayout = (LinearLayout) findView(R.id.root_layout);
		portraitView = (CircleImageView) findView(R.id.portrait_pic_user_info);
		nickNameView = (TextView) findView(R.id.nick_name);
		rankView = (TextView) findView(R.id.rank);
		coinView = (TextView) findView(R.id.coin);
		signatureView = (TextView) findView(R.id.signature);
		weeklyRankView = (TextView) findView(R.id.weekly_rank_text);
		winRateRankView = (TextView) findView(R.id.win_rate_rank_text);
		hiddenView = (TextView) findView(R.id.hidden);
		hiddenView.setVisibility(View.GONE);
		weeklyRankIcon = (ImageView) findView(R.id.weekly_rank_icon);
		winRateRankIcon = (ImageView) findView(R.id.win_rate_rank_icon);
		recordContainer = (LinearLayout) findView(R.id.record_container);
		chartContainer = (LinearLayout) findView(R.id.chart_container);
		configButton = (Button) findView(R.id.config_button);
		friendButton = (Button) findView(R.id.friend_button);
		directButton = (Button) findView(R.id.direct_button);
		directButton.setVisibility(View.GONE);

		// Viewing one's own profile hides the direct, follow and config buttons. Without stored
		// user info the comparison is skipped and loginUserNo stays "-001".
		if (Config.getUserInfo() != null) {
			loginUserNo = Config.getUserInfo().get("user_no");
			if (this.userNo.equals(loginUserNo)) {
				directButton.setVisibility(View.GONE);
				friendButton.setVisibility(View.GONE);
				configButton.setVisibility(View.GONE);
			}
		}

		configButton.setOnClickListener(this);
		friendButton.setOnClickListener(this);
		directButton.setOnClickListener(this);
		findView(R.id.close_btn).setOnClickListener(this);
		findView(R.id.additional_info).setOnClickListener(this);
		findView(R.id.portrait_pic_user_info).setOnClickListener(this);

		// The token is added only when it is non-empty, so an anonymous request carries just
		// user_no.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_no", this.userNo);
		if (!StringUtil.isEmpty(Config.getAccessToken())) {
			param.put("access_token", Config.getAccessToken());
		}
		com.velsaren.qandroid.io.http.OkHttpClientManager.getAsyn("/forum/api/user/qry_user_info", param, new UserInfoCallback(this), UserInfoResponse.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Attaches the view inflated in the constructor; every widget found earlier belongs to it.
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.config_button:
				// Needs loaded info with a non-empty acct_no. The page URL is built from userNo,
				// and the dialog closes after launching it.
				if (userInfo == null || StringUtil.isEmpty(userInfo.acct_no)) {
					return;
				}
				String url = AndroidUtil.giveGame(userNo);
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", url);
				context.startActivity(intent);
				dismiss();
				break;
			case R.id.friend_button:
				if (userInfo != null) {
					// Both branches need a non-null token and otherwise open the login screen. A
					// followed user is sent to del_friend and anyone else to add_friend, with
					// UnfollowCallback or FollowCallback handling the reply.
					if (userInfo.is_friend == 1) {
						if (Config.getAccessToken() == null) {
							context.startActivity(new Intent(context, LoginIndexActivity.class));
							return;
						}
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("access_token", Config.getAccessToken());
						param.put("user_no", userNo);
						com.velsaren.qandroid.io.http.OkHttpClientManager.getAsyn("/app-web/api/friends/del_friend", param, new UnfollowCallback(this), BaseResponse.class);
					} else {
						if (Config.getAccessToken() == null) {
							context.startActivity(new Intent(context, LoginIndexActivity.class));
							return;
						}
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("access_token", Config.getAccessToken());
						param.put("user_no", userNo);
						com.velsaren.qandroid.io.http.OkHttpClientManager.getAsyn("/app-web/api/friends/add_friend", param, new FollowCallback(this), BaseResponse.class);
					}
				}
				break;
			case R.id.direct_button:
				// Here an empty token also counts as logged out. Otherwise the URL is the
				// configured direct address with userNo as a query parameter, e.g. base +
				// "?userNo=123".
				if (StringUtil.isEmpty(Config.getAccessToken())) {
					Intent i = new Intent(context, LoginIndexActivity.class);
					context.startActivity(i);
					return;
				}
				if (userInfo != null && !StringUtil.isEmpty(userNo)) {
					String direct = Config.getDirect() + "?userNo=" + userNo;
					Intent i = new Intent(context, WebActivity.class);
					i.putExtra("url", direct);
					context.startActivity(i);
				}
				break;
			case R.id.close_btn:
				dismiss();
				break;
			case R.id.additional_info:
				dismiss();
				break;
			case R.id.portrait_pic_user_info:
				if (userInfo != null) {
					Intent i = new Intent(context, PictureShowActivity.class);
					// Passes every photo URL to the viewer when any exist, or else just the
					// portrait URL as a one-element array; the viewer starts at index 0.
					if (userInfo.photos != null && userInfo.photos.size() != 0) {
						String[] strings = new String[userInfo.photos.size()];
						for (int k = 0; k < userInfo.photos.size(); k++) {
							strings[k] = userInfo.photos.get(k);
						}
						i.putExtra("images", strings);
					} else {
						i.putExtra("images", new String[] { userInfo.portrait_pic });
					}
					i.putExtra("currentIndex", 0);
					context.startActivity(i);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void dismiss() {
		// Skips dismissing when the dialog is hidden or the Activity is finishing.
		if (isShowing() && context != null && !((Activity) context).isFinishing()) {
			super.dismiss();
		}
	}

	/**
	 * Inflates one 75 dp-high record_row and binds a RecordEntity's stats into it.
	 */
	final class RecordRowHolder {
		private LinearLayout rowView;
		private TextView winsText;
		private TextView winRateText;
		private TextView balanceText;
		private TextView repayText;
		private TextView typeIcon;
		private UserInfoDialog owner = UserInfoDialog.this;

		public RecordRowHolder() {
			rowView = (LinearLayout) LayoutInflater.from(owner.context).inflate(R.layout.record_row, null);
			rowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(owner.context, 75)));
			winsText = (TextView) rowView.findViewById(R.id.wins_text);
			winRateText = (TextView) rowView.findViewById(R.id.win_rate_text);
			balanceText = (TextView) rowView.findViewById(R.id.balance_text);
			repayText = (TextView) rowView.findViewById(R.id.repay_text);
			typeIcon = (TextView) rowView.findViewById(R.id.weekly_rank_text);
		}

		public void bind(UserInfoResponse.RecordEntity entity) {
			winsText.setText(entity.win + "赢" + "  " + entity.draw + "平" + "  " + entity.lost + "负" + "  ");
			double winRate = 0;
			try {
				// A win rate strictly above 50 is red, otherwise green: "62.5" is red and "50" is
				// green. A non-numeric value such as "n/a" throws, is caught, and leaves the color
				// unchanged, and the raw string is still shown.
				winRate = Double.parseDouble(entity.win_rate);
				if (winRate > 50) {
					winRateText.setTextColor(owner.context.getResources().getColor(R.color.red));
				} else {
					winRateText.setTextColor(owner.context.getResources().getColor(R.color.green));
				}
			} catch (Exception e) {
			}
			winRateText.setText("胜率     " + entity.win_rate + "%");
			balanceText.setText("盈利   " + entity.balance);
			repayText.setText("回报" + "     " + entity.repay_rate + "%");
			// Type 1 and type 2 pick their badge backgrounds; any other type keeps the layout's
			// default.
			if (entity.type == 1) {
				typeIcon.setBackgroundResource(R.drawable.type_brust);
			} 
			if (entity.type == 2) {
				typeIcon.setBackgroundResource(R.drawable.type_yellow);
			}
		}

		public View getRowView() {
			return rowView;
		}
	}

	/** Hides the loading block (root_layout) once the user's answer or an error has come. */
	final void hideLoading() {
		rootLayout.setVisibility(View.GONE);
	}

	/**
	 * Looks up inside the inflated content view, which exists from construction.
	 */
	private View findView(int id) {
		return view.findViewById(id);
	}
}
