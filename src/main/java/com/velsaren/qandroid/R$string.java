/*
 * Maps string resource names to the integer IDs the Android resource system uses to find localized
 * text. The groups cover login and registration, match lists and odds, the user centre, expert
 * certification and recommendations, plus the umeng_ and UM prefixed entries. The class holds only
 * public static final int fields, with no methods and no mutable state; code elsewhere passes a
 * field's value to a lookup such as Resources.getString(int). Each field is a compile-time
 * constant, so javac copies its number into every class that reads it, and a changed value only
 * reaches callers that are recompiled. Declaration order carries no meaning, since lookups go by
 * value and the numbers are often declared out of sequence.
 */
package com.velsaren.qandroid;

/**
 * Final with only static fields, so it is read purely as a table of constants. A value here must
 * match the ID the resource table gives the same name, or a lookup returns some other string or
 * throws Resources.NotFoundException.
 */
public final class R$string {
    /**
     * The three card strings are consecutive, 2131362226 to 2131362228, and the next value,
     * 2131362229, belongs to certification_idcard_show further down, so these sit numerically
     * among the certification display strings.
     */
    public static final int ID_card_01 = 2131362226;
    public static final int ID_card_02 = 2131362227;
    public static final int ID_card_03 = 2131362228;
    /**
     * NoChoose through ChooseThree run 2131362234 to 2131362237, so NoChoose + 1 gives ChooseOne
     * (2131362235). exitHint takes 2131362238 before ChooseEnough, so adding 4 to NoChoose lands
     * on exitHint rather than another choose string.
     */
    public static final int NoChoose = 2131362234;
    public static final int ChooseOne = 2131362235;
    public static final int ChooseTow = 2131362236;
    public static final int ChooseThree = 2131362237;
    public static final int exitHint = 2131362238;
    public static final int ChooseEnough = 2131362239;
    public static final int ChooseHint = 2131362240;
    public static final int action_settings = 2131362241;
    public static final int basic_action_1 = 2131362242;
    public static final int basic_action_2 = 2131362243;
    public static final int basic_del = 2131362244;
    /**
     * The five colour names take consecutive values in declared order, orange 2131362245 up to
     * sky_blue 2131362249.
     */
    public static final int str_orange = 2131362245;
    public static final int str_green = 2131362246;
    public static final int str_red = 2131362247;
    public static final int str_yellow = 2131362248;
    public static final int str_sky_blue = 2131362249;
    public static final int tb_munion_tip_download_prefix = 2131362250;
    /**
     * In this group the declared order and the numeric order differ: info_exist 2131362251 and
     * info_interrupt 2131362252 come first, then pause 2131362253 and continue 2131362254, while
     * cancel, declared before them, holds 2131362255.
     */
    public static final int umeng_common_action_info_exist = 2131362251;
    public static final int umeng_common_info_interrupt = 2131362252;
    public static final int umeng_common_action_cancel = 2131362255;
    public static final int umeng_common_action_pause = 2131362253;
    public static final int umeng_common_action_continue = 2131362254;
    /**
     * From the download notification prefix onward the values rise by one per line, 2131362256
     * through the icon entry at 2131362265.
     */
    public static final int umeng_common_download_notification_prefix = 2131362256;
    public static final int umeng_common_pause_notification_prefix = 2131362257;
    public static final int umeng_common_start_download_notification = 2131362258;
    public static final int umeng_common_start_patch_notification = 2131362259;
    public static final int umeng_common_network_break_alert = 2131362260;
    public static final int umeng_common_download_failed = 2131362261;
    public static final int umeng_common_download_finish = 2131362262;
    public static final int umeng_common_patch_finish = 2131362263;
    public static final int umeng_common_silent_download_finish = 2131362264;
    public static final int umeng_common_icon = 2131362265;
    /**
     * The umeng_fb_ entries are consecutive in declared order, 2131362266 through
     * umeng_fb_please_select_picture at 2131362301.
     */
    public static final int umeng_fb_contact_info_hint = 2131362266;
    public static final int umeng_fb_back = 2131362267;
    public static final int umeng_fb_title = 2131362268;
    public static final int umeng_fb_write_contact_title = 2131362269;
    public static final int umeng_fb_change_contact_title = 2131362270;
    public static final int umeng_fb_contact_info = 2131362271;
    public static final int umeng_fb_send = 2131362272;
    public static final int umeng_fb_reply_content_default = 2131362273;
    public static final int umeng_fb_notification_ticker_text = 2131362274;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131362275;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131362276;
    public static final int umeng_fb_feedback = 2131362277;
    public static final int umeng_fb_contact_save = 2131362278;
    public static final int umeng_fb_time_right_now = 2131362279;
    public static final int umeng_fb_time_minutes_ago = 2131362280;
    public static final int umeng_fb_time_this_year_format = 2131362281;
    public static final int umeng_fb_time_pre_year_format = 2131362282;
    public static final int umeng_fb_contact_qq = 2131362283;
    public static final int umeng_fb_contact_email = 2131362284;
    public static final int umeng_fb_contact_phone = 2131362285;
    public static final int umeng_fb_contact_other = 2131362286;
    public static final int umeng_fb_send_fail = 2131362287;
    public static final int umeng_fb_sending = 2131362288;
    public static final int umeng_fb_contact_key_qq = 2131362289;
    public static final int umeng_fb_contact_key_email = 2131362290;
    public static final int umeng_fb_contact_key_phone = 2131362291;
    public static final int umeng_fb_contact_key_other = 2131362292;
    public static final int umeng_fb_press_speech = 2131362293;
    public static final int umeng_fb_release_send = 2131362294;
    public static final int umeng_fb_release_cancel = 2131362295;
    public static final int umeng_fb_slide_up_cancel = 2131362296;
    public static final int umeng_fb_record_time_short = 2131362297;
    public static final int umeng_fb_count_down = 2131362298;
    public static final int umeng_fb_record_fail = 2131362299;
    public static final int umeng_fb_no_record_permission = 2131362300;
    public static final int umeng_fb_please_select_picture = 2131362301;
    /**
     * The UM prefixed entries continue the run at 2131362302; UMUpdateCheck, 2131362315, is the
     * highest value in this class.
     */
    public static final int UMBreak_Network = 2131362302;
    public static final int UMUpdateTitle = 2131362303;
    public static final int UMNewVersion = 2131362304;
    public static final int UMUpdateContent = 2131362305;
    public static final int UMUpdateSize = 2131362306;
    public static final int UMTargetSize = 2131362307;
    public static final int UMGprsCondition = 2131362308;
    public static final int UMUpdateNow = 2131362309;
    public static final int UMAppUpdate = 2131362310;
    public static final int UMNotNow = 2131362311;
    public static final int UMIgnore = 2131362312;
    public static final int UMToast_IsUpdating = 2131362313;
    public static final int UMDialog_InstallAPK = 2131362314;
    public static final int UMUpdateCheck = 2131362315;

