/*
 * Maps each animation resource name to the int ID that Android lookups such as
 * AnimationUtils.loadAnimation take. Every value shares the 0x7f04 prefix, and entry indexes
 * follow the listed order, so commonality_dialog_enter_anim is 0x7f040000 and
 * umeng_fb_dialog_exit_anim is 0x7f040016.
 */
package com.velsaren.qandroid;

public final class R$anim {
    /**
     * These are static final compile-time constants, so javac copies them into calling classes,
     * and a changed ID only reaches those classes once they are recompiled.
     */
    public static final int commonality_dialog_enter_anim = 2130968576;
    public static final int commonality_dialog_exit_anim = 2130968577;
    public static final int cycle = 2130968578;
    public static final int dialog_enter_anim = 2130968579;
    public static final int dialog_exit_anim = 2130968580;
    public static final int jinbi_doudong_anim = 2130968581;
    public static final int slide_in_bottom = 2130968582;
    public static final int slide_in_from_bottom = 2130968583;
    public static final int slide_in_from_top = 2130968584;
    public static final int slide_in_top = 2130968585;
    public static final int slide_left_enter = 2130968586;
    public static final int slide_left_exit = 2130968587;
    public static final int slide_out_bottom = 2130968588;
    public static final int slide_out_to_bottom = 2130968589;
    public static final int slide_out_to_top = 2130968590;
    public static final int slide_out_top = 2130968591;
    public static final int slide_right_enter = 2130968592;
    public static final int slide_right_exit = 2130968593;
    public static final int system_msg_dialog_enter_anim = 2130968594;
    public static final int system_msg_dialog_exit_anim = 2130968595;
    public static final int umeng_fb_audio_play_anim = 2130968596;
    public static final int umeng_fb_dialog_enter_anim = 2130968597;
    public static final int umeng_fb_dialog_exit_anim = 2130968598;

    public R$anim() {
    }
}
