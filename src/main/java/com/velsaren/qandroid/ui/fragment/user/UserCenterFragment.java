/*
 * Builds the user tab. initView binds the views, sends every row's clicks to onClick, shows the
 * cached advert and registers three broadcast receivers. initData then runs the same refresh
 * callback that the login broadcast triggers, so the first load and a later login take one path.
 * Helper objects built with a reference to this fragment (receivers, request callbacks, the advert
 * listener and the tab task) sit beside package-visible final methods that bind the stored user,
 * request the center data, user data and activity config, and toggle rows. onClick opens settings
 * and the activity page for anyone, but sends every other row to the login screen while no access
 * token is stored.
 */
package com.velsaren.qandroid.ui.fragment.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.qandroid.R;
import com.velsaren.qandroid.biz.UserBizHandler;
import com.velsaren.qandroid.conf.Config;
import com.velsaren.qandroid.io.http.EquipmentRequest;
import com.velsaren.qandroid.io.http.OkHttpClientManager;
import com.velsaren.qandroid.io.http.response.AdvertResponse;
import com.velsaren.qandroid.io.http.response.HomeActResponse;
import com.velsaren.qandroid.io.http.response.UserCenterMsgOrFollowResponse;
import com.velsaren.qandroid.io.http.url.HttpAction;
import com.velsaren.qandroid.json.JSON;
import com.velsaren.qandroid.ui.activity.WebActivity;
import com.velsaren.qandroid.ui.activity.login.LoginIndexActivity;
import com.velsaren.qandroid.ui.activity.usercenter.BuyDiamondActivity;
import com.velsaren.qandroid.ui.activity.usercenter.CircleDetailsWebViewActivity;
import com.velsaren.qandroid.ui.activity.usercenter.DataEditActivity;
import com.velsaren.qandroid.ui.activity.usercenter.FavoriteDetailsActivity;
import com.velsaren.qandroid.ui.activity.usercenter.MessageActivity;
import com.velsaren.qandroid.ui.activity.usercenter.PostFragmentActivity;
import com.velsaren.qandroid.ui.activity.usercenter.SettingDetailsActivity;
import com.velsaren.qandroid.ui.fragment.BaseFragment;
import com.velsaren.qandroid.util.AndroidUtil;
import com.velsaren.qandroid.util.StringUtil;
import com.velsaren.qandroid.util.image.ImageLoader;
import com.velsaren.qandroid.util.res.AppResource;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的（首页第5个标签，也由UserCenterActivity承载）.
 */
public class UserCenterFragment extends BaseFragment implements OnClickListener {

    /**
     * Set in initView and used as the context for every intent, receiver, loader and request here,
     * so nothing below works before initView has run.
     */
    Activity activity;
    /**
     * Created by the first fetchMyData call and reused by later ones.
     */
    UserBizHandler bizHandler;
    /** 活动入口的链接，由活动配置接口给出 */
    String activityUrl;

    /**
     * userInfoLayout and loginLayout are alternatives: bindUserInfo shows the first and hides the
     * second once a user is stored.
     */
    LinearLayout userInfoLayout;
    RelativeLayout loginLayout;
    ImageView advertLayout;
    TextView statusText;
    TextView noticeText;
    TextView rankText;
    TextView infoText;
    TextView incomeText;
    TextView coinText;
    RelativeLayout discountLayout;
    RelativeLayout giveGameLayout;
    RelativeLayout inputValidationLayout;
    private RelativeLayout activityLayout;
    private ImageView portraitView;
    private TextView nickNameText;
    private TextView signatureText;
    private TextView gradeText;
    private ImageLoader imageLoader;

    /**
     * Kept as a field because initData calls it directly, besides its registration for the login
     * broadcast.
     */
    private UserRefreshReceiver refreshCallback;
    /**
     * The instances returned by registration are kept so onDestroy can unregister exactly those
     * receivers.
     */
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver logoutReceiver;
    private BroadcastReceiver dataEditReceiver;

    /** 行的id与CircleDetailsWebViewActivity的game参数一一对应 */
    private static final int[] GAME_ROWS = { R.id.myGame, R.id.diamendRl, R.id.gameCurrencyRl, R.id.bettingRecord,
            R.id.freeGetGame, R.id.giveGame, R.id.inviteFriend, R.id.inputValidation, R.id.myDiscount, R.id.myVipRl,
            R.id.lottery };
    /**
     * Parallel to GAME_ROWS: onClick sends GAMES[i] for the row GAME_ROWS[i], so both arrays must
     * keep the same length and order; e.g. the giveGame row, at index 5 in both, sends "giveGame".
     */
    private static final String[] GAMES = { "myGame", "diamendRl", "gameCurrencyRl", "bettingRecord", "freeGetGame",
            "giveGame", "inviteFriend", "inputValidation", "myDiscount", "myVipRl", "lottery" };