    /**
     * app_name, 2131361792, is the lowest value in the class; this second group starts the
     * numbering that the first group continues.
     */
    public static final int app_name = 2131361792;
    public static final int app_aiyin_name = 2131361793;
    public static final int app_content = 2131361794;
    /**
     * The six pull-to-refresh labels are two trios in the same pull, release, refreshing order, so
     * each from_bottom label is its plain counterpart plus 3, e.g. pull_label 2131361795 and
     * from_bottom_pull_label 2131361798.
     */
    public static final int pull_to_refresh_pull_label = 2131361795;
    public static final int pull_to_refresh_release_label = 2131361796;
    public static final int pull_to_refresh_refreshing_label = 2131361797;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131361798;
    public static final int pull_to_refresh_from_bottom_release_label = 2131361799;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131361800;
    /**
     * The number in an error_ name does not determine its ID: error_1001 is 2131361801 and
     * error_1100 is 2131361803, and error_1999 (2131361826) precedes error_1611 (2131361827).
     * Mapping an error code to text needs an explicit field per code; codes such as 1103 or 1203
     * have no field here.
     */
    public static final int error_1001 = 2131361801;
    public static final int error_1002 = 2131361802;
    public static final int error_1100 = 2131361803;
    public static final int error_1101 = 2131361804;
    public static final int error_1102 = 2131361805;
    public static final int error_1104 = 2131361806;
    public static final int error_1105 = 2131361807;
    public static final int error_1106 = 2131361808;
    public static final int error_1107 = 2131361809;
    public static final int error_1108 = 2131361810;
    public static final int error_1109 = 2131361811;
    public static final int error_1110 = 2131361812;
    public static final int error_1111 = 2131361813;
    public static final int error_1202 = 2131361814;
    public static final int error_1205 = 2131361815;
    public static final int error_1206 = 2131361816;
    public static final int error_1207 = 2131361817;
    public static final int error_1300 = 2131361818;
    public static final int error_1301 = 2131361819;
    public static final int error_1302 = 2131361820;
    public static final int error_1303 = 2131361821;
    public static final int error_1304 = 2131361822;
    public static final int error_1306 = 2131361823;
    public static final int error_1307 = 2131361824;
    public static final int error_1308 = 2131361825;
    public static final int error_1999 = 2131361826;
    public static final int error_1611 = 2131361827;
    public static final int error_1501 = 2131361828;
    public static final int error_1502 = 2131361829;
    public static final int error_1503 = 2131361830;
    public static final int error_1504 = 2131361831;
    public static final int error_1505 = 2131361832;
    public static final int error_1506 = 2131361833;
    public static final int error_1507 = 2131361834;
    public static final int error_1508 = 2131361835;
    public static final int error_1509 = 2131361836;
    public static final int error_1510 = 2131361837;
    public static final int error_1511 = 2131361838;
    public static final int error_1513 = 2131361839;
    public static final int error_1514 = 2131361840;
    /**
     * error_2002 ends the numbered errors at 2131361841; the three registration and sharing errors
     * follow at 2131361842 to 2131361844.
     */
    public static final int error_2002 = 2131361841;
    public static final int error_is_registe = 2131361842;
    public static final int error_not_registe = 2131361843;
    public static final int error_not_share = 2131361844;
    public static final int change_phone_registe = 2131361845;
    public static final int change_phone_login = 2131361846;
    public static final int circle_page_dialog_text_content = 2131361847;
    public static final int circle_page_dialog_text_content2 = 2131361848;
    /**
     * Tabs 0 to 5 are 2131361849 to 2131361854, so tab i is 2131361849 + i only within that range;
     * i = 6 would give 2131361855, which is match_list_tab0.
     */
    public static final int menu_btn_tab0 = 2131361849;
    public static final int menu_btn_tab1 = 2131361850;
    public static final int menu_btn_tab2 = 2131361851;
    public static final int menu_btn_tab3 = 2131361852;
    public static final int menu_btn_tab4 = 2131361853;
    public static final int menu_btn_tab5 = 2131361854;
    /**
     * The five abolish_ entries run 2131361917 to 2131361921, directly after accoutbind_no_bind at
     * 2131361916.
     */
    public static final int abolish_qq = 2131361917;
    public static final int abolish_wx = 2131361918;
    public static final int abolish_wb = 2131361919;
    public static final int abolish_bd = 2131361920;
    public static final int abolish_wifi = 2131361921;
    public static final int going_recharge = 2131361924;
    public static final int delete_msg = 2131361926;
    public static final int app_about = 2131361927;
    /**
     * Login strings take 2131361928 to 2131361935 and the reg_ strings continue at 2131361936 to
     * 2131361943, followed by the exp_agreement trio and reset_title at 2131361947.
     */
    public static final int login_title = 2131361928;
    public static final int login_btn = 2131361929;
    public static final int login_forget_pwd = 2131361930;
    public static final int login_forget_pwd2 = 2131361931;
    public static final int login_fast_hint = 2131361932;
    public static final int login_mobile_login = 2131361933;
    public static final int login_reg = 2131361934;
    public static final int login_and = 2131361935;
    public static final int reg_title = 2131361936;
    public static final int reg_send_sms = 2131361937;
    public static final int reg_get_sms = 2131361938;
    public static final int reg_resend_sms = 2131361939;
    public static final int reg_resend_count = 2131361940;
    public static final int reg_agreement_name = 2131361941;
    public static final int reg_agreement_hint = 2131361942;
    public static final int reg_btn = 2131361943;
    public static final int reset_title = 2131361947;
    /**
     * Status n maps to 2131361947 + n, e.g. status 7 is 2131361954; numbering starts at 1, and
     * 2131361947 itself is reset_title, so an index of 0 names no status.
     */
    public static final int match_list_status_1 = 2131361948;
    public static final int match_list_status_2 = 2131361949;
    public static final int match_list_status_3 = 2131361950;
    public static final int match_list_status_4 = 2131361951;
    public static final int match_list_status_5 = 2131361952;
    public static final int match_list_status_6 = 2131361953;
    public static final int match_list_status_7 = 2131361954;
    public static final int match_list_status_8 = 2131361955;
    public static final int match_list_status_9 = 2131361956;
    public static final int match_list_status_10 = 2131361957;
    public static final int match_list_status_11 = 2131361958;
    public static final int match_list_status_12 = 2131361959;
    public static final int default_text = 2131362149;
    public static final int specialist_attestation = 2131362171;

