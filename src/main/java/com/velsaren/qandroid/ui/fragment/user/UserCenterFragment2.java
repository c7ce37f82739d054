/*
 * Shows the logged-in user's profile card, or a login prompt when no user info is cached. It sends
 * taps on its rows to other screens. Posts, favorites and edit open the login screen when there is
 * no access token. Three broadcast receivers are registered when the views are built: login and
 * data-edit refresh the card, and logout swaps back to the prompt. onDestroy unregisters them with
 * the same context. refreshUserInfo holds the shared display logic, and initData and the receivers
 * both call it.
 */
package com.velsaren.qandroid.ui.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsaren.qandroid.R;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.DataEditActivity;
import com.velsaren.qandroid.ui.activity.usercenter.FavoriteDetailsActivity;
import com.velsaren.qandroid.ui.activity.usercenter.PostFragmentActivity;
import com.velsaren.qandroid.ui.activity.usercenter.SettingDetailsActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.Log;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;
import com.velsaren.qandroid.util.res.AppResource;

/**
 * 用户中心碎片.
 */
public class UserCenterFragment2 extends BaseFragment implements
        OnClickListener {

    /**
     * Kept so onDestroy can unregister exactly the receivers that registerReceivers created.
     */
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver logoutReceiver;
    private BroadcastReceiver dataEditReceiver;

	private RelativeLayout postLayout;
	private RelativeLayout favoriteLayout;
	private RelativeLayout settingsLayout;
	private TextView goldBalanceText;
	private ImageButton editButton;
	private TextView nickNameText;
	private TextView signatureText;
	private TextView infoText;
	private ImageView portraitView;
	private ImageView genderIcon;
	RelativeLayout loginPromptLayout;
	LinearLayout userInfoLayout;

	private ImageLoader imageLoader;

    @Override
    public void onSuccess(HttpAction action, JSON result) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_center_index2;
    }

    @Override
    public void initView() {
    	loginPromptLayout = (RelativeLayout)findViewById(R.id.login_prompt_layout);
    	userInfoLayout = (LinearLayout)findViewById(R.id.user_info_layout);
    	portraitView = (ImageView)findViewById(R.id.match_header_icon);
    	genderIcon = (ImageView)findViewById(R.id.gender_icon);
    	goldBalanceText = (TextView)findViewById(R.id.gold_balance);
    	signatureText = (TextView)findViewById(R.id.signature);
    	infoText = (TextView)findViewById(R.id.more_info);
    	
		postLayout = (RelativeLayout) findViewById(R.id.post_layout);
		favoriteLayout = (RelativeLayout) findViewById(R.id.favor_layout);
		settingsLayout = (RelativeLayout) findViewById(R.id.user_center_functionset);
		editButton = (ImageButton)findViewById(R.id.edit_button);
		nickNameText = (TextView)findViewById(R.id.user_center_nicknametx);

		postLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		editButton.setOnClickListener(this);
		findViewById(R.id.login_prompt_button).setOnClickListener(this);
		
		imageLoader = new ImageLoader(getActivity());
		
		// Receivers are registered after every view is looked up, because their callbacks change
		// those views.
		registerReceivers();

    }
    @Override
    public void initData() {
    	// The balance text starts with a value of 0. refreshUserInfo may later reuse this same
    	// view to show the grade level instead.
    	goldBalanceText.setText(String.format(AppResource.getString(context, "user_gold_balance"),0));
    	if (Config.getUserInfo() != null) {
    		refreshUserInfo();
		} else {
			userInfoLayout.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.VISIBLE);
		}
    	
    }
    /**
     * Reads Config.getUserInfo() and uses it directly, so callers need that to be non-null. A
     * field is only overwritten when its branch applies; a field the data does not cover keeps
     * whatever it showed before.
     */
    public void refreshUserInfo() {
    	userInfoLayout.setVisibility(View.VISIBLE);
		loginPromptLayout.setVisibility(View.GONE);
    	JSON userInfo = Config.getUserInfo();
    	Log.e("result",userInfo.toString());
    	// The portrait loads only when the stored value is non-empty and not "default"; otherwise
    	// the image view stays as it was.
    	if (!"default".equals(userInfo.get("portrait_pic")) && !StringUtil.isEmpty(userInfo.get("portrait_pic"))) {
    		imageLoader.displayImage(userInfo.get("portrait_pic"), portraitView);
		}
    	if (userInfo.get("nick_name") != null ) {
    		nickNameText.setText(userInfo.get("nick_name"));
		} else {
			nickNameText.setText("没有昵称,设置个吧！");
		}
    	// Only the codes "1", "2" and "0" set an icon. Any other value, or none, leaves the
    	// current icon in place.
    	String gender = userInfo.get("gender");
    	if ("1".equals(gender)) {
    		genderIcon.setImageResource(R.drawable.p2567);
		} else if ("2".equals(gender)) {
			genderIcon.setImageResource(R.drawable.p2564);
		} else if ("0".equals(gender)) {
			genderIcon.setImageResource(R.drawable.p2561);
		}
    	if (userInfo.get("signature") != null) {
    		signatureText.setText(userInfo.get("signature"));
		} else {
			signatureText.setText("这家伙很懒什么都没留下");
		}
    	// When present, the grade level replaces the balance text. For example, grade_level "3" is
    	// formatted into the user_grade_level string.
    	if (userInfo.get("grade_level") != null) {
    		goldBalanceText.setText(String.format(AppResource.getString(context, "user_grade_level"),userInfo.get("grade_level")));
		}
    }

    @Override
	public void onClick(final View view) {
        // The settings row opens without a login check. The other rows open the login screen
        // whenever the access token is empty.
        switch (view.getId()) {
            case R.id.user_center_functionset:
                Intent intent = new Intent(getActivity(), SettingDetailsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.post_layout:
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    getActivity().startActivity(new Intent(getActivity(), LoginIndexActivity.class));
                } else {
                    Intent postsIntent = new Intent(getActivity(),
                            PostFragmentActivity.class);
                    getActivity().startActivity(postsIntent);
                }

                break;
            case R.id.favor_layout:
                if (StringUtil.isEmpty(Config.getAccessToken())) {
                    getActivity().startActivity(new Intent(getActivity(), LoginIndexActivity.class));
                } else {
                    Intent favoritesIntent = new Intent(getActivity(),
                            FavoriteDetailsActivity.class);
                    getActivity().startActivity(favoritesIntent);
                }
                break;
            case R.id.login_prompt_button:
                getActivity().startActivity(new Intent(getActivity(), LoginIndexActivity.class));
                break;
            case R.id.edit_button:
            	if (StringUtil.isEmpty(Config.getAccessToken())) {
                	getActivity().startActivity(new Intent(getActivity(), LoginIndexActivity.class));
                } else {
                	Intent editIntent = new Intent(getActivity(), DataEditActivity.class);
                    getActivity().startActivity(editIntent);
                }
            	break;
            default:
                break;
        }
    }
    private void registerReceivers() {

		// 登陆广播
        loginReceiver = AndroidUtil.registerReceiver(context,
                "com.velsaren.qandroid.login.success",
                new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context arg0, Intent arg1) {
                        if (Config.getAccessToken() == null) {
                            return;
                        }
                        refreshUserInfo();
                    }
                });

		// 退出广播
        logoutReceiver = AndroidUtil.registerReceiver(context,
                "com.velsaren.qandroid.loginout.success",
                new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context arg0, Intent arg1) {
                        userInfoLayout.setVisibility(View.GONE);
                        loginPromptLayout.setVisibility(View.VISIBLE);
                    }
                });

		// 数据编辑成功广播
        dataEditReceiver = AndroidUtil.registerReceiver(context,
                "com.velsaren.match_user_center_data_edit",
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context arg0, Intent arg1) {

                        if (Config.getAccessToken() == null) {
                            return;
                        }
                        refreshUserInfo();
                    }
                });

    }
    
	@Override
	public void onDestroy() {
		// All three receivers are unregistered with the context used to register them before the
		// fragment itself is destroyed.
		AndroidUtil.unregisterReceiver(context, loginReceiver);
		AndroidUtil.unregisterReceiver(context, logoutReceiver);
		AndroidUtil.unregisterReceiver(context, dataEditReceiver);
		super.onDestroy();
	}
}