    @Override
    public int getLayoutId() {
        return R.layout.user_center;
    }

    @Override
    public void initView() {
        activity = getActivity();
        userInfoLayout = (LinearLayout) findViewById(R.id.user_info_layout);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        advertLayout = (ImageView) findViewById(R.id.advert_layout);
        portraitView = (ImageView) findViewById(R.id.user_portrait);
        nickNameText = (TextView) findViewById(R.id.user_nick_name);
        signatureText = (TextView) findViewById(R.id.user_signature);
        gradeText = (TextView) findViewById(R.id.user_grade);
        rankText = (TextView) findViewById(R.id.user_rank);
        noticeText = (TextView) findViewById(R.id.user_notice);
        statusText = (TextView) findViewById(R.id.msg_status);
        infoText = (TextView) findViewById(R.id.coin_info);
        incomeText = (TextView) findViewById(R.id.diamond_income);
        coinText = (TextView) findViewById(R.id.coin_text);
        discountLayout = (RelativeLayout) findViewById(R.id.myDiscount);
        giveGameLayout = (RelativeLayout) findViewById(R.id.giveGame);
        inputValidationLayout = (RelativeLayout) findViewById(R.id.inputValidation);
        activityLayout = (RelativeLayout) findViewById(R.id.activity_layout);
        imageLoader = new ImageLoader(activity);

        // Rows that onClick handles by id; the game rows are wired separately from GAME_ROWS.
        int[] rows = { R.id.login_layout, R.id.user_info_layout, R.id.diamond_layout, R.id.coin_layout,
                R.id.activity_layout, R.id.msg_layout, R.id.favor_layout, R.id.post_layout, R.id.setting_layout };
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : GAME_ROWS) {
            findViewById(id).setOnClickListener(this);
        }
        // Runs once during initView, so the advert reflects the cache as it was when the view was
        // built.
        showAdvert();