    /**
     * These two sit numerically between certification_submit_show (2131362231) and NoChoose
     * (2131362234).
     */
    public static final int start_str = 2131362232; // 从
    public static final int end_str = 2131362233; // 到

    //    个人空间
    public static final int my_active = 2131361911;
    public static final int my_attention = 2131361913;   // 个人中心关注关注
    /**
     * The three regex_ messages take 2131361960 to 2131361962, right after match_list_status_12.
     */
    public static final int regex_nickname_error = 2131361960;
    public static final int regex_pwd_error = 2131361961;
    public static final int regex_mobile_error = 2131361962;   // 手机号格式输入错误

    public static final int picture_confirm_count = 2131361972;

    //会员绑定
    public static final int accoutbind_no_bind = 2131361916;
    public static final int bind_phone = 2131361923;
    public static final int clear_cache = 2131361922;
    public static final int cannot_releve_bind = 2131361925;

    //俱乐部
    public static final int circle_list_tab0 = 2131361859;
    public static final int circle_list_tab1 = 2131361860;

    public static final int modification_password = 2131361914;


    /**
     * The four match list tabs are consecutive, 2131361855 to 2131361858, so tab k is 2131361855 +
     * k for k from 0 to 3.
     */
    public static final int match_list_tab0 = 2131361855;        // 比赛列表
    public static final int match_list_tab1 = 2131361856;        // 我的比赛
    public static final int match_list_tab2 = 2131361857;        // 我的赛程
    public static final int match_list_tab3 = 2131361858;        // 我的收藏

    /*微博回调*/
    public static final int weibosdk_demo_toast_share_canceled  = 2131361975;
    public static final int weibosdk_demo_toast_share_failed    = 2131361974;
    public static final int weibosdk_demo_toast_share_success   = 2131361973;

    /*承诺书*/
    public static final int exp_agreement_hint  = 2131361944;
    public static final int exp_agreement_name  = 2131361945;
    public static final int exp_agreement_name2 = 2131361946;

    // 微信验证
    public static final int errcode_success     = 2131361963;
    public static final int errcode_cancel      = 2131361964;
    public static final int errcode_deny        = 2131361965;
    public static final int errcode_unknown     = 2131361966;
    public static final int wx_sdk_not_install_error    = 2131361967;
    public static final int errcode_success1    = 2131361968;
    public static final int errcode_cancel1     = 2131361969;
    public static final int errcode_deny1       = 2131361970;
    public static final int errcode_unknown1    = 2131361971;

