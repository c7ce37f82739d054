/*
 * Collects string and integer constants used as push-message types, tags and keys and as broadcast
 * actions, together with public static fields holding app-wide state such as the device code,
 * favorite match data, advert list, request domain, and payment and display switches. The
 * constants are compile-time values that other code compares against, so changing one changes what
 * senders and receivers agree on. The static fields are plain unsynchronized globals: any class
 * may read or overwrite them, and the initial values here are what code sees before anything
 * assigns them.
 */
package com.velsaren.qandroid;

import android.graphics.Bitmap;

import com.velsaren.qandroid.io.http.response.AdvertResponse;
import com.velsaren.qandroid.io.http.response.MatchData;

import java.util.ArrayList;
import java.util.List;

public final class AppConstant {
    public static final int FIRST = 1;
    public static final int FOUR = 4;
    public static final int THREE = 3;
    public static final int TWO = 2;
    /**
     * Push message types, tags and extra keys are compared as exact strings, so their casing and
     * underscores are part of the value.
     */
    public static final String PUSH_MSG_TYPE_MATCH = "MATCH";
    public static final String PUSH_TAG_USER_MSG = "_U_MSG";
    public static final String PUSH_TAG_ODDS = "_ODDS";
    public static final String PUSH_TAG_MATCH_STATUS = "M_S_ON";
    public static final String PUSH_TAG_MATCH_GOAL = "M_G_ON";
    public static final String PUSH_TAG_MATCH_RED_CARD = "M_R_C_ON";
    public static final String PUSH_TAG_SYS_MSG = "_SYS_MSG";
    public static final String PUSH_MSG_TYPE="msg_type";
    public static final String PUSH_MSG_PARAM="msg_param";
    public static final int START_APP_NOTIFICATION_CODE=11;
    /**
     * A receiver only gets an intent whose action equals one of these strings exactly, so sender
     * and receiver must use the same constant.
     */
    public static final String BROADCAST_SCREENSHOT_SUCCESS = "com.velsaren.qandroid.SCREENSHOT_SUCCESS";
    public static final String BROADCAST_REFRESH_MATCH_DATA = "com.velsaren.qandroid.Refresh_match_data";
    public static final String BROADCAST_REFRESH_FAVORITE_DATA = "com.velsaren.qandroid.Refresh_favorite_data";
    public static final String BROADCAST_REFRESH_ODDS_DATA = "com.velsaren.qandroid.Refresh_odds_data";
    public static final String BROADCAST_REFRESH_COMMENT_DATA = "com.velsaren.qandroid.Refresh_comment_data";
    public static final String BROADCAST_REFRESH_NOTIFICATION_MSG = "com.velsaren.qandroid.match_system_msg";
    public static final String BROADCAST_WXAPAY_FINISH = "com.velsaren.qandroid.wxapay_finish";
    public static final String BROADCAST_ALIPAY_FINISH = "com.velsaren.qandroid.alipay_finish";
    public static final String BROADCAST_LOGIN_SUCCESS = "com.velsaren.qandroid.login.success";
    public static final String BROADCAST_LOGINOUT_SUCCESS = "com.velsaren.qandroid.loginout.success";
    /**
     * Some actions use the shorter "com.velsaren." prefix. Keep each value exactly as written rather
     * than unifying prefixes.
     */
    public static final String BROADCAST_USER_CENTER_DATA_EDIT = "com.velsaren.match_user_center_data_edit";
    public static final String BROADCAST_MATCH_STATE_CHANGE = "com.velsaren.match_state_change";
    public static final String BROADCAST_NETWORK_SUCCESS = "com.velsaren.network_success";
    public static final String BROADCAST_UPDATA_URL = "com.velsaren.updata.web.url";
    public static final String BROADCAST_DO_AGREE_SUCCESS = "com.velsaren.do_agree_success";
    public static final String BROADCAST_DELETE_PICTURE_SUCCESS = "com.velsaren.delete_picture_success";
    public static final String BROADCAST_POST_RECOMMEND_SUCCESS = "com.velsaren.post_recommend_success";
    public static final String BROADCAST_BUY_RECOMMEND_SUCCESS = "com.velsaren.buy_recommend_success";
    public static final String BROADCAST_CHOOSE_SUCCESS = "com.velsaren.android.choose_success";
    public static final String BROADCAST_SHARE_SUCCESS = "com.velsaren.android.share_success";
    public static final String BROADCAST_SHARE_SUCCESS_SHOW_JB = "com.velsaren.android.share_success_show_jb";
    public static final String BROADCAST_EDIT_CIRCLE_SUCCESS = "com.velsaren.edit_circle_success";
    public static final String BROADCAST_BIND_SUCCESS = "com.velsaren.bind_success";
    public static final String PUSH_MSG_RECEIVED_ACTION = "com.velsaren.qandroid.MESSAGE_RECEIVED_ACTION";

    /**
     * Stays null until assigned, so readers must handle a missing device code.
     */
    public static String deviceCode = null;
    /**
     * One shared mutable list; every holder of a reference sees additions and removals made
     * through this field.
     */
    public static List<MatchData> listFavoriteDatas = new ArrayList<>();
    /**
     * A single static slot holding whichever Bitmap was last stored here.
     */
    public static Bitmap BITMAP = null;
    public static boolean isHttps = false;
    public static boolean isRandom = false;
    /**
     * randomStr and requestPath start as empty strings, so a read before assignment gets "" rather
     * than null.
     */
    public static String randomStr = "";
    public static String requestPath = "";//访问的域名地址
    public static boolean isCache = true;//是否从缓存中获取广告页信息，true：从缓存中获取，false：不从缓存中获取
    /**
     * matchUrl, currentFragmentTag and localH5Name have no initializer and so start as null.
     */
    public static String matchUrl;
    /**
     * Matches the package prefix used by the "com.velsaren.qandroid." actions above.
     */
    public static String packetName = "com.velsaren.qandroid";
    public static boolean isInfoPackage = false;
    public static boolean isInfo = false;
    /**
     * adverts starts as null rather than an empty list, so readers must check for null before
     * iterating.
     */
    public static List<AdvertResponse.AdvertEntity> adverts = null;
    public static String currentFragmentTag;
    public static boolean showQQ = true;
    /**
     * showWXPay is a string flag, not a boolean, so checks must compare it with a string such as
     * "1".
     */
    public static String showWXPay = "1";
    public static String checkType = "app";
    public static String recAdvUrl = "";
    public static String localH5Name;
}