        // One instance serves both the login broadcast and initData.
        refreshCallback = new UserRefreshReceiver(this);
        loginReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.login.success", refreshCallback);
        logoutReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.qandroid.loginout.success",
                new LogoutReceiver(this));
        dataEditReceiver = AndroidUtil.registerReceiver(activity, "com.velsaren.match_user_center_data_edit",
                new UserInfoReceiver(this));
    }

    @Override
    public void initData() {
        // Calling the callback with a null intent runs the login refresh path without any
        // broadcast being sent.
        refreshCallback.receive(activity, null);
    }

    /**
     * Left empty: the requests made here deliver their results to their own callback objects
     * instead.
     */
    @Override
    public void onSuccess(HttpAction action, JSON result) {
    }

    /** 登录用户的资料（头像、昵称、签名、等级、钻石和游戏币） */
    final void bindUserInfo() {
        JSON userInfo = Config.getUserInfo();
        // With no stored user it returns without touching visibility, so the layout's own default
        // state stays in place.
        if (userInfo == null) {
            return;
        }
        userInfoLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        // A portrait of "default" or an empty value leaves the view's current image instead of
        // loading one.
        if (!"default".equals(userInfo.get("portrait_pic")) && !StringUtil.isEmpty(userInfo.get("portrait_pic"))) {
            imageLoader.displayImage(userInfo.get("portrait_pic"), portraitView);
        }
        // Only null falls back to the placeholder text; an empty nickname is shown as empty, and
        // the signature works the same way.
        nickNameText.setText(userInfo.get("nick_name") != null ? userInfo.get("nick_name") : "没有昵称,设置个吧！");
        signatureText.setText(userInfo.get("signature") != null ? userInfo.get("signature") : "这家伙很懒什么都没留下");
        if (userInfo.get("grade_level") != null) {
            // A missing grade_level leaves the previous grade text; otherwise the value fills the
            // user_grade_level format string.
            gradeText.setText(String.format(AppResource.getString(activity, "user_grade_level"), userInfo.get("grade_level")));
        }
        // Empty or missing diamond and coin counts show as "0".
        incomeText.setText(StringUtil.isEmpty(userInfo.get("diamend")) ? "0" : userInfo.get("diamend"));
        coinText.setText(StringUtil.isEmpty(userInfo.get("coin")) ? "0" : userInfo.get("coin"));
    }

    /** 消息数、关注数、游戏币和优惠券 */
    final void fetchUserCenterData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The token is sent as stored, even when empty; the answer is parsed into
        // UserCenterMsgOrFollowResponse and handed to UserCenterCallback.
        params.put("access_token", Config.getAccessToken());
        OkHttpClientManager.getAsyn("/app-web/api/user/get_user_center", params, new UserCenterCallback(this),
                UserCenterMsgOrFollowResponse.class);
    }

    /** 重新读取用户资料（令牌失效时退出登录） */
    final void fetchMyData() {
        if (bizHandler == null) {
            // Created on first use, then reused on each later refresh.
            bizHandler = new UserBizHandler(activity);
        }
        bizHandler.getUserInfo();
    }

    /** 我的页面的活动入口（show_type 2；首页用1和3） */
    final void fetchActivityConfig() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", Config.getAccessToken());
        params.put("channel_no", AndroidUtil.getMetaData(activity));
        params.put("app_version", AndroidUtil.getVerName(activity));
        params.put("show_type", "2");
        // Besides the token, the request identifies the channel, app version and device.
        params.put("d_t", EquipmentRequest.getDeviceCode(activity));
        OkHttpClientManager.getAsyn("/forum/api/info/qry_act_conf", params, new ActivityConfigCallback(this),
                HomeActResponse.class);
    }

    final void showActivityItem() {
        activityLayout.setVisibility(View.VISIBLE);
    }

    final void hideActivityItem() {
        activityLayout.setVisibility(View.GONE);
    }

    /** 资讯版没有游戏相关的行 */
    final void hideOptionalViews() {
        // Works through findViewById, so the views must already be inflated; the hidden rows keep
        // their click listeners.
        for (int id : GAME_ROWS) {
            findViewById(id).setVisibility(View.GONE);
        }
        findViewById(R.id.coin_layout).setVisibility(View.GONE);
    }

    /** 我的页面广告（MainActivity缓存为user_adv） */
    private void showAdvert() {
        // The cache holds JSON for a single AdvertEntity; an empty cache hides the image and skips
        // parsing.
        String advert = Config.getConfigCache(false, "user_adv");
        if (StringUtil.isEmpty(advert)) {
            advertLayout.setVisibility(View.GONE);
            return;
        }
        AdvertResponse.AdvertEntity entity = new Gson().fromJson(advert, AdvertResponse.AdvertEntity.class);
        advertLayout.setVisibility(View.VISIBLE);
        imageLoader.displayImage(entity.adv_pic, advertLayout);
        // The listener receives the parsed entity, so a click acts on the advert that is being
        // shown.
        advertLayout.setOnClickListener(new AdvertClickListener(this, entity));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Settings and the activity entry are checked before the token test, so they open even
        // when the user is signed out.
        if (id == R.id.setting_layout) {
            activity.startActivity(new Intent(activity, SettingDetailsActivity.class));
            return;
        }
        if (id == R.id.activity_layout) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", activityUrl);
            activity.startActivity(intent);
            return;
        }
        // Every remaining row needs a token; without one the login screen opens instead.
        if (StringUtil.isEmpty(Config.getAccessToken())) {
            activity.startActivity(new Intent(activity, LoginIndexActivity.class));
            return;
        }
        // Linear search over GAME_ROWS; a match opens the web page with the matching GAMES name
        // and ends the method.
        for (int i = 0; i < GAME_ROWS.length; i++) {
            if (id == GAME_ROWS[i]) {
                Intent intent = new Intent(activity, CircleDetailsWebViewActivity.class);
                intent.putExtra("game", GAMES[i]);
                activity.startActivity(intent);
                return;
            }
        }
        if (id == R.id.user_info_layout) {
            activity.startActivity(new Intent(activity, DataEditActivity.class));
        } else if (id == R.id.diamond_layout) {
            activity.startActivity(new Intent(activity, BuyDiamondActivity.class));
        } else if (id == R.id.coin_layout) {
            // Posted through a new Handler to the queue of the thread handling the click, so
            // ShowTabTask runs after onClick has returned.
            new Handler().post(new ShowTabTask(this));
        } else if (id == R.id.msg_layout) {
            activity.startActivity(new Intent(activity, MessageActivity.class));
        } else if (id == R.id.favor_layout) {
            activity.startActivity(new Intent(activity, FavoriteDetailsActivity.class));
        } else if (id == R.id.post_layout) {
            activity.startActivity(new Intent(activity, PostFragmentActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver goes through AndroidUtil.unregisterReceiver, which logs instead of
        // throwing if that receiver is not registered.
        AndroidUtil.unregisterReceiver(activity, loginReceiver);
        AndroidUtil.unregisterReceiver(activity, logoutReceiver);
        AndroidUtil.unregisterReceiver(activity, dataEditReceiver);
        super.onDestroy();
    }
}