    // 用户中心
    public static final int user_gold_balance = 2131361862;     // 用户中心用户金币余额
    public static final int user_grade_level = 2131361861;      // 用户中心用户等级
    /**
     * The user_list_ entries from note to favorite run 2131361863 to 2131361880 in declared order,
     * and the three payment labels continue at 2131361881 to 2131361883.
     */
    public static final int user_list_note = 2131361863;        // 用户中心记事本
    public static final int user_list_yet_service = 2131361864; // 用户中心已服务列表
    public static final int user_list_my_vip = 2131361865;      // 用户中心我的VIP
    public static final int user_list_detail = 2131361866;      // 用户中心明细
    public static final int user_list_diamend_recharge = 2131361867; // 用户中心充值
    public static final int user_list_purchase_jewel = 2131361868;   // 用户中心购买珠宝
    public static final int user_list_msg = 2131361869; // 用户中心消息
    public static final int user_list_my_game = 2131361870; // 用户中心我的比赛
    public static final int user_list_exchange_game = 2131361871; // 用户中心交换比赛
    public static final int user_list_free_get_game = 2131361872; // 用户中心免费赠送
    public static final int user_list_give_game = 2131361873;
    public static final int user_list_input_validation = 2131361874; // 用户中心输入验证
    public static final int user_list_invite_friend = 2131361875; // 用户中心邀请好友
    public static final int user_list_my_discount = 2131361876; // 用户中心我的优惠
    public static final int user_list_integral_store = 2131361877; // 用户中心积分商城
    public static final int user_list_betting_record = 2131361878; // 用户中心交易记录
    public static final int user_list_guess_achievement = 2131361879; // 用户中心竞猜战绩
    public static final int user_list_favorite = 2131361880;
    public static final int alipay_pay = 2131361881; // 用户中心支付宝支付
    public static final int wx_pay = 2131361882; // 用户中心微信支付
    public static final int bank_pay = 2131361883; // 用户中心银行卡支付

    /**
     * The edit screen strings are consecutive, 2131361884 to 2131361889.
     */
    public static final int user_center_edit_data = 2131361884; // 用户中心编辑资料
    public static final int user_center_edit_nickname = 2131361885; // 用户中心昵称
    public static final int user_center_edit_signature = 2131361886;
    public static final int user_center_data_save = 2131361887; // 用户中心基本资料保存
    public static final int user_center_head_portrait_set = 2131361888; // 用户中心头像
    public static final int user_center_bg_set = 2131361889; // 用户中心背景

    /**
     * user_center_nickname (2131361890) and user_center_edit_nickname (2131361885) are separate
     * resources, so changing one leaves the other's text alone.
     */
    public static final int user_center_nickname = 2131361890; // 用户中心昵称
    public static final int user_center_signature = 2131361891; // 用户中心签名
    public static final int user_center_gender = 2131361892; // 用户中心gender
    public static final int user_center_jifen = 2131361893; // 用户中心jifen
    public static final int user_center_level = 2131361894; // 用户中心等级
    public static final int user_center_img = 2131361895;
    public static final int user_center_address = 2131361896; // 用户中心地址
    /**
     * Settings strings run 2131361897 to 2131361903; idea_feedback_submit, declared lower down,
     * holds 2131361904 between bank_setting and give_us_score (2131361905).
     */
    public static final int user_list_setting = 2131361897; // 用户中心设置
    public static final int account_manage  = 2131361898;   // 账号管理
    public static final int message_setting = 2131361899;   // 消息管理
    public static final int more_setting = 2131361900; // 用户中心设置
    public static final int auxiliary_function = 2131361901; // 辅助设置
    public static final int idea_feedback = 2131361902;     //意见反馈
    public static final int bank_setting = 2131361903;      //银行卡设置
    public static final int give_us_score = 2131361905;     //给我们支持
    public static final int share_friends = 2131361906;     //分享朋友
    public static final int user_server_agreement = 2131361907; //服务协议内容
    public static final int correlation_football = 2131361908;

    public static final int idea_feedback_submit = 2131361904;     //确认意见反馈

    /**
     * Values in this group are scattered: 2131361909 and 2131361910 for the two bind entries,
     * log_out 2131361915, and my_recommend 2131361912 between my_active and my_attention.
     */
    public static final int account_bind = 2131361909;   //账号绑定
    public static final int account_number_bind = 2131361910;   //应用账号绑定
    public static final int log_out = 2131361915;
    public static final int my_recommend = 2131361912;

    // 比赛设置
    public static final int match_setting_titile = 2131362108;
    public static final int match_setting_remind_switch = 2131362109;
    public static final int match_setting_status_switch = 2131362110;
    public static final int match_setting_goal_switch = 2131362111;
    public static final int match_setting_red_card_switch = 2131362112;
    public static final int match_setting_night_switch = 2131362113;
    public static final int match_setting_remind_desc = 2131362114;
    public static final int match_setting_night_desc = 2131362115;

