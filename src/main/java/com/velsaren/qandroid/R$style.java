/*
 * Maps each named style to a fixed integer identifier through public static final int constants,
 * which callers read directly without creating an instance. Because each value is a compile-time
 * constant, Java inlines it into the code that reads it, so a changed value here reaches callers
 * only after they are recompiled.
 */
package com.velsaren.qandroid;

public final class R$style {
    /**
     * Fields are listed alphabetically, not by value: AppTheme is 2131427328 and AppTheme2 is
     * 2131427329, while the next field, RegisterSuccessDialog, jumps to 2131427340.
     */
    public static final int AppTheme = 2131427328;
    public static final int AppTheme2 = 2131427329;
    public static final int RegisterSuccessDialog = 2131427340;
    public static final int ShareDialog = 2131427356;
    public static final int SwipeBackLayout = 2131427330;
    public static final int SystemMsgDialog = 2131427339;
    public static final int account_bind_dialog = 2131427345;
    public static final int account_bind_dialog_new = 2131427346;
    public static final int analysis_integral_line = 2131427354;
    public static final int analysis_integral_tag_text = 2131427352;
    public static final int analysis_integral_text = 2131427353;
    public static final int analysis_power_layout = 2131427355;
    public static final int analysis_tab_text_style = 2131427334;
    public static final int analysis_text_style = 2131427333;
    public static final int commonalityDialogWindowAnim = 2131427350;
    public static final int dialog = 2131427341;
    public static final int dialogWindowAnim = 2131427348;
    public static final int edit_certification = 2131427365;
    public static final int edit_recommend_odds_text = 2131427360;
    public static final int edit_recommend_playtype_text = 2131427358;
    public static final int edit_recommend_price_text = 2131427359;
    public static final int edit_recommend_text = 2131427357;
    public static final int home_time_text_style = 2131427351;
    public static final int img_green_tick = 2131427364;
    public static final int layout_expert_certification_bg = 2131427361;
    public static final int loadingDialog = 2131427338;
    public static final int match_detail_tag_style = 2131427332;
    public static final int menu_btn_style = 2131427331;
    public static final int pay_success_dialog = 2131427342;
    public static final int ptrHeaderText = 2131427335;
    public static final int ptrSubHeaderText = 2131427336;
    public static final int push_dialog = 2131427347;
    public static final int recommend_check_text = 2131427362;
    public static final int selector_dialog = 2131427344;
    /**
     * share_dialog and ShareDialog are separate constants with distinct values, 2131427374 and
     * 2131427356, since Java field names are case-sensitive.
     */
    public static final int share_dialog = 2131427374;
    public static final int simpleLoadingDialog = 2131427337;
    public static final int style_adv_gray = 2131427370;
    public static final int style_adv_orange = 2131427369;
    public static final int style_blue = 2131427368;
    public static final int style_gray666 = 2131427373;
    public static final int style_green = 2131427367;
    public static final int style_green_4bae4f = 2131427372;
    public static final int style_orange = 2131427371;
    public static final int style_red = 2131427366;
    public static final int systemdialogWindowAnim = 2131427349;
    public static final int text_certification_tag = 2131427363;
    public static final int umeng_fb_image_dialog_anim = 2131427376;
    public static final int umeng_fb_speech_dialog_style = 2131427375;
    /**
     * The last field listed holds 2131427343, while the highest value in the class, 2131427376,
     * sits two lines earlier.
     */
    public static final int wifi_toast_dialog = 2131427343;

    /**
     * The empty public constructor never needs calling, since every field is static.
     */
    public R$style() {
    }
}
