/*
 * Holds the int IDs of dimension resources in the 0x7f08 block, which Resources.getDimension and
 * getDimensionPixelSize take to return a size scaled for the device. The fields are listed by name
 * while their entry indexes follow another order, so text_10 at 2131230737 is entry 17 and text_14
 * at 2131230730 is entry 10.
 */
package com.velsaren.qandroid;

public final class R$dimen {
    /**
     * DP_0x5 (2131230745) and DP_1 (2131230746) are the adjacent entries 25 and 26.
     */
    public static final int DP_0x5 = 2131230745;
    public static final int DP_1 = 2131230746;
    /**
     * activity_horizontal_margin is the block base 0x7f080000, entry 0, and
     * activity_vertical_margin is entry 1.
     */
    public static final int activity_horizontal_margin = 2131230720;
    public static final int activity_vertical_margin = 2131230721;
    public static final int annotation_size = 2131230763;
    public static final int bar_size = 2131230757;
    public static final int bottom_tab_font_size = 2131230724;
    public static final int bottom_tab_padding_drawable = 2131230722;
    public static final int bottom_tab_padding_up = 2131230723;
    public static final int btn_height = 2131230766;
    public static final int category_tab_text = 2131230747;
    public static final int content_size = 2131230762;
    public static final int conventional_size = 2131230761;
    public static final int default_background_stroke_width = 2131230751;
    public static final int default_stroke_width = 2131230750;
    public static final int edit_height = 2131230767;
    public static final int find_hight = 2131230754;
    public static final int find_width = 2131230753;
    public static final int guanzhu_size = 2131230764;
    public static final int header_footer_left_right_padding = 2131230728;
    public static final int header_footer_top_bottom_padding = 2131230729;
    public static final int indicator_corner_radius = 2131230726;
    public static final int indicator_internal_padding = 2131230727;
    public static final int indicator_right_padding = 2131230725;
    public static final int liaoqiu_size = 2131230765;
    public static final int photo_thumbnail_small = 2131230752;
    public static final int shadow_width = 2131230756;
    public static final int slidingmenu_offset = 2131230755;
    public static final int subtitle_size = 2131230759;
    public static final int team_name_size = 2131230760;
    /**
     * The fifteen text_ fields fill entries 10 to 24 without gaps, in the order 14, 15, 16, 17,
     * 11, 12, 13, 10, then 18 up through 50.
     */
    public static final int text_10 = 2131230737;
    public static final int text_11 = 2131230734;
    public static final int text_12 = 2131230735;
    public static final int text_13 = 2131230736;
    public static final int text_14 = 2131230730;
    public static final int text_15 = 2131230731;
    public static final int text_16 = 2131230732;
    public static final int text_17 = 2131230733;
    public static final int text_18 = 2131230738;
    public static final int text_19 = 2131230739;
    public static final int text_20 = 2131230740;
    public static final int text_22 = 2131230741;
    public static final int text_25 = 2131230742;
    public static final int text_26 = 2131230743;
    public static final int text_50 = 2131230744;
    public static final int title_size = 2131230758;
    /**
     * The umeng_fb fields hold entries 48 to 54, the top of this block, and umeng_fb_normal_size
     * at 2131230774 is the highest value.
     */
    public static final int umeng_fb_item_content_size = 2131230769;
    public static final int umeng_fb_item_height = 2131230768;
    public static final int umeng_fb_item_line_height = 2131230771;
    public static final int umeng_fb_item_time_size = 2131230770;
    public static final int umeng_fb_normal_size = 2131230774;
    public static final int umeng_fb_record_btn_text_size = 2131230773;
    public static final int umeng_fb_spinner_padding_left = 2131230772;
    public static final int view_padding = 2131230749;
    public static final int view_small_padding = 2131230748;

    /**
     * The constructor is empty because the fields are all static and need no instance to be read.
     */
    public R$dimen() {
    }
}