    /**
     * The ten event types are consecutive in declared order, so the k-th from shoot (k = 0) is
     * 2131362116 + k; possess, k = 9, is 2131362125.
     */
    public static final int event_type_shoot = 2131362116;      //射门
    public static final int event_type_hit   = 2131362117;        //击中
    public static final int event_type_pass  = 2131362118;       //传球
    public static final int event_type_steals = 2131362119;     //抢断
    public static final int event_type_foul   = 2131362120;       //犯规
    public static final int event_type_corner  = 2131362121;    //角球
    public static final int event_type_offside = 2131362122;   //越位
    public static final int event_type_red    = 2131362123;       //红牌
    public static final int event_type_yellow = 2131362124;       //黄牌
    public static final int event_type_possess = 2131362125;       //控球率

    public static final int forecast_detail_desc = 2131362126;        // 预测详细页面头部提示语

    /**
     * photos_count through jiepan_other_show take 2131362127 to 2131362130, right after
     * forecast_detail_desc at 2131362126.
     */
    public static final int  photos_count     = 2131362127;    //相册表情符号
    public static final int  home_match_show     = 2131362128;
    public static final int  jiepan_yapan_show     = 2131362129;    //压盘显示
    public static final int  jiepan_other_show     = 2131362130;    //其他界盘显示

    /**
     * The nine event-count entries run 2131362131 to 2131362139, and match_hint follows at
     * 2131362140.
     */
    public static final int  match_jinqiu      = 2131362131;    //进球动画
    public static final int  match_dianqiu     = 2131362132;    //点球动画
    public static final int  match_wulong      = 2131362133;    //乌龙动画
    public static final int  match_wuxiao      = 2131362134;    //取消进球动画
    public static final int  match_huanren     = 2131362135;    //换人数
    public static final int  match_hongpai     = 2131362136;    //红牌数
    public static final int  match_huangpai    = 2131362137;    //黄牌数
    public static final int  match_lianghuang  = 2131362138;    //两黄变一红数
    public static final int  match_jiaoqiu     = 2131362139;    //角球数
    public static final int  match_hint        = 2131362140;    //当前无球员信息

    public static final int  no_data            = 2131362150;           // 当前没有数据

    /**
     * The certification fields are declared out of numeric order; by value the run 2131362199 to
     * 2131362207 is league, reference, introduce, name, ID, zfb, num, wx, email.
     */
    public static final int certification_zfb    = 2131362204; // 支付宝账号
    public static final int certification_email  = 2131362207; // 邮箱认证
    public static final int certification_num        = 2131362205; // 账号认证
    public static final int certification_wx        = 2131362206; // 微信号认证
    public static final int certification_user_info  = 2131362213; // 基本信息
    public static final int certification_league      = 2131362199; // 足球联赛
    public static final int certification_reference  = 2131362200; // 经验参考
    public static final int certification_introduce  = 2131362201; // 个人介绍
    public static final int certification_ID_card    = 2131362215; // 身份证
    public static final int certification_contact    = 2131362214; // 联系方式
    /**
     * By value the tiers rise primary 2131362208, intermediate 2131362209, advanced 2131362210,
     * senior 2131362211, matching the experience ranges in their notes; back (2131362172) belongs
     * to a different numeric run.
     */
    public static final int advanced_expert      = 2131362210; // 高级专家(经验:3→6年)
    public static final int intermediate_expert  = 2131362209; // 中级专家(经验:1→3年)
    public static final int primary_expert       = 2131362208; // 初级专家(经验:0→1年)
    public static final int back                 = 2131362172; // 返回
    public static final int senior_expert        = 2131362211; // 资深专家(经验:6年以上)
    public static final int certification_ID      = 2131362203; // 实名认证
    public static final int certification_submit  = 2131362230; // 提交至审核
    public static final int certification_name  = 2131362202;   // 昵称
    public static final int blogger_state       = 2131362173;   // 专家状态
    /**
     * The _show variants from league to email are consecutive, 2131362216 to 2131362225;
     * idcard_show (2131362229) and submit_show (2131362231) are separated from them by the ID card
     * strings and certification_submit.
     */
    public static final int certification_league_show       = 2131362216;   // 联赛
    public static final int certification_introduce_show    = 2131362217;   // 个人介绍
    public static final int certification_name_show         = 2131362218;   // 昵称(展示)
    public static final int certification_ID_show           = 2131362219;   // 实名认证(展示)
    public static final int certification_zfb_show          = 2131362220;   // 支付宝账号(展示)
    public static final int certification_bank_show         = 2131362221;   // 银行卡账号(展示)
    public static final int certification_ensure_show       = 2131362222;   // 确认账号(展示)
    public static final int certification_num_show          = 2131362223;   // 账号(展示)
    public static final int certification_wx_show           = 2131362224;   // 微信号(展示)
    public static final int certification_email_show        = 2131362225;   // 邮箱(展示)
    public static final int certification_idcard_show       = 2131362229;   // 身份证(展示)
    public static final int certification_submit_show       = 2131362231;   // 提交至审核(展示)
    /**
     * The four play types are consecutive, 2131362178 to 2131362181.
     */
    public static final int playtype_jc          = 2131362178; // 竞彩
    public static final int playtype_op         = 2131362179; // 欧赔
    public static final int playtype_yp          = 2131362180; // 让球
    public static final int playtype_dxq        = 2131362181; // 进球

