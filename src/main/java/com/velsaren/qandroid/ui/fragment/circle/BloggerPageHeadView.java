/*
 * Custom header for the blogger page; it inflates layout_blogger_head into itself and exposes its
 * inner views through setters. setUserInfo fills the name, avatar, expert-level label, two rows of
 * tag images and the follow button. It must be called before follow or unfollow, because both read
 * userInfo.user_no. Without an access token, follow and unfollow open the login screen; otherwise
 * they send add or remove requests whose results go to HeadFollowCallback or HeadUnfollowCallback
 * with this view.
 */
package com.velsaren.qandroid.ui.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.BaseResponse;
import com.velsaren.qandroid.io.http.response.BloggerUserInfo;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class BloggerPageHeadView extends RelativeLayout {
	Context context;
	private RelativeLayout rootLayout;
	private LinearLayout headerLayout;
	LinearLayout userTagsLayout;
	private LinearLayout tagsLayout;
	private CircleImageView avatarView;
	private TextView nickNameText;
	private TextView levelText;
	Button followButton;
	/**
	 * Indexed from expert_level; the four names cover levels 0 through 4.
	 */
	private String[] expertLevelNames = {"初级专家", "中级专家", "高级专家", "资深专家"};
	String tag = "BloggerPageHeadView";
	public BloggerPageHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View.inflate(this.context, R.layout.layout_blogger_head, this);
		rootLayout = (RelativeLayout)findViewById(R.id.head_root_layout);
		headerLayout = (LinearLayout)findViewById(R.id.title_back_layout);
		userTagsLayout = (LinearLayout)findViewById(R.id.user_tags_layout);
		tagsLayout = (LinearLayout)findViewById(R.id.tags_layout);
		avatarView = (CircleImageView)findViewById(R.id.avatar_view);
		nickNameText = (TextView)findViewById(R.id.nickname_text);
		levelText = (TextView)findViewById(R.id.level_text);
		followButton = (Button)findViewById(R.id.btn_follow);
		
		avatarView.setOnClickListener(new PhotoClickListener(BloggerPageHeadView.this));
	}
	
	BloggerUserInfo userInfo;
	public final void setUserInfo(BloggerUserInfo userInfo){
		this.userInfo = userInfo;
		nickNameText.setText(userInfo.nick_name);
		ImageLoader.getInstance().displayImage(userInfo.portrait_pic, avatarView);
		// Levels 1 to 4 map to index level minus one, and level 0 reuses index 0, so levels 0 and
		// 1 both show the first name.
		if(userInfo.expert_level > 0){
			levelText.setText(expertLevelNames[userInfo.expert_level - 1]);
		} else {
			levelText.setText(expertLevelNames[userInfo.expert_level]);
		}
		// Both rows are cleared first so a repeat call replaces the tags instead of appending to
		// them.
		userTagsLayout.removeAllViews();
		tagsLayout.removeAllViews();
		if(userInfo.user_tags != null){
			for(String imgUrl : userInfo.user_tags){
				// Each image starts hidden and is handed to ImageLoadListener together with this
				// view; nothing here adds it to a layout.
				final ImageView view = new ImageView(context);
				view.setVisibility(View.GONE);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(imgUrl, view, new ImageLoadListener(BloggerPageHeadView.this, view));
			}
		}
		if(userInfo.tags != null){
			// One LayoutParams instance, 22 by 19dp with an 8dp left and 10dp top margin, is
			// shared by every tag image; LayoutParams here resolves to RelativeLayout's nested
			// class because this view extends RelativeLayout.
			LayoutParams llp = new LayoutParams(AndroidUtil.dp2px(context, 22), AndroidUtil.dp2px(context, 19));
			llp.setMargins(AndroidUtil.dp2px(context, 8), AndroidUtil.dp2px(context, 10), 0, 0);
			for(String imgUrl : userInfo.tags){
				ImageView view = new ImageView(context);
				view.setLayoutParams(llp);
				ImageLoader.getInstance().displayImage(imgUrl, view);
				tagsLayout.addView(view);
			}
		}
		
		if(Config.getUserInfo() != null){
			String userNo = Config.getUserInfo().get("user_no");
			// The follow button is hidden only when a logged-in user's user_no equals the
			// blogger's, and nothing here makes it visible again.
			if(!StringUtil.isEmpty(userNo) && !StringUtil.isEmpty(userInfo.user_no) && userInfo.user_no.equals(userNo)){
				followButton.setVisibility(View.GONE);
			}
		}
		// is_friend 0 means not followed and gives white "关注" text; any other value shows gray
		// "已关注".
		followButton.setTextColor(userInfo.is_friend == 0 ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.title_gray));
		followButton.setText(userInfo.is_friend == 0 ? "关注" : "已关注");
		followButton.setOnClickListener(followClickListener);
	}
	
	@Override
	public void setBackgroundResource(int resId){
		rootLayout.setBackgroundResource(resId);
	}
	
	public final void setHeaderClickListener(OnClickListener onClickListener){
		headerLayout.setOnClickListener(onClickListener);
		findViewById(R.id.title_share_layout).setOnClickListener(onClickListener);
	}
	
	public final void setNickNameClickListener(OnClickListener onClickListener){
		nickNameText.setOnClickListener(onClickListener);
		
	}
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * setUserInfo attaches it.
	 */
	private OnClickListener followClickListener = new FriendToggleListener(BloggerPageHeadView.this);
	
	public final void unfollow(){
		if(Config.getAccessToken() == null){
			context.startActivity(new Intent(context, LoginIndexActivity.class));
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("access_token", Config.getAccessToken());
			params.put("user_no", userInfo.user_no);
			OkHttpClientManager.getAsyn("/app-web/api/friends/del_friend", params, new HeadUnfollowCallback(BloggerPageHeadView.this), BaseResponse.class);
		}
	}
	
	public final void follow(){
		if(Config.getAccessToken() == null){
			context.startActivity(new Intent(context, LoginIndexActivity.class));
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("access_token", Config.getAccessToken());
			params.put("user_no", userInfo.user_no);
			OkHttpClientManager.getAsyn("/app-web/api/friends/add_friend", params, new HeadFollowCallback(BloggerPageHeadView.this), BaseResponse.class);
		}
	}
}
