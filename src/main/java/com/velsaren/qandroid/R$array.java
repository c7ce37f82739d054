/*
 * Holds the int IDs of array resources, all in the 0x7f06 block, where bank_items is entry 0 and
 * bank_coding_items entry 1.
 */
package com.velsaren.qandroid;

public final class R$array {
    public static final int bank_coding_items = 2131099649;
    public static final int bank_items = 2131099648;
    public static final int umeng_fb_contact_key_array = 2131099651;
    public static final int umeng_fb_contact_type_array = 2131099650;
    public static final int umeng_fb_tabs_title = 2131099652;

    public R$array() {
    }
}