    /**
     * By value the config strings run goaltips 2131362152, goalring, redcardtips, vocality, shake,
     * popup, defaultSelect, then whistleSelect, cheerSelect and passionSelect up to 2131362161.
     */
    public static final int match_config_defaultSelect = 2131362158;// 默认选项
    public static final int match_config_shake = 2131362156;// 震动提醒
    public static final int match_config_popup = 2131362157;// 弹出提醒
    public static final int match_config_goalring = 2131362153;// 进球提醒
    public static final int match_config_goaltips = 2131362152;// 比数提醒
    public static final int match_config_redcardtips = 2131362154;// 红牌提醒
    public static final int match_config_vocality = 2131362155;// 声音提醒
    public static final int match_config_cheerSelect = 2131362160;// 欢呼声
    public static final int match_config_passionSelect = 2131362161;// 激情
    public static final int match_config_whistleSelect = 2131362159;// 哨声

    /**
     * league_list_title through league_list_btn2 are 2131361977 to 2131361982, directly after
     * match_team_rank at 2131361976.
     */
    public static final int league_list_title = 2131361977;      // 赛事筛选
    public static final int league_list_confirm = 2131361978;      // 赛事筛选
    public static final int match_odds_tendency_tips = 2131362151;      // 赔率走势
    public static final int league_list_tab1 = 2131361979;      // 赛事筛选
    public static final int league_list_tab2 = 2131361980;      // 赛事筛选
    public static final int league_list_btn1 = 2131361981;      // 赛事筛选
    public static final int league_list_btn2 = 2131361982;      // 赛事筛选

    //recommend_detail
    public static final int match_recommend_detail_bifen = 2131362166;//比分
    public static final int match_recommend_detail_jinqiu = 2131362165;//进球数
    public static final int match_recommend_detail_other= 2131362164;//其他盘口
    public static final int match_recommend_detail_title0= 2131362167;//比赛推介
    public static final int match_recommend_detail_title1 = 2131362168;//最近交战
    public static final int match_recommend_detail_title2= 2131362169;//两队积分(主)
    public static final int match_recommend_detail_title3= 2131362170;//两队积分(客)
    public static final int match_recommend_detail_biaopan = 2131362162;//界面;
    public static final int match_recommend_detail_yapan = 2131362163;//压盘;

    /**
     * The five detail tabs are 2131361983 to 2131361987, then the two score labels at 2131361988
     * and 2131361989.
     */
    public static final int match_detail_tab0 = 2131361983;             // 技术统计
    public static final int match_detail_tab1 = 2131361984;             // 赛事数据
    public static final int match_detail_tab2 = 2131361985;             // 赔率
    public static final int match_detail_tab3 = 2131361986;             // 阵容
    public static final int match_detail_tab4 = 2131361987;             // 指数
    public static final int match_detail_firstScroe = 2131361988;       // 两队上半场比分
    public static final int match_detail_scroe = 2131361989;            // 两队比分

    /**
     * The odds tabs take 2131361990 to 2131361994, followed by match_odds_col1 (2131361995),
     * match_odds_subCol1 (2131361996) and the grid starting at match_odds_col0_0 (2131361997).
     */
    public static final int match_odds_tab0 = 2131361990;       // 欧赔
    public static final int match_odds_tab1 = 2131361991;       // 亚赔
    public static final int match_odds_tab2 = 2131361992;       // 大小球
    public static final int match_odds_tab3 = 2131361993;       // 临场
    public static final int match_odds_tab4 = 2131361994;       // 临场

    /**
     * By value the tendency labels run option 2131362073, odds, turnover, commission, profit_los,
     * ratio, main_cathectic_ratio, smg_cathectic_ratio, cold_hot_exponent, smg_cathectic_tendency,
     * cathectic_ratio_comparison at 2131362083.
     */
    public static final int match_tendency_option           = 2131362073;       // 选项
    public static final int match_tendency_commission       = 2131362076;       // 佣金
    public static final int match_tendency_profit_los       = 2131362077;       // 盈亏
    public static final int match_odds_col0_0               = 2131361997;       // 主

    public static final int match_tendency_odds             = 2131362074;       // 赔率
    public static final int match_tendency_turnover         = 2131362075;       // 成交
    public static final int match_tendency_ratio            = 2131362078;       // 比例
    public static final int match_tendency_cold_hot_exponent = 2131362081;      // 冷热度指数
    public static final int match_tendency_smg_cathectic_tendency = 2131362082;
    public static final int match_tendency_cathectic_ratio_comparison = 2131362083;                                                                      // 下注比分析
    public static final int match_tendency_smg_cathectic_ratio = 2131362080;
    public static final int match_odds_col1                 = 2131361995;       // 平
    public static final int match_tendency_main_cathectic_ratio = 2131362079;   // 主下注比分析
    public static final int match_odds_subCol1              = 2131361996;       // 平


    /**
     * The 32 grid cells follow one pattern: match_odds_colA_B is 2131361997 + 8*B + A, and
     * match_odds_colhisA_B adds 4 more. For example col2_2 is 2131361997 + 16 + 2 = 2131362015 and
     * col_his1_3 is 2131361997 + 24 + 4 + 1 = 2131362026.
     */
    public static final int match_odds_col3_0       = 2131362000;       // 是
    public static final int match_odds_col2_2       = 2131362015;       // 大
    public static final int match_odds_col2_1       = 2131362007;       // 平
    public static final int match_odds_col0_2       = 2131362013;       // 小
    public static final int match_odds_col3_1       = 2131362008;       // 否
    public static final int match_odds_col0_1       = 2131362005;       // 走
    public static final int match_odds_col1_3       = 2131362022;
    public static final int match_odds_col1_0       = 2131361998;       // 让平
    public static final int match_odds_col_his1_2   = 2131362018;       // 欧赔历史赔率小
    /**
     * match_odds_detail_title, 2131362029, directly follows the last grid cell, col_his3_3 at
     * 2131362028.
     */
    public static final int match_odds_detail_title = 2131362029;
    public static final int match_odds_col1_2   = 2131362014;           // 临场赔率大
    public static final int match_odds_col_his0_2   = 2131362017;       // 欧赔历史赔率大
    public static final int match_odds_col1_1   = 2131362006;
    public static final int match_odds_col_his1_1   = 2131362010;       // 欧赔历史赔率走
    public static final int match_odds_col2_0    = 2131361999;
    public static final int match_odds_col0_3   = 2131362021;
    public static final int match_odds_col_his0_1   = 2131362009;       // 欧赔历史赔率小
    public static final int match_odds_col_his2_1   = 2131362011;       // 欧赔历史赔率走
    public static final int match_odds_col3_2   = 2131362016;
    public static final int match_odds_col3_3   = 2131362024;
    public static final int match_odds_col2_3   = 2131362023;
    public static final int match_team_rank     = 2131361976;       // 积分榜
    public static final int match_odds_col_his1_0   = 2131362002;  // 欧赔历史赔率让平
    public static final int match_odds_col_his1_3   = 2131362026;   // 欧赔历史赔率小
    public static final int match_odds_col_his0_3   = 2131362025;   // 欧赔历史赔率小
    public static final int match_odds_col_his0_0   = 2131362001;   // 欧赔历史赔率小
    /**
     * analysis_ds (2131362146) sits numerically between analysis_lose (2131362145) and analysis_jf
     * (2131362147).
     */
    public static final int analysis_ds   = 2131362146;   //推荐人数
    public static final int match_odds_col_his3_0   = 2131362004;   // 让平
    public static final int match_odds_col_his3_1   = 2131362012;  //否走
    public static final int match_odds_col_his3_2   = 2131362020;  //否走
    public static final int match_odds_col_his3_3   = 2131362028;   //否走
    public static final int match_odds_col_his2_0   = 2131362003;   //客
    public static final int match_odds_col_his2_2   = 2131362019;  //客
    public static final int match_odds_col_his2_3   = 2131362027;   //客

    //数据统计

    public static final int analysis_match_cap      = 2131362043; // 赛事筛选
    public static final int analysis_match_result   = 2131362042; // 赛事状态
    public static final int analysis_date_dif   = 2131362041; // 日期差
    public static final int analysis_match  = 2131362040; // 比赛场次
    /**
     * By value: rank 2131362141, ys 2131362142, win 2131362143, flat 2131362144, lose 2131362145,
     * then jf 2131362147 and sl 2131362148.
     */
    public static final int analysis_win   = 2131362143; // 胜
    public static final int analysis_date   = 2131362039; // 日期
    public static final int analysis_flat = 2131362144; // 平
    public static final int analysis_lose   = 2131362145; // 负
    public static final int analysis_rank   = 2131362141; // 排名
    public static final int analysis_sl   = 2131362148; // 胜率
    public static final int analysis_ys   = 2131362142;
    public static final int analysis_jf   = 2131362147;
    /**
     * The forecast strings span 2131362051 (forecast_declaration) to 2131362069
     * (forecast_detail_odds).
     */
    public static final int forecast_result_title   = 2131362052; //预测结果
    public static final int forecast_result_rate   = 2131362053; //预测胜率
    public static final int forecast_rate_title   = 2131362054; //预测总榜
    public static final int forecast_rate_sub_title   = 2131362055; //预测总胜率
    public static final int forecast_match_title   = 2131362056; //场次
    public static final int forecast_detail_col4   = 2131362068; //结果
    public static final int forecast_score_name   = 2131362057; //猜比分
    /**
     * forecast_col0 to col3 are 2131362059 to 2131362062; forecast_empty_text (2131362063)
     * separates them from forecast_detail_col0 to col4 at 2131362064 to 2131362068.
     */
    public static final int forecast_col0   = 2131362059;
    public static final int forecast_col3   = 2131362062;
    public static final int forecast_bigsmall_name   = 2131362058; //猜大小
    public static final int forecast_col2   = 2131362061;
    public static final int forecast_col1   = 2131362060;
    public static final int forecast_detail_col1   = 2131362065;
    public static final int forecast_detail_col3   = 2131362067;
    public static final int forecast_detail_col0   = 2131362064;
    public static final int forecast_detail_col2   = 2131362066;
    public static final int forecast_empty_text   = 2131362063; //暂无数据
    public static final int forecast_detail_odds   = 2131362069; //赔率
    public static final int analysis_league   = 2131362038;
    /**
     * For history, home and guest battles the empty message is its title plus 12, e.g. history
     * 2131362032 and 2131362044; attack (2131362030 with 2131362049) and defend (2131362031 with
     * 2131362050) do not follow that offset.
     */
    public static final int analysis_defend_empty   = 2131362050;
    public static final int analysis_defend_title  = 2131362031;
    public static final int analysis_attack_empty   = 2131362049;
    public static final int analysis_attack_title  = 2131362030;
    public static final int analysis_coming_battle_title  = 2131362035;//即将交战
    public static final int analysis_guest_battle_empty   = 2131362046;
    public static final int analysis_guest_battle_title  = 2131362034;
    public static final int analysis_guest_coming_empty   = 2131362048;
    public static final int analysis_history_battle_empty   = 2131362044;
    public static final int analysis_history_battle_title   = 2131362032;
    public static final int analysis_home_battle_empty   = 2131362045;
    public static final int analysis_home_battle_title   = 2131362033;
    public static final int analysis_home_coming_empty   = 2131362047;
    public static final int analysis_win_text   = 2131362036;
    public static final int analysis_win_percen_text   = 2131362037;
    public static final int forecast_declaration   = 2131362051; //声明
    /**
     * Each result triple is win, even, lost in rising order: europe 2131362070 to 2131362072,
     * asian 2131362084 to 2131362086, big_small 2131362087 to 2131362089; the tendency labels fill
     * the gap between europe and asian.
     */
    public static final int match_result_europe_win   = 2131362070;
    public static final int match_result_europe_even   = 2131362071;
    public static final int match_result_europe_lost   = 2131362072;
    public static final int match_result_asian_win   = 2131362084;
    public static final int match_result_asian_even   = 2131362085;
    public static final int match_result_asian_lost   = 2131362086;
    public static final int match_result_big_small_win   = 2131362087;
    public static final int match_result_big_small_even   = 2131362088;
    public static final int match_result_big_small_lost   = 2131362089;
    /**
     * The three reality tabs are 2131362090 to 2131362092.
     */
    public static final int match_reality_tab0   = 2131362090;
    public static final int match_reality_tab1   = 2131362091;
    public static final int match_reality_tab2   = 2131362092;
    /**
     * The two titles are 2131362093 and 2131362094; each trio then rises win, even, lost, jc at
     * 2131362095 to 2131362097 and dr at 2131362098 to 2131362100, though jc is declared even,
     * lost, win.
     */
    public static final int tendency_jc_title   = 2131362093;
    public static final int tendency_dr_title   = 2131362094; //多人下注
    public static final int tendency_jc_even   = 2131362096;
    public static final int tendency_jc_lost   = 2131362097;
    public static final int tendency_jc_win   = 2131362095;
    public static final int tendency_dr_even   = 2131362099;
    public static final int tendency_dr_lost   = 2131362100;
    public static final int tendency_dr_win   = 2131362098;
    /**
     * banker_1 through tendency_lost are consecutive, 2131362101 to 2131362107, just before the
     * match setting strings at 2131362108.
     */
    public static final int tendency_banker_1   = 2131362101; //坐庄人数
    public static final int tendency_banker_2   = 2131362102;
    public static final int tendency_profit   = 2131362103;
    public static final int tendency_deficit   = 2131362104;
    public static final int tendency_win   = 2131362105;
    public static final int tendency_even   = 2131362106;
    public static final int tendency_lost   = 2131362107;
    /**
     * post_recommend (2131362188) is one below no_attention (2131362189), though declared after
     * it.
     */
    public static final int no_attention   = 2131362189; // 当前尚未有关注
    public static final int post_recommend   = 2131362188; //发推荐

    /**
     * The circle assortment strings run 2131362190 (fensi) to 2131362198 (recommend_match_title),
     * with both tabs at 2131362192 and 2131362193.
     */
    public static final int cirlce_assortment_expert_recommend   = 2131362192; //推荐匹配 - 专家推荐 - tab
    public static final int cirlce_assortment_hot_recommend   = 2131362193; //推荐匹配 - 热门推荐 - tab
    public static final int  circle_assortment_title  = 2131362194; //推荐匹配
    public static final int  circle_assortment_left_bracket  = 2131362195; //推荐匹配
    public static final int  circle_assortment_right_bracket  = 2131362196; //推荐匹配
    public static final int  circle_assortment_vs  = 2131362197; //推荐匹配
    public static final int circle_aeesotment_tiezi   = 2131362191;
    public static final int circle_assortment_fensi   = 2131362190; //粉丝
    public static final int circle_recommend_match_title  = 2131362198; //推荐匹配

    /**
     * By value: play_type 2131362174, selector 2131362175, reason 2131362176, price 2131362177,
     * directly after blogger_state at 2131362173.
     */
    public static final int recommend_selector   = 2131362175; //竞猜号码(推荐专家选择比分)
    public static final int recommend_play_type   = 2131362174; //投注类型选项
    public static final int recommend_reason   = 2131362176; //推荐理由
    public static final int certification_experience   = 2131362212; //运营模式 - 实力统计
    public static final int recommend_price   = 2131362177; //价格

    /**
     * The number in a price_ name is not an offset: price_5 is 2131362182 and price_15 is
     * 2131362183, and price_other_show and price_show end the run at 2131362186 and 2131362187.
     */
    public static final int price_5   = 2131362182; //价格
    public static final int price_15   = 2131362183; //价格
    public static final int price_30   = 2131362184; //价格
    public static final int price_50   = 2131362185; //价格
    public static final int price_other_show   = 2131362186; //价格
    public static final int price_show   = 2131362187; //价格
}
