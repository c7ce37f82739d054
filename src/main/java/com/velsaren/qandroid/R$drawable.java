/*
 * Maps each drawable resource name to a fixed int identifier, held as public static final int
 * fields in a class with no methods and no mutable state. Android calls such as
 * Resources.getDrawable(int) or ImageView.setImageResource(int) take an identifier like these and
 * look it up in the app's compiled resource table, so the int is the only link between Java code
 * and the image or XML drawable it names. Each field is a compile-time constant, so javac copies
 * the literal into every class that reads it, and callers must be recompiled after any value
 * changes. Names run in character-code order with identifiers rising by one from 0x7f020000,
 * except transparent, which sits last at 0x7f020428 after yet_service_shape at 0x7f020427.
 */
package com.velsaren.qandroid;

/**
 * Only constants live here, and final stops subclassing, so there is nothing to construct or
 * extend; each field's trailing comment gives the R.drawable.name form used to reach it. Because
 * names are sorted as strings, a numeric suffix says nothing about the identifier: emoji_1 is
 * 0x7f02007c, emoji_10 is 0x7f02007d and emoji_100 is 0x7f02007e, while emoji_2 only arrives at
 * 0x7f02008d. So emoji_1 + (n - 1) does not give emoji_n, and the same holds for jx_expression_1
 * (0x7f0202d2), jx_expression_10 (0x7f0202d3) and jx_expression_2 (0x7f0202dd); code that picks
 * one of these by number has to map each suffix to its own field.
 */
public final class R$drawable {
	/**
	 * The lowest identifier sits in the first field. It follows Android's resource id layout: the
	 * top byte 0x7f is the package id given to an app's own resources, the next byte 0x02 is the
	 * resource type shared by every field here, and the low 16 bits are the entry index. For
	 * example, bg_blue at 0x7f02000c is entry 12 and transparent at 0x7f020428 is entry 1064.
	 * Since 0x7f020428 is below Integer.MAX_VALUE (0x7fffffff), every value is a positive int, so
	 * a check such as id > 0 holds for all of them.
	 */
	public static final int arrow_right = 0x7f020000; // R.drawable
																		// .
																		// arrow_right
	public static final int arrow_right_orange = 0x7f020001; // R.drawable
																				// .
																				// arrow_right_orange
	public static final int background_tab = 0x7f020002; // R.drawable
																		// .
																		// background_tab
	public static final int bg_analysis_tab = 0x7f020003; // R
																			// .
																			// drawable
																			// .
																			// bg_analysis_tab
	public static final int bg_asian_n = 0x7f020004; // R.drawable
																		// .
																		// bg_asian_n
	public static final int bg_asian_result = 0x7f020005; // R
																			// .
																			// drawable
																			// .
																			// bg_asian_result
	public static final int bg_asian_s = 0x7f020006; // R.drawable
																		// .
																		// bg_asian_s
	public static final int bg_attention = 0x7f020007; // R.drawable
																			// .
																			// bg_attention
	public static final int bg_balance = 0x7f020008; // R.drawable
																		// .
																		// bg_balance
	public static final int bg_bank_not = 0x7f020009; // R.drawable
																			// .
																			// bg_bank_not
	public static final int bg_bank_selector = 0x7f02000a; // R
																				// .
																				// drawable
																				// .
																				// bg_bank_selector
	public static final int bg_bank_white = 0x7f02000b; // R.drawable
																			// .
																			// bg_bank_white
	public static final int bg_blue = 0x7f02000c; // R.drawable
																	// . bg_blue
	public static final int bg_blue2 = 0x7f02000d; // R.drawable
																		// .
																		// bg_blue2
	public static final int bg_blue_small = 0x7f02000e; // R
																			// .
																			// drawable
																			// .
																			// bg_blue_small
	public static final int bg_category_indicator = 0x7f02000f; // R
																						// .
																						// drawable
																						// .
																						// bg_category_indicator
	public static final int bg_dashed = 0x7f020010; // R.drawable
																		// .
																		// bg_dashed
	public static final int bg_dialog_selector = 0x7f020011; // R
																				// .
																				// drawable
																				// .
																				// bg_dialog_selector
	public static final int bg_edittext = 0x7f020012; // R.drawable
																			// .
																			// bg_edittext
	public static final int bg_europe_n = 0x7f020013; // R.drawable
																			// .
																			// bg_europe_n
	public static final int bg_europe_result = 0x7f020014; // R
																				// .
																				// drawable
																				// .
																				// bg_europe_result
	public static final int bg_europe_s = 0x7f020015; // R.drawable
																			// .
																			// bg_europe_s
	public static final int bg_evaluate_click = 0x7f020016; // R
																				// .
																				// drawable
																				// .
																				// bg_evaluate_click
	public static final int bg_feedback_button = 0x7f020017; // R
																					// .
																					// drawable
																					// .
																					// bg_feedback_button
	public static final int bg_feedback_normal = 0x7f020018; // R
																					// .
																					// drawable
																					// .
																					// bg_feedback_normal
	public static final int bg_feedback_rectangle = 0x7f020019; // R
																						// .
																						// drawable
																						// .
																						// bg_feedback_rectangle
	public static final int bg_feedback_special = 0x7f02001a; // R
																						// .
																						// drawable
																						// .
																						// bg_feedback_special
	public static final int bg_filter_text = 0x7f02001b; // R.drawable
																			// .
																			// bg_filter_text
	public static final int bg_gray = 0x7f02001c; // R.drawable
																	// . bg_gray
	public static final int bg_gray_round = 0x7f02001d; // R.drawable
																			// .
																			// bg_gray_round
	public static final int bg_home_match = 0x7f02001e; // R.drawable
																			// .
																			// bg_home_match
	public static final int bg_home_search_edit = 0x7f02001f; // R
																					// .
																					// drawable
																					// .
																					// bg_home_search_edit
	public static final int bg_image_click = 0x7f020020; // R.drawable
																			// .
																			// bg_image_click
	public static final int bg_index_logo = 0x7f020021; // R.drawable
																			// .
																			// bg_index_logo
	public static final int bg_jc = 0x7f020022; // R.drawable
																	// .
																	// bg_jc
	public static final int bg_jp = 0x7f020023; // R.drawable
																	// .
																	// bg_jp
	public static final int bg_left_orange = 0x7f020024; // R.drawable
																			// .
																			// bg_left_orange
	public static final int bg_left_radiobutton_normal = 0x7f020025; // R
																							// .
																							// drawable
																							// .
																							// bg_left_radiobutton_normal
	public static final int bg_left_radiobutton_selected = 0x7f020026; // R
																								// .
																								// drawable
																								// .
																								// bg_left_radiobutton_selected
	public static final int bg_left_white = 0x7f020027; // R.drawable
																			// .
																			// bg_left_white
	public static final int bg_match_recommend_detail_curve = 0x7f020028; // R
																									// .
																									// drawable
																									// .
																									// bg_match_recommend_detail_curve
	public static final int bg_match_recommend_detail_gray_rectangle = 0x7f020029; // R
																											// .
																											// drawable
																											// .
																											// bg_match_recommend_detail_gray_rectangle
	public static final int bg_match_recommend_detail_left_gray_rectangle = 0x7f02002a; // R
																													// .
																													// drawable
																													// .
																													// bg_match_recommend_detail_left_gray_rectangle
	public static final int bg_match_recommend_detail_lv_rectangle = 0x7f02002b; // R
																										// .
																										// drawable
																										// .
																										// bg_match_recommend_detail_lv_rectangle
	public static final int bg_match_recommend_detail_orange_rectangle = 0x7f02002c; // R
																											// .
																											// drawable
																											// .
																											// bg_match_recommend_detail_orange_rectangle
	public static final int bg_match_recommend_detail_text_rectangle = 0x7f02002d; // R
																										// .
																										// drawable
																										// .
																										// bg_match_recommend_detail_text_rectangle
	public static final int bg_match_reconmend_detail_rectangle = 0x7f02002e; // R
																								// .
																								// drawable
																								// .
																								// bg_match_reconmend_detail_rectangle
	public static final int bg_mid_radiobutton_normal = 0x7f02002f; // R
																							// .
																							// drawable
																							// .
																							// bg_mid_radiobutton_normal
	public static final int bg_mid_radiobutton_selected = 0x7f020030; // R
																								// .
																								// drawable
																								// .
																								// bg_mid_radiobutton_selected
	public static final int bg_mtmj = 0x7f020031; // R.drawable
																	// .
																	// bg_mtmj
	public static final int bg_orange = 0x7f020032; // R.drawable
																		// .
																		// bg_orange
	public static final int bg_orange_big = 0x7f020033; // R.drawable
																			// .
																			// bg_orange_big
	public static final int bg_quick_question_click = 0x7f020034; // R
																						// .
																						// drawable
																						// .
																						// bg_quick_question_click
	public static final int bg_recent_browser_click = 0x7f020035; // R
																						// .
																						// drawable
																						// .
																						// bg_recent_browser_click
	public static final int bg_recommend_white = 0x7f020036; // R
																				// .
																				// drawable
																				// .
																				// bg_recommend_white
	public static final int bg_rectang = 0x7f020037; // R.drawable
																		// .
																		// bg_rectang
	public static final int bg_red_card = 0x7f020038; // R.drawable
																			// .
																			// bg_red_card
	public static final int bg_redcard = 0x7f020039; // R.drawable
																		// .
																		// bg_redcard
	public static final int bg_right_orange = 0x7f02003a; // R.drawable
																			// .
																			// bg_right_orange
	public static final int bg_right_radiobutton_normal = 0x7f02003b; // R
																							// .
																							// drawable
																							// .
																							// bg_right_radiobutton_normal
	public static final int bg_right_radiobutton_selected = 0x7f02003c; // R
																								// .
																								// drawable
																								// .
																								// bg_right_radiobutton_selected
	public static final int bg_right_white = 0x7f02003d; // R.drawable
																			// .
																			// bg_right_white
	public static final int bg_simple_loading = 0x7f02003e; // R
																				// .
																				// drawable
																				// .
																				// bg_simple_loading
	public static final int bg_specialist_search_text_rectangle = 0x7f02003f; // R
																										// .
																										// drawable
																										// .
																										// bg_specialist_search_text_rectangle
	public static final int bg_take_photo_click = 0x7f020040; // R
																					// .
																					// drawable
																					// .
																					// bg_take_photo_click
	public static final int bg_update_btn_blue = 0x7f020041; // R
																				// .
																				// drawable
																				// .
																				// bg_update_btn_blue
	public static final int bg_update_white = 0x7f020042; // R.drawable
																				// .
																				// bg_update_white
	public static final int bg_usercard_bottom = 0x7f020043; // R
																					// .
																					// drawable
																					// .
																					// bg_usercard_bottom
	public static final int bg_video = 0x7f020044; // R.drawable
																		// .
																		// bg_video
	public static final int bg_white_tra = 0x7f020045; // R.drawable
																			// .
																			// bg_white_tra
	public static final int bg_yellowcard = 0x7f020046; // R.drawable
																				// .
																				// bg_yellowcard
	public static final int blogger_head_bg = 0x7f020047; // R.drawable
																					// .
																					// blogger_head_bg
	public static final int blogger_head_bg2 = 0x7f020048; // R.drawable
																					// .
																					// blogger_head_bg2
	public static final int blogger_state_head = 0x7f020049; // R
																					// .
																					// drawable
																					// .
																					// blogger_state_head
	public static final int blyh = 0x7f02004a; // R.drawable .
																	// blyh
	public static final int btn_background_sel = 0x7f02004b; // R
																				// .
																				// drawable
																				// .
																				// btn_background_sel
	public static final int btn_blogger_attention = 0x7f02004c; // R
																					// .
																					// drawable
																					// .
																					// btn_blogger_attention
	public static final int btn_blogger_is_attention = 0x7f02004d; // R
																						// .
																						// drawable
																						// .
																						// btn_blogger_is_attention
	public static final int btn_blue_bg = 0x7f02004e; // R.drawable
																		// .
																		// btn_blue_bg
	public static final int btn_edit_price = 0x7f02004f; // R.drawable
																			// .
																			// btn_edit_price
	public static final int btn_edit_price_n = 0x7f020050; // R
																				// .
																				// drawable
																				// .
																				// btn_edit_price_n
	public static final int btn_edit_price_s = 0x7f020051; // R
																				// .
																				// drawable
																				// .
																				// btn_edit_price_s
	public static final int btn_enter_gray_bg = 0x7f020052; // R
																				// .
																				// drawable
																				// .
																				// btn_enter_gray_bg
	public static final int btn_game_shape = 0x7f020053; // R.drawable
																			// .
																			// btn_game_shape
	public static final int btn_gray_bg = 0x7f020054; // R.drawable
																		// .
																		// btn_gray_bg
	public static final int btn_green_bg = 0x7f020055; // R.drawable
																			// .
																			// btn_green_bg
	public static final int btn_jifen_bg = 0x7f020056; // R.drawable
																			// .
																			// btn_jifen_bg
	public static final int btn_login_bg = 0x7f020057; // R.drawable
																			// .
																			// btn_login_bg
	public static final int btn_msg_gray_n = 0x7f020058; // R.drawable
																			// .
																			// btn_msg_gray_n
	public static final int btn_msg_gray_s = 0x7f020059; // R.drawable
																			// .
																			// btn_msg_gray_s
	public static final int btn_msg_n = 0x7f02005a; // R.drawable
																	// .
																	// btn_msg_n
	public static final int btn_msg_s = 0x7f02005b; // R.drawable
																	// .
																	// btn_msg_s
	public static final int btn_orange_bg = 0x7f02005c; // R.drawable
																			// .
																			// btn_orange_bg
	public static final int btn_orange_hollow_r_bg = 0x7f02005d; // R
																					// .
																					// drawable
																					// .
																					// btn_orange_hollow_r_bg
	public static final int btn_orange_r_bg = 0x7f02005e; // R.drawable
																				// .
																				// btn_orange_r_bg
	public static final int btn_red_bg = 0x7f02005f; // R.drawable
																		// .
																		// btn_red_bg
	public static final int buildings = 0x7f020060; // R.drawable
																	// .
																	// buildings
	public static final int buy_diamond_chongzhi_shape = 0x7f020061; // R
																						// .
																						// drawable
																						// .
																						// buy_diamond_chongzhi_shape
	public static final int buy_diamond_gridview_bg_selector = 0x7f020062; // R
																							// .
																							// drawable
																							// .
																							// buy_diamond_gridview_bg_selector
	public static final int buy_diamond_mingxi_shape = 0x7f020063; // R
																						// .
																						// drawable
																						// .
																						// buy_diamond_mingxi_shape
	public static final int buy_diamond_shape_n = 0x7f020064; // R
																				// .
																				// drawable
																				// .
																				// buy_diamond_shape_n
	public static final int buy_diamond_shape_y = 0x7f020065; // R
																				// .
																				// drawable
																				// .
																				// buy_diamond_shape_y
	public static final int buy_dimond_ll_selector = 0x7f020066; // R
																					// .
																					// drawable
																					// .
																					// buy_dimond_ll_selector
	public static final int cgyx = 0x7f020067; // R.drawable .
																// cgyx
	public static final int chatfrom_bg = 0x7f020068; // R.drawable
																		// .
																		// chatfrom_bg
	public static final int chatto_bg = 0x7f020069; // R.drawable
																		// .
																		// chatto_bg
	public static final int chatto_bg1 = 0x7f02006a; // R.drawable
																			// .
																			// chatto_bg1
	public static final int circle_no_attention = 0x7f02006b; // R
																					// .
																					// drawable
																					// .
																					// circle_no_attention
	public static final int circle_page_banner = 0x7f02006c; // R
																				// .
																				// drawable
																				// .
																				// circle_page_banner
	public static final int circle_page_dialog_text_shape = 0x7f02006d; // R
																								// .
																								// drawable
																								// .
																								// circle_page_dialog_text_shape
	public static final int circle_page_dialog_tv_shape = 0x7f02006e; // R
																							// .
																							// drawable
																							// .
																							// circle_page_dialog_tv_shape
	public static final int circle_page_lv_item_text_shape = 0x7f02006f; // R
																									// .
																									// drawable
																									// .
																									// circle_page_lv_item_text_shape
	public static final int circle_page_lv_item_toupiao_shape = 0x7f020070; // R
																								// .
																								// drawable
																								// .
																								// circle_page_lv_item_toupiao_shape
	public static final int circle_tab_indicator_color = 0x7f020071; // R
																						// .
																						// drawable
																						// .
																						// circle_tab_indicator_color
	public static final int content_discard = 0x7f020072; // R.drawable
																			// .
																			// content_discard
	public static final int default_ptr_flip = 0x7f020073; // R.drawable
																			// .
																			// default_ptr_flip
	public static final int default_ptr_rotate = 0x7f020074; // R
																					// .
																					// drawable
																					// .
																					// default_ptr_rotate
	public static final int default_qq_avatar = 0x7f020075; // R
																				// .
																				// drawable
																				// .
																				// default_qq_avatar
	public static final int del_icon_normal = 0x7f020076; // R.drawable
																			// .
																			// del_icon_normal
	public static final int dialog_style_shape = 0x7f020077; // R
																				// .
																				// drawable
																				// .
																				// dialog_style_shape
	public static final int dialog_user_info_bg = 0x7f020078; // R
																					// .
																					// drawable
																					// .
																					// dialog_user_info_bg
	public static final int dialog_user_info_white_bg = 0x7f020079; // R
																							// .
																							// drawable
																							// .
																							// dialog_user_info_white_bg
	public static final int edit_background_sel = 0x7f02007a; // R
																				// .
																				// drawable
																				// .
																				// edit_background_sel
	public static final int edit_price_bg = 0x7f02007b; // R.drawable
																			// .
																			// edit_price_bg
	public static final int emoji_1 = 0x7f02007c; // R.drawable .
																// emoji_1
	public static final int emoji_10 = 0x7f02007d; // R.drawable
																	// .
																	// emoji_10
	public static final int emoji_100 = 0x7f02007e; // R.drawable
																		// .
																		// emoji_100
	public static final int emoji_101 = 0x7f02007f; // R.drawable
																		// .
																		// emoji_101
	public static final int emoji_102 = 0x7f020080; // R.drawable
																		// .
																		// emoji_102
	public static final int emoji_103 = 0x7f020081; // R.drawable
																		// .
																		// emoji_103
	public static final int emoji_104 = 0x7f020082; // R.drawable
																		// .
																		// emoji_104
	public static final int emoji_105 = 0x7f020083; // R.drawable
																		// .
																		// emoji_105
	public static final int emoji_11 = 0x7f020084; // R.drawable
																	// .
																	// emoji_11
	public static final int emoji_12 = 0x7f020085; // R.drawable
																	// .
																	// emoji_12
	public static final int emoji_13 = 0x7f020086; // R.drawable
																	// .
																	// emoji_13
	public static final int emoji_14 = 0x7f020087; // R.drawable
																	// .
																	// emoji_14
	public static final int emoji_15 = 0x7f020088; // R.drawable
																	// .
																	// emoji_15
	public static final int emoji_16 = 0x7f020089; // R.drawable
																	// .
																	// emoji_16
	public static final int emoji_17 = 0x7f02008a; // R.drawable
																	// .
																	// emoji_17
	public static final int emoji_18 = 0x7f02008b; // R.drawable
																	// .
																	// emoji_18
	public static final int emoji_19 = 0x7f02008c; // R.drawable
																	// .
																	// emoji_19
	public static final int emoji_2 = 0x7f02008d; // R.drawable .
																// emoji_2
	public static final int emoji_20 = 0x7f02008e; // R.drawable
																	// .
																	// emoji_20
	public static final int emoji_21 = 0x7f02008f; // R.drawable
																	// .
																	// emoji_21
	public static final int emoji_22 = 0x7f020090; // R.drawable
																	// .
																	// emoji_22
	public static final int emoji_23 = 0x7f020091; // R.drawable
																	// .
																	// emoji_23
	public static final int emoji_24 = 0x7f020092; // R.drawable
																	// .
																	// emoji_24
	public static final int emoji_25 = 0x7f020093; // R.drawable
																	// .
																	// emoji_25
	public static final int emoji_26 = 0x7f020094; // R.drawable
																	// .
																	// emoji_26
	public static final int emoji_27 = 0x7f020095; // R.drawable
																	// .
																	// emoji_27
	public static final int emoji_28 = 0x7f020096; // R.drawable
																	// .
																	// emoji_28
	public static final int emoji_29 = 0x7f020097; // R.drawable
																	// .
																	// emoji_29
	public static final int emoji_3 = 0x7f020098; // R.drawable .
																// emoji_3
	public static final int emoji_30 = 0x7f020099; // R.drawable
																	// .
																	// emoji_30
	public static final int emoji_31 = 0x7f02009a; // R.drawable
																	// .
																	// emoji_31
	public static final int emoji_32 = 0x7f02009b; // R.drawable
																	// .
																	// emoji_32
	public static final int emoji_33 = 0x7f02009c; // R.drawable
																	// .
																	// emoji_33
	public static final int emoji_34 = 0x7f02009d; // R.drawable
																	// .
																	// emoji_34
	public static final int emoji_35 = 0x7f02009e; // R.drawable
																	// .
																	// emoji_35
	public static final int emoji_36 = 0x7f02009f; // R.drawable
																	// .
																	// emoji_36
	public static final int emoji_37 = 0x7f0200a0; // R.drawable
																	// .
																	// emoji_37
	public static final int emoji_38 = 0x7f0200a1; // R.drawable
																	// .
																	// emoji_38
	public static final int emoji_39 = 0x7f0200a2; // R.drawable
																	// .
																	// emoji_39
	public static final int emoji_4 = 0x7f0200a3; // R.drawable .
																// emoji_4
	public static final int emoji_40 = 0x7f0200a4; // R.drawable
																	// .
																	// emoji_40
	public static final int emoji_41 = 0x7f0200a5; // R.drawable
																	// .
																	// emoji_41
	public static final int emoji_42 = 0x7f0200a6; // R.drawable
																	// .
																	// emoji_42
	public static final int emoji_43 = 0x7f0200a7; // R.drawable
																	// .
																	// emoji_43
	public static final int emoji_44 = 0x7f0200a8; // R.drawable
																	// .
																	// emoji_44
	public static final int emoji_45 = 0x7f0200a9; // R.drawable
																	// .
																	// emoji_45
	public static final int emoji_46 = 0x7f0200aa; // R.drawable
																	// .
																	// emoji_46
	public static final int emoji_47 = 0x7f0200ab; // R.drawable
																	// .
																	// emoji_47
	public static final int emoji_48 = 0x7f0200ac; // R.drawable
																	// .
																	// emoji_48
	public static final int emoji_49 = 0x7f0200ad; // R.drawable
																	// .
																	// emoji_49
	public static final int emoji_5 = 0x7f0200ae; // R.drawable .
																// emoji_5
	public static final int emoji_50 = 0x7f0200af; // R.drawable
																	// .
																	// emoji_50
	public static final int emoji_51 = 0x7f0200b0; // R.drawable
																	// .
																	// emoji_51
	public static final int emoji_52 = 0x7f0200b1; // R.drawable
																	// .
																	// emoji_52
	public static final int emoji_53 = 0x7f0200b2; // R.drawable
																	// .
																	// emoji_53
	public static final int emoji_54 = 0x7f0200b3; // R.drawable
																	// .
																	// emoji_54
	public static final int emoji_55 = 0x7f0200b4; // R.drawable
																	// .
																	// emoji_55
	public static final int emoji_56 = 0x7f0200b5; // R.drawable
																	// .
																	// emoji_56
	public static final int emoji_57 = 0x7f0200b6; // R.drawable
																	// .
																	// emoji_57
	public static final int emoji_58 = 0x7f0200b7; // R.drawable
																	// .
																	// emoji_58
	public static final int emoji_59 = 0x7f0200b8; // R.drawable
																	// .
																	// emoji_59
	public static final int emoji_6 = 0x7f0200b9; // R.drawable .
																// emoji_6
	public static final int emoji_60 = 0x7f0200ba; // R.drawable
																	// .
																	// emoji_60
	public static final int emoji_61 = 0x7f0200bb; // R.drawable
																	// .
																	// emoji_61
	public static final int emoji_62 = 0x7f0200bc; // R.drawable
																	// .
																	// emoji_62
	public static final int emoji_63 = 0x7f0200bd; // R.drawable
																	// .
																	// emoji_63
	public static final int emoji_64 = 0x7f0200be; // R.drawable
																	// .
																	// emoji_64
	public static final int emoji_65 = 0x7f0200bf; // R.drawable
																	// .
																	// emoji_65
	public static final int emoji_66 = 0x7f0200c0; // R.drawable
																	// .
																	// emoji_66
	public static final int emoji_67 = 0x7f0200c1; // R.drawable
																	// .
																	// emoji_67
	public static final int emoji_68 = 0x7f0200c2; // R.drawable
																	// .
																	// emoji_68
	public static final int emoji_69 = 0x7f0200c3; // R.drawable
																	// .
																	// emoji_69
	public static final int emoji_7 = 0x7f0200c4; // R.drawable .
																// emoji_7
	public static final int emoji_70 = 0x7f0200c5; // R.drawable
																	// .
																	// emoji_70
	public static final int emoji_71 = 0x7f0200c6; // R.drawable
																	// .
																	// emoji_71
	public static final int emoji_72 = 0x7f0200c7; // R.drawable
																	// .
																	// emoji_72
	public static final int emoji_73 = 0x7f0200c8; // R.drawable
																	// .
																	// emoji_73
	public static final int emoji_74 = 0x7f0200c9; // R.drawable
																	// .
																	// emoji_74
	public static final int emoji_75 = 0x7f0200ca; // R.drawable
																	// .
																	// emoji_75
	public static final int emoji_76 = 0x7f0200cb; // R.drawable
																	// .
																	// emoji_76
	public static final int emoji_77 = 0x7f0200cc; // R.drawable
																	// .
																	// emoji_77
	public static final int emoji_78 = 0x7f0200cd; // R.drawable
																	// .
																	// emoji_78
	public static final int emoji_79 = 0x7f0200ce; // R.drawable
																	// .
																	// emoji_79
	public static final int emoji_8 = 0x7f0200cf; // R.drawable .
																// emoji_8
	public static final int emoji_80 = 0x7f0200d0; // R.drawable
																	// .
																	// emoji_80
	public static final int emoji_81 = 0x7f0200d1; // R.drawable
																	// .
																	// emoji_81
	public static final int emoji_82 = 0x7f0200d2; // R.drawable
																	// .
																	// emoji_82
	public static final int emoji_83 = 0x7f0200d3; // R.drawable
																	// .
																	// emoji_83
	public static final int emoji_84 = 0x7f0200d4; // R.drawable
																	// .
																	// emoji_84
	public static final int emoji_85 = 0x7f0200d5; // R.drawable
																	// .
																	// emoji_85
	public static final int emoji_86 = 0x7f0200d6; // R.drawable
																	// .
																	// emoji_86
	public static final int emoji_87 = 0x7f0200d7; // R.drawable
																	// .
																	// emoji_87
	public static final int emoji_88 = 0x7f0200d8; // R.drawable
																	// .
																	// emoji_88
	public static final int emoji_89 = 0x7f0200d9; // R.drawable
																	// .
																	// emoji_89
	public static final int emoji_9 = 0x7f0200da; // R.drawable .
																// emoji_9
	public static final int emoji_90 = 0x7f0200db; // R.drawable
																	// .
																	// emoji_90
	public static final int emoji_91 = 0x7f0200dc; // R.drawable
																	// .
																	// emoji_91
	public static final int emoji_92 = 0x7f0200dd; // R.drawable
																	// .
																	// emoji_92
	public static final int emoji_93 = 0x7f0200de; // R.drawable
																	// .
																	// emoji_93
	public static final int emoji_94 = 0x7f0200df; // R.drawable
																	// .
																	// emoji_94
	public static final int emoji_95 = 0x7f0200e0; // R.drawable
																	// .
																	// emoji_95
	public static final int emoji_96 = 0x7f0200e1; // R.drawable
																	// .
																	// emoji_96
	public static final int emoji_97 = 0x7f0200e2; // R.drawable
																	// .
																	// emoji_97
	public static final int emoji_98 = 0x7f0200e3; // R.drawable
																	// .
																	// emoji_98
	public static final int emoji_99 = 0x7f0200e4; // R.drawable
																	// .
																	// emoji_99
	public static final int event_count_progress_bar = 0x7f0200e5; // R
																						// .
																						// drawable
																						// .
																						// event_count_progress_bar
	public static final int face_del_ico_dafeult = 0x7f0200e6; // R
																					// .
																					// drawable
																					// .
																					// face_del_ico_dafeult
	public static final int face_del_ico_pressed = 0x7f0200e7; // R
																					// .
																					// drawable
																					// .
																					// face_del_ico_pressed
	public static final int face_del_icon = 0x7f0200e8; // R.drawable
																				// .
																				// face_del_icon
	public static final int filter_letter_shape = 0x7f0200e9; // R
																					// .
																					// drawable
																					// .
																					// filter_letter_shape
	public static final int gender_icon_default = 0x7f0200ea; // R
																					// .
																					// drawable
																					// .
																					// gender_icon_default
	public static final int gender_icon_default1 = 0x7f0200eb; // R
																						// .
																						// drawable
																						// .
																						// gender_icon_default1
	public static final int gender_icon_default_n = 0x7f0200ec; // R
																						// .
																						// drawable
																						// .
																						// gender_icon_default_n
	public static final int gender_icon_female = 0x7f0200ed; // R
																					// .
																					// drawable
																					// .
																					// gender_icon_female
	public static final int gender_icon_female1 = 0x7f0200ee; // R
																						// .
																						// drawable
																						// .
																						// gender_icon_female1
	public static final int gender_icon_female_n = 0x7f0200ef; // R
																						// .
																						// drawable
																						// .
																						// gender_icon_female_n
	public static final int gender_icon_man = 0x7f0200f0; // R.drawable
																				// .
																				// gender_icon_man
	public static final int gender_icon_man1 = 0x7f0200f1; // R.drawable
																					// .
																					// gender_icon_man1
	public static final int gender_icon_man_n = 0x7f0200f2; // R.drawable
																					// .
																					// gender_icon_man_n
	public static final int guest_progressbar_color = 0x7f0200f3; // R
																						// .
																						// drawable
																						// .
																						// guest_progressbar_color
	public static final int guide_1 = 0x7f0200f4; // R.drawable .
																	// guide_1
	public static final int guide_2 = 0x7f0200f5; // R.drawable .
																	// guide_2
	public static final int guide_3 = 0x7f0200f6; // R.drawable .
																	// guide_3
	public static final int guide_4 = 0x7f0200f7; // R.drawable .
																	// guide_4
	public static final int head_back_bg = 0x7f0200f8; // R.drawable
																		// .
																		// head_back_bg
	public static final int history_progressbar_color = 0x7f0200f9; // R
																						// .
																						// drawable
																						// .
																						// history_progressbar_color
	public static final int home_match_bg = 0x7f0200fa; // R.drawable
																			// .
																			// home_match_bg
	public static final int home_page_info_text_selector = 0x7f0200fb; // R
																								// .
																								// drawable
																								// .
																								// home_page_info_text_selector
	public static final int home_page_note_item_tv_shape = 0x7f0200fc; // R
																								// .
																								// drawable
																								// .
																								// home_page_note_item_tv_shape
	public static final int home_progressbar_color = 0x7f0200fd; // R
																					// .
																					// drawable
																					// .
																					// home_progressbar_color
	public static final int home_time_bg = 0x7f0200fe; // R.drawable
																		// .
																		// home_time_bg
	public static final int homepage_hot_expert_lianhong_shape = 0x7f0200ff; // R
																									// .
																									// drawable
																									// .
																									// homepage_hot_expert_lianhong_shape
	public static final int homepage_match_item_guess = 0x7f020100; // R
																					// .
																					// drawable
																					// .
																					// homepage_match_item_guess
	public static final int homepage_match_item_jiepan = 0x7f020101; // R
																						// .
																						// drawable
																						// .
																						// homepage_match_item_jiepan
	public static final int homepage_match_item_tuijian = 0x7f020102; // R
																						// .
																						// drawable
																						// .
																						// homepage_match_item_tuijian
	public static final int homepage_match_item_zhibo = 0x7f020103; // R
																						// .
																						// drawable
																						// .
																						// homepage_match_item_zhibo
	public static final int homepage_match_jp_bg = 0x7f020104; // R
																					// .
																					// drawable
																					// .
																					// homepage_match_jp_bg
	public static final int homepage_match_live_bg = 0x7f020105; // R
																					// .
																					// drawable
																					// .
																					// homepage_match_live_bg
	public static final int ib_face = 0x7f020106; // R.drawable .
																	// ib_face
	public static final int ib_keyboard = 0x7f020107; // R.drawable
																		// .
																		// ib_keyboard
	public static final int ic_360 = 0x7f020108; // R.drawable .
																// ic_360
	public static final int ic_about_new = 0x7f020109; // R.drawable
																			// .
																			// ic_about_new
	public static final int ic_about_new_zx = 0x7f02010a; // R.drawable
																				// .
																				// ic_about_new_zx
	public static final int ic_act_close = 0x7f02010b; // R.drawable
																			// .
																			// ic_act_close
	public static final int ic_act_show = 0x7f02010c; // R.drawable
																			// .
																			// ic_act_show
	public static final int ic_add_quanzi = 0x7f02010d; // R.drawable
																				// .
																				// ic_add_quanzi
	public static final int ic_adv_close = 0x7f02010e; // R.drawable
																			// .
																			// ic_adv_close
	public static final int ic_adv_title = 0x7f02010f; // R.drawable
																			// .
																			// ic_adv_title
	public static final int ic_analysis_future = 0x7f020110; // R
																					// .
																					// drawable
																					// .
																					// ic_analysis_future
	public static final int ic_analysis_history = 0x7f020111; // R
																					// .
																					// drawable
																					// .
																					// ic_analysis_history
	public static final int ic_analysis_jifen = 0x7f020112; // R
																				// .
																				// drawable
																				// .
																				// ic_analysis_jifen
	public static final int ic_analysis_match = 0x7f020113; // R
																				// .
																				// drawable
																				// .
																				// ic_analysis_match
	public static final int ic_analysis_pan = 0x7f020114; // R.drawable
																				// .
																				// ic_analysis_pan
	public static final int ic_analysis_power = 0x7f020115; // R
																					// .
																					// drawable
																					// .
																					// ic_analysis_power
	public static final int ic_analysis_tag_bg = 0x7f020116; // R
																					// .
																					// drawable
																					// .
																					// ic_analysis_tag_bg
	public static final int ic_animotion = 0x7f020117; // R.drawable
																			// .
																			// ic_animotion
	public static final int ic_arrow_down = 0x7f020118; // R.drawable
																			// .
																			// ic_arrow_down
	public static final int ic_arrow_left = 0x7f020119; // R.drawable
																			// .
																			// ic_arrow_left
	public static final int ic_arrow_r = 0x7f02011a; // R.drawable
																		// .
																		// ic_arrow_r
	public static final int ic_arrow_right_orange = 0x7f02011b; // R
																					// .
																					// drawable
																					// .
																					// ic_arrow_right_orange
	public static final int ic_attention = 0x7f02011c; // R.drawable
																			// .
																			// ic_attention
	public static final int ic_attention_no = 0x7f02011d; // R.drawable
																				// .
																				// ic_attention_no
	public static final int ic_attention_y = 0x7f02011e; // R.drawable
																				// .
																				// ic_attention_y
	public static final int ic_attention_yes = 0x7f02011f; // R
																				// .
																				// drawable
																				// .
																				// ic_attention_yes
	public static final int ic_back = 0x7f020120; // R.drawable .
																	// ic_back
	public static final int ic_baidushoufa = 0x7f020121; // R.drawable
																				// .
																				// ic_baidushoufa
	public static final int ic_ball = 0x7f020122; // R.drawable .
																	// ic_ball
	public static final int ic_bank_arrow = 0x7f020123; // R.drawable
																			// .
																			// ic_bank_arrow
	public static final int ic_bank_checked = 0x7f020124; // R.drawable
																				// .
																				// ic_bank_checked
	public static final int ic_bank_ensure = 0x7f020125; // R.drawable
																			// .
																			// ic_bank_ensure
	public static final int ic_bank_not_checked = 0x7f020126; // R
																					// .
																					// drawable
																					// .
																					// ic_bank_not_checked
	public static final int ic_bank_not_ensure = 0x7f020127; // R
																					// .
																					// drawable
																					// .
																					// ic_bank_not_ensure
	public static final int ic_banner_shade = 0x7f020128; // R.drawable
																				// .
																				// ic_banner_shade
	public static final int ic_barc = 0x7f020129; // R.drawable . ic_barc
	/**
	 * Takes the next index after ic_barc (0x7f020129 to 0x7f02012a, entry 298), because "ic_barc"
	 * sorts before "ic_big_download" on the fourth character, 'a' (0x61) before 'i' (0x69). A new
	 * name placed between them, such as ic_bb, would push this field and every later one up by
	 * one. That is why a single value here cannot be changed by hand without shifting all the
	 * values that follow it.
	 */
	public static final int ic_big_download = 0x7f02012a; // R.drawable
																				// .
																				// ic_big_download
	public static final int ic_blogger_agree = 0x7f02012b; // R.drawable
																				// .
																				// ic_blogger_agree
	public static final int ic_blogger_lv = 0x7f02012c; // R.drawable
																			// .
																			// ic_blogger_lv
	public static final int ic_blogger_not_agree = 0x7f02012d; // R
																					// .
																					// drawable
																					// .
																					// ic_blogger_not_agree
	public static final int ic_blue_change = 0x7f02012e; // R.drawable
																				// .
																				// ic_blue_change
	public static final int ic_btn_filter = 0x7f02012f; // R.drawable
																			// .
																			// ic_btn_filter
	public static final int ic_buy_diamond = 0x7f020130; // R.drawable
																				// .
																				// ic_buy_diamond
	public static final int ic_caiqiu_game = 0x7f020131; // R.drawable
																				// .
																				// ic_caiqiu_game
	public static final int ic_calendar = 0x7f020132; // R.drawable
																			// .
																			// ic_calendar
	public static final int ic_car = 0x7f020133; // R.drawable . ic_car
	/**
	 * Follows ic_car (0x7f020133) at 0x7f020134, because a name that is a full prefix of another
	 * sorts first: "ic_car" ends where "ic_card_share" goes on. The same rule puts ic_comment
	 * ahead of ic_comment1 and ic_comment2 further down, and shadow ahead of shadow_bottom.
	 */
	public static final int ic_card_share = 0x7f020134; // R.drawable
																			// .
																			// ic_card_share
	public static final int ic_category_left_edge = 0x7f020135; // R
																					// .
																					// drawable
																					// .
																					// ic_category_left_edge
	public static final int ic_category_right_edge = 0x7f020136; // R
																						// .
																						// drawable
																						// .
																						// ic_category_right_edge
	public static final int ic_change = 0x7f020137; // R.drawable .
																	// ic_change
	public static final int ic_chat_close = 0x7f020138; // R.drawable
																			// .
																			// ic_chat_close
	public static final int ic_chat_evaluate_normal = 0x7f020139; // R
																						// .
																						// drawable
																						// .
																						// ic_chat_evaluate_normal
	public static final int ic_chat_evaluate_pressed = 0x7f02013a; // R
																						// .
																						// drawable
																						// .
																						// ic_chat_evaluate_pressed
	public static final int ic_chat_image_normal = 0x7f02013b; // R
																					// .
																					// drawable
																					// .
																					// ic_chat_image_normal
	public static final int ic_chat_image_pressed = 0x7f02013c; // R
																					// .
																					// drawable
																					// .
																					// ic_chat_image_pressed
	public static final int ic_chat_quick_question_normal = 0x7f02013d; // R
																								// .
																								// drawable
																								// .
																								// ic_chat_quick_question_normal
	public static final int ic_chat_quick_question_pressed = 0x7f02013e; // R
																								// .
																								// drawable
																								// .
																								// ic_chat_quick_question_pressed
	public static final int ic_chat_recent_browse_normal = 0x7f02013f; // R
																							// .
																							// drawable
																							// .
																							// ic_chat_recent_browse_normal
	public static final int ic_chat_recent_browse_pressed = 0x7f020140; // R
																							// .
																							// drawable
																							// .
																							// ic_chat_recent_browse_pressed
	public static final int ic_chat_takephoto_normal = 0x7f020141; // R
																						// .
																						// drawable
																						// .
																						// ic_chat_takephoto_normal
	public static final int ic_chat_takephoto_pressed = 0x7f020142; // R
																						// .
																						// drawable
																						// .
																						// ic_chat_takephoto_pressed
	public static final int ic_check_league = 0x7f020143; // R.drawable
																				// .
																				// ic_check_league
	public static final int ic_check_n = 0x7f020144; // R.drawable .
																		// ic_check_n
	public static final int ic_check_setting_n = 0x7f020145; // R.drawable
																					// .
																					// ic_check_setting_n
	public static final int ic_check_setting_s = 0x7f020146; // R.drawable
																					// .
																					// ic_check_setting_s
	public static final int ic_chg_down = 0x7f020147; // R.drawable .
																			// ic_chg_down
	public static final int ic_chg_up = 0x7f020148; // R.drawable .
																		// ic_chg_up
	public static final int ic_choiceness = 0x7f020149; // R.drawable
																			// .
																			// ic_choiceness
	public static final int ic_choose_no = 0x7f02014a; // R.drawable .
																			// ic_choose_no
	public static final int ic_choose_yes = 0x7f02014b; // R.drawable
																			// .
																			// ic_choose_yes
	public static final int ic_circle_expert_recommend = 0x7f02014c; // R
																							// .
																							// drawable
																							// .
																							// ic_circle_expert_recommend
	public static final int ic_circle_hot_recommend = 0x7f02014d; // R
																					// .
																					// drawable
																					// .
																					// ic_circle_hot_recommend
	public static final int ic_clean_history = 0x7f02014e; // R.drawable
																					// .
																					// ic_clean_history
	public static final int ic_close = 0x7f02014f; // R.drawable .
																	// ic_close
	public static final int ic_close_jp = 0x7f020150; // R.drawable .
																		// ic_close_jp
	public static final int ic_coin = 0x7f020151; // R.drawable . ic_coin
	/**
	 * Starts a run of three at 0x7f020152, with ic_comment1 at 0x7f020153 and ic_comment2 at
	 * 0x7f020154, right after ic_coin (0x7f020151). "ic_coi" sorts before "ic_com" because 'i' is
	 * below 'm'. The bare name comes first because it is a prefix of the other two, and the digit
	 * suffixes then keep their order only because no ic_comment10 or similar name exists to sort
	 * between them.
	 */
	public static final int ic_comment = 0x7f020152; // R.drawable .
																		// ic_comment
	public static final int ic_comment1 = 0x7f020153; // R.drawable
																			// .
																			// ic_comment1
	public static final int ic_comment2 = 0x7f020154; // R.drawable
																			// .
																			// ic_comment2
	public static final int ic_config_back = 0x7f020155; // R.drawable
																				// .
																				// ic_config_back
	public static final int ic_config_right_arrow = 0x7f020156; // R
																						// .
																						// drawable
																						// .
																						// ic_config_right_arrow
	public static final int ic_content_n = 0x7f020157; // R.drawable .
																		// ic_content_n
	public static final int ic_content_s = 0x7f020158; // R.drawable .
																		// ic_content_s
	public static final int ic_control_up = 0x7f020159; // R.drawable
																			// .
																			// ic_control_up
	public static final int ic_cursor = 0x7f02015a; // R.drawable .
																		// ic_cursor
	public static final int ic_customer = 0x7f02015b; // R.drawable
																			// .
																			// ic_customer
	public static final int ic_default_duihui = 0x7f02015c; // R.drawable
																				// .
																				// ic_default_duihui
	public static final int ic_default_logo = 0x7f02015d; // R.drawable
																				// .
																				// ic_default_logo
	public static final int ic_default_quanzi = 0x7f02015e; // R.drawable
																				// .
																				// ic_default_quanzi
	public static final int ic_des = 0x7f02015f; // R.drawable . ic_des
	/**
	 * Gets 0x7f020160 (entry 352) right after ic_des at 0x7f02015f. The two names first differ at
	 * their sixth character, where 's' (0x73) sorts before 't' (0x74). ic_detail_menu_close then
	 * follows at 0x7f020161, since it extends this name.
	 */
	public static final int ic_detail_menu = 0x7f020160; // R.drawable
																			// .
																			// ic_detail_menu
	public static final int ic_detail_menu_close = 0x7f020161; // R
																					// .
																					// drawable
																					// .
																					// ic_detail_menu_close
	public static final int ic_dialog_diamend = 0x7f020162; // R.drawable
																				// .
																				// ic_dialog_diamend
	public static final int ic_diamend_recharge = 0x7f020163; // R
																				// .
																				// drawable
																				// .
																				// ic_diamend_recharge
	public static final int ic_diamond = 0x7f020164; // R.drawable .
																		// ic_diamond
	public static final int ic_dian = 0x7f020165; // R.drawable . ic_dian
	/**
	 * Sits between ic_dian (0x7f020165) and ic_dianqiu (0x7f020167) at 0x7f020166. The underscore
	 * (0x5F) sorts before every lowercase letter, so "ic_dian_orange" comes ahead of "ic_dianqiu"
	 * even though both extend "ic_dian". A comparison that ignores underscores or letter case
	 * would produce a different order and different indices.
	 */
	public static final int ic_dian_orange = 0x7f020166; // R.drawable
																				// .
																				// ic_dian_orange
	public static final int ic_dianqiu = 0x7f020167; // R.drawable .
																			// ic_dianqiu
	public static final int ic_dotted_line = 0x7f020168; // R.drawable
																				// .
																				// ic_dotted_line
	public static final int ic_down = 0x7f020169; // R.drawable . ic_down
	/**
	 * Forms a run with ic_down at 0x7f020169 and ic_down_false at 0x7f02016b, taking the middle
	 * value 0x7f02016a because 'a' sorts before 'f' after the shared "ic_down_". The parallel run
	 * ic_up, ic_up_arrow and ic_up_false lies at 0x7f020273 to 0x7f020275. The gap between the two
	 * runs, 0x10a (266), comes only from the names that sort between them, so neither run's values
	 * can be worked out from the other's.
	 */
	public static final int ic_down_arrow = 0x7f02016a; // R.drawable .
																			// ic_down_arrow
	public static final int ic_down_false = 0x7f02016b; // R.drawable
																			// .
																			// ic_down_false
	public static final int ic_edit_plus = 0x7f02016c; // R.drawable .
																			// ic_edit_plus
	public static final int ic_edit_rec = 0x7f02016d; // R.drawable .
																		// ic_edit_rec
	public static final int ic_edit_recom = 0x7f02016e; // R.drawable
																			// .
																			// ic_edit_recom
	public static final int ic_edit_recommend = 0x7f02016f; // R.drawable
																					// .
																					// ic_edit_recommend
	public static final int ic_empty_attention = 0x7f020170; // R.drawable
																						// .
																						// ic_empty_attention
	public static final int ic_empty_history = 0x7f020171; // R.drawable
																					// .
																					// ic_empty_history
	public static final int ic_empty_msg = 0x7f020172; // R.drawable
																			// .
																			// ic_empty_msg
	public static final int ic_ensure = 0x7f020173; // R.drawable . ic_ensure
	/**
	 * Follows ic_ensure (0x7f020173) at 0x7f020174, because "ic_en" sorts before "ic_eu" ('n' is
	 * 0x6E, 'u' is 0x75). ic_event_arrow comes next at 0x7f020175 because 'u' sorts before 'v'.
	 */
	public static final int ic_europe_and = 0x7f020174; // R.drawable .
																				// ic_europe_and
	public static final int ic_event_arrow = 0x7f020175; // R.drawable
																				// .
																				// ic_event_arrow
	public static final int ic_expert_share = 0x7f020176; // R.drawable
																				// .
																				// ic_expert_share
	public static final int ic_favorite = 0x7f020177; // R.drawable
																		// .
																		// ic_favorite
	public static final int ic_feedback_add_image = 0x7f020178; // R.drawable
																						// .
																						// ic_feedback_add_image
	public static final int ic_feedback_del_image = 0x7f020179; // R.drawable
																						// .
																						// ic_feedback_del_image
	public static final int ic_filter_shadow = 0x7f02017a; // R.drawable
																				// .
																				// ic_filter_shadow
	public static final int ic_fitter = 0x7f02017b; // R.drawable .
																		// ic_fitter
	public static final int ic_fliter_top = 0x7f02017c; // R.drawable
																			// .
																			// ic_fliter_top
	public static final int ic_free = 0x7f02017d; // R.drawable .
																	// ic_free
	public static final int ic_go = 0x7f02017e; // R.drawable . ic_go
	/**
	 * Takes 0x7f02017f right after ic_go (0x7f02017e), which is a prefix of it. ic_grade_bg
	 * follows at 0x7f020180 because 'o' sorts before 'r' at the fifth character. Three consecutive
	 * entries therefore share the "ic_g" start, with the shortest name first.
	 */
	public static final int ic_gold = 0x7f02017f; // R.drawable .
																	// ic_gold
	public static final int ic_grade_bg = 0x7f020180; // R.drawable .
																			// ic_grade_bg
	public static final int ic_green_tick = 0x7f020181; // R.drawable
																				// .
																				// ic_green_tick
	public static final int ic_guanzhu = 0x7f020182; // R.drawable .
																			// ic_guanzhu
	public static final int ic_guid_jump = 0x7f020183; // R.drawable
																			// .
																			// ic_guid_jump
	public static final int ic_hide = 0x7f020184; // R.drawable . ic_hide
	/**
	 * Lies at 0x7f020185, one past ic_hide (0x7f020184). The two names first differ at their sixth
	 * character, where 'd' sorts before 't'.
	 */
	public static final int ic_hit = 0x7f020185; // R.drawable . ic_hit
	/**
	 * Opens the long ic_home_ block at 0x7f020186. The digit '1' (0x31) sorts before both '7' and
	 * every letter, so this name comes before ic_home_7day (0x7f020187) and ic_home_act_close
	 * (0x7f020188). Digits that lead a suffix therefore push those names ahead of lettered ones
	 * that share the prefix.
	 */
	public static final int ic_home_1 = 0x7f020186; // R.drawable .
																	// ic_home_1
	public static final int ic_home_7day = 0x7f020187; // R.drawable
																		// .
																		// ic_home_7day
	public static final int ic_home_act_close = 0x7f020188; // R.drawable
																				// .
																				// ic_home_act_close
	public static final int ic_home_arrow = 0x7f020189; // R.drawable
																			// .
																			// ic_home_arrow
	public static final int ic_home_down_arrow = 0x7f02018a; // R.drawable
																					// .
																					// ic_home_down_arrow
	public static final int ic_home_gift = 0x7f02018b; // R.drawable
																			// .
																			// ic_home_gift
	public static final int ic_home_guess = 0x7f02018c; // R.drawable
																			// .
																			// ic_home_guess
	public static final int ic_home_hot_user = 0x7f02018d; // R.drawable
																				// .
																				// ic_home_hot_user
	public static final int ic_home_jc = 0x7f02018e; // R.drawable .
																		// ic_home_jc
	public static final int ic_home_jcjp = 0x7f02018f; // R.drawable
																			// .
																			// ic_home_jcjp
	public static final int ic_home_jcmj = 0x7f020190; // R.drawable
																			// .
																			// ic_home_jcmj
	public static final int ic_home_money = 0x7f020191; // R.drawable
																			// .
																			// ic_home_money
	public static final int ic_home_money_bg = 0x7f020192; // R.drawable
																				// .
																				// ic_home_money_bg
	public static final int ic_home_more = 0x7f020193; // R.drawable
																			// .
																			// ic_home_more
	public static final int ic_home_msg = 0x7f020194; // R.drawable .
																		// ic_home_msg
	public static final int ic_home_new_7day = 0x7f020195; // R.drawable
																				// .
																				// ic_home_new_7day
	public static final int ic_home_new_cqdt = 0x7f020196; // R.drawable
																				// .
																				// ic_home_new_cqdt
	public static final int ic_home_new_jcjp = 0x7f020197; // R.drawable
																				// .
																				// ic_home_new_jcjp
	public static final int ic_home_new_jp = 0x7f020198; // R.drawable
																			// .
																			// ic_home_new_jp
	public static final int ic_home_new_mtmj = 0x7f020199; // R.drawable
																				// .
																				// ic_home_new_mtmj
	public static final int ic_home_new_pk = 0x7f02019a; // R.drawable
																			// .
																			// ic_home_new_pk
	public static final int ic_home_new_tjsc = 0x7f02019b; // R.drawable
																				// .
																				// ic_home_new_tjsc
	public static final int ic_home_new_ylc = 0x7f02019c; // R.drawable
																			// .
																			// ic_home_new_ylc
	public static final int ic_home_new_yptj = 0x7f02019d; // R.drawable
																				// .
																				// ic_home_new_yptj
	public static final int ic_home_no_favorite = 0x7f02019e; // R.drawable
																					// .
																					// ic_home_no_favorite
	public static final int ic_home_page_right = 0x7f02019f; // R.drawable
																					// .
																					// ic_home_page_right
	public static final int ic_home_pj = 0x7f0201a0; // R.drawable
																			// .
																			// ic_home_pj
	public static final int ic_home_pjtj = 0x7f0201a1; // R.drawable
																			// .
																			// ic_home_pjtj
	public static final int ic_home_red = 0x7f0201a2; // R.drawable
																			// .
																			// ic_home_red
	public static final int ic_home_red_2 = 0x7f0201a3; // R.drawable
																			// .
																			// ic_home_red_2
	public static final int ic_home_right_arrow = 0x7f0201a4; // R.drawable
																					// .
																					// ic_home_right_arrow
	public static final int ic_home_score = 0x7f0201a5; // R.drawable
																			// .
																			// ic_home_score
	public static final int ic_home_search = 0x7f0201a6; // R.drawable
																			// .
																			// ic_home_search
	public static final int ic_home_time = 0x7f0201a7; // R.drawable
																		// .
																		// ic_home_time
	public static final int ic_home_titlebar = 0x7f0201a8; // R.drawable
																				// .
																				// ic_home_titlebar
	public static final int ic_home_update_blue = 0x7f0201a9; // R.drawable
																					// .
																					// ic_home_update_blue
	public static final int ic_home_update_delete = 0x7f0201aa; // R.drawable
																						// .
																						// ic_home_update_delete
	public static final int ic_home_update_refresh = 0x7f0201ab; // R.drawable
																						// .
																						// ic_home_update_refresh
	public static final int ic_home_update_top = 0x7f0201ac; // R.drawable
																				// .
																				// ic_home_update_top
	public static final int ic_home_user_more = 0x7f0201ad; // R.drawable
																				// .
																				// ic_home_user_more
	public static final int ic_home_white = 0x7f0201ae; // R.drawable
																			// .
																			// ic_home_white
	public static final int ic_home_yjcq = 0x7f0201af; // R.drawable
																			// .
																			// ic_home_yjcq
	public static final int ic_home_yp = 0x7f0201b0; // R.drawable
																		// .
																		// ic_home_yp
	public static final int ic_home_yptj = 0x7f0201b1; // R.drawable
																			// .
																			// ic_home_yptj
	public static final int ic_hongpai = 0x7f0201b2; // R.drawable .
																		// ic_hongpai
	public static final int ic_horn = 0x7f0201b3; // R.drawable .
																	// ic_horn
	public static final int ic_hot_match = 0x7f0201b4; // R.drawable .
																			// ic_hot_match
	public static final int ic_huangpai = 0x7f0201b5; // R.drawable .
																			// ic_huangpai
	public static final int ic_huanren = 0x7f0201b6; // R.drawable .
																		// ic_huanren
	public static final int ic_human = 0x7f0201b7; // R.drawable .
																	// ic_human
	public static final int ic_idcard_f = 0x7f0201b8; // R.drawable .
																		// ic_idcard_f
	public static final int ic_idcard_s = 0x7f0201b9; // R.drawable .
																		// ic_idcard_s
	public static final int ic_idcard_z = 0x7f0201ba; // R.drawable .
																		// ic_idcard_z
	public static final int ic_idea_feedback = 0x7f0201bb; // R.drawable
																				// .
																				// ic_idea_feedback
	public static final int ic_img_error = 0x7f0201bc; // R.drawable
																		// .
																		// ic_img_error
	public static final int ic_index_logo = 0x7f0201bd; // R.drawable
																			// .
																			// ic_index_logo
	public static final int ic_index_logo_ay = 0x7f0201be; // R.drawable
																				// .
																				// ic_index_logo_ay
	public static final int ic_index_logo_info = 0x7f0201bf; // R.drawable
																				// .
																				// ic_index_logo_info
	public static final int ic_inplay = 0x7f0201c0; // R.drawable .
																		// ic_inplay
	public static final int ic_jcjp = 0x7f0201c1; // R.drawable .
																	// ic_jcjp
	public static final int ic_jiaobiao_gray = 0x7f0201c2; // R.drawable
																				// .
																				// ic_jiaobiao_gray
	public static final int ic_jiaobiao_red = 0x7f0201c3; // R.drawable
																				// .
																				// ic_jiaobiao_red
	public static final int ic_jiaoqiu = 0x7f0201c4; // R.drawable .
																			// ic_jiaoqiu
	public static final int ic_jiepan = 0x7f0201c5; // R.drawable .
																		// ic_jiepan
	public static final int ic_jiepan_duihui_bg = 0x7f0201c6; // R.drawable
																					// .
																					// ic_jiepan_duihui_bg
	public static final int ic_jiepan_jingxuan = 0x7f0201c7; // R.drawable
																					// .
																					// ic_jiepan_jingxuan
	public static final int ic_jiepan_top = 0x7f0201c8; // R.drawable
																			// .
																			// ic_jiepan_top
	public static final int ic_jinbi_show = 0x7f0201c9; // R.drawable
																			// .
																			// ic_jinbi_show
	public static final int ic_jinpai = 0x7f0201ca; // R.drawable .
																		// ic_jinpai
	public static final int ic_jinqiu = 0x7f0201cb; // R.drawable .
																		// ic_jinqiu
	public static final int ic_jinrihuati = 0x7f0201cc; // R.drawable .
																			// ic_jinrihuati
	public static final int ic_launcher = 0x7f0201cd; // R.drawable
																		// .
																		// ic_launcher
	public static final int ic_launcher_aiyin = 0x7f0201ce; // R.drawable
																				// .
																				// ic_launcher_aiyin
	public static final int ic_launcher_info = 0x7f0201cf; // R.drawable
																				// .
																				// ic_launcher_info
	public static final int ic_launcher_public = 0x7f0201d0; // R
																					// .
																					// drawable
																					// .
																					// ic_launcher_public
	public static final int ic_launcher_rc = 0x7f0201d1; // R.drawable
																			// .
																			// ic_launcher_rc
	public static final int ic_launcher_test = 0x7f0201d2; // R.drawable
																				// .
																				// ic_launcher_test
	public static final int ic_league_bg_n = 0x7f0201d3; // R.drawable
																				// .
																				// ic_league_bg_n
	public static final int ic_league_bg_s = 0x7f0201d4; // R.drawable
																				// .
																				// ic_league_bg_s
	public static final int ic_left_date = 0x7f0201d5; // R.drawable
																			// .
																			// ic_left_date
	public static final int ic_left_n = 0x7f0201d6; // R.drawable .
																	// ic_left_n
	public static final int ic_left_s = 0x7f0201d7; // R.drawable .
																	// ic_left_s
	public static final int ic_lianghuang = 0x7f0201d8; // R.drawable
																			// .
																			// ic_lianghuang
	public static final int ic_liaoqiu_default_ = 0x7f0201d9; // R.drawable
																					// .
																					// ic_liaoqiu_default_
	public static final int ic_liaoqiu_log = 0x7f0201da; // R.drawable
																				// .
																				// ic_liaoqiu_log
	public static final int ic_liaoqiu_recom = 0x7f0201db; // R.drawable
																					// .
																					// ic_liaoqiu_recom
	public static final int ic_liaoqiu_shaidan = 0x7f0201dc; // R.drawable
																					// .
																					// ic_liaoqiu_shaidan
	public static final int ic_liaoqiu_x = 0x7f0201dd; // R.drawable .
																		// ic_liaoqiu_x
	public static final int ic_liv = 0x7f0201de; // R.drawable . ic_liv
	/**
	 * Gets 0x7f0201df after ic_liv (0x7f0201de), since "ic_li" sorts before "ic_lo". It is
	 * followed directly by ic_load_image at 0x7f0201e0. "ic_load_d" sorts before "ic_load_i", so
	 * the longer name comes first here: order depends on the first character that differs, not on
	 * length.
	 */
	public static final int ic_load_down_image = 0x7f0201df; // R.drawable
																					// .
																					// ic_load_down_image
	public static final int ic_load_image = 0x7f0201e0; // R.drawable
																			// .
																			// ic_load_image
	public static final int ic_lock_n = 0x7f0201e1; // R.drawable .
																	// ic_lock_n
	public static final int ic_lock_y = 0x7f0201e2; // R.drawable .
																	// ic_lock_y
	public static final int ic_login_baidu = 0x7f0201e3; // R.drawable
																				// .
																				// ic_login_baidu
	public static final int ic_login_phone = 0x7f0201e4; // R.drawable
																				// .
																				// ic_login_phone
	public static final int ic_login_qq = 0x7f0201e5; // R.drawable
																			// .
																			// ic_login_qq
	public static final int ic_login_sina = 0x7f0201e6; // R.drawable
																			// .
																			// ic_login_sina
	public static final int ic_login_wx = 0x7f0201e7; // R.drawable
																			// .
																			// ic_login_wx
	public static final int ic_logo = 0x7f0201e8; // R.drawable .
																	// ic_logo
	public static final int ic_logo_new = 0x7f0201e9; // R.drawable
																		// .
																		// ic_logo_new
	public static final int ic_look = 0x7f0201ea; // R.drawable .
																	// ic_look
	public static final int ic_lose = 0x7f0201eb; // R.drawable .
																	// ic_lose
	public static final int ic_lose_half = 0x7f0201ec; // R.drawable
																			// .
																			// ic_lose_half
	public static final int ic_main_jp = 0x7f0201ed; // R.drawable .
																		// ic_main_jp
	public static final int ic_main_left = 0x7f0201ee; // R.drawable .
																			// ic_main_left
	public static final int ic_match_config_gou = 0x7f0201ef; // R.drawable
																					// .
																					// ic_match_config_gou
	public static final int ic_match_date_s = 0x7f0201f0; // R.drawable
																				// .
																				// ic_match_date_s
	public static final int ic_match_filter = 0x7f0201f1; // R.drawable
																				// .
																				// ic_match_filter
	public static final int ic_match_filter_y = 0x7f0201f2; // R.drawable
																					// .
																					// ic_match_filter_y
	public static final int ic_match_history_cancle = 0x7f0201f3; // R
																						// .
																						// drawable
																						// .
																						// ic_match_history_cancle
	public static final int ic_match_jingxuan = 0x7f0201f4; // R.drawable
																				// .
																				// ic_match_jingxuan
	public static final int ic_match_msg = 0x7f0201f5; // R.drawable
																			// .
																			// ic_match_msg
	public static final int ic_match_odds_right_arrow = 0x7f0201f6; // R
																						// .
																						// drawable
																						// .
																						// ic_match_odds_right_arrow
	public static final int ic_match_recom_baiyingjiepan = 0x7f0201f7; // R
																						// .
																						// drawable
																						// .
																						// ic_match_recom_baiyingjiepan
	public static final int ic_match_recommend = 0x7f0201f8; // R
																					// .
																					// drawable
																					// .
																					// ic_match_recommend
	public static final int ic_match_recommend_detail_long_head = 0x7f0201f9; // R
																									// .
																									// drawable
																									// .
																									// ic_match_recommend_detail_long_head
	public static final int ic_match_recommend_detail_shadow = 0x7f0201fa; // R
																									// .
																									// drawable
																									// .
																									// ic_match_recommend_detail_shadow
	public static final int ic_match_recommend_detail_share = 0x7f0201fb; // R
																									// .
																									// drawable
																									// .
																									// ic_match_recommend_detail_share
	public static final int ic_match_recommend_detail_short_head = 0x7f0201fc; // R
																										// .
																										// drawable
																										// .
																										// ic_match_recommend_detail_short_head
	public static final int ic_match_recommend_detail_top = 0x7f0201fd; // R
																								// .
																								// drawable
																								// .
																								// ic_match_recommend_detail_top
	public static final int ic_match_setting = 0x7f0201fe; // R.drawable
																				// .
																				// ic_match_setting
	public static final int ic_match_setting_y = 0x7f0201ff; // R.drawable
																					// .
																					// ic_match_setting_y
	public static final int ic_match_time = 0x7f020200; // R.drawable
																			// .
																			// ic_match_time
	public static final int ic_msg_del = 0x7f020201; // R.drawable .
																		// ic_msg_del
	public static final int ic_msg_n = 0x7f020202; // R.drawable . ic_msg_n
	/**
	 * Paired with ic_msg_n, one index lower at 0x7f020202. The _n and _y endings differ only in
	 * their last character, and 'n' sorts before 'y', so each such pair in the table sits on
	 * adjacent values as long as no other name sorts between them.
	 */
	public static final int ic_msg_y = 0x7f020203; // R.drawable . ic_msg_y
	/**
	 * Follows ic_msg_y (0x7f020203) at 0x7f020204, because at the fifth character 's' (0x73) sorts
	 * before 'y' (0x79). Names starting "ic_my" therefore land after every name starting "ic_ms".
	 */
	public static final int ic_my_atten = 0x7f020204; // R.drawable .
																			// ic_my_atten
	public static final int ic_my_rec = 0x7f020205; // R.drawable .
																		// ic_my_rec
	public static final int ic_my_recomend = 0x7f020206; // R.drawable
																				// .
																				// ic_my_recomend
	public static final int ic_n_attention = 0x7f020207; // R.drawable
																				// .
																				// ic_n_attention
	public static final int ic_new_recom_check = 0x7f020208; // R.drawable
																					// .
																					// ic_new_recom_check
	public static final int ic_new_recommend_down = 0x7f020209; // R.drawable
																						// .
																						// ic_new_recommend_down
	public static final int ic_new_recommend_up = 0x7f02020a; // R.drawable
																					// .
																					// ic_new_recommend_up
	public static final int ic_new_shopping = 0x7f02020b; // R.drawable
																				// .
																				// ic_new_shopping
	public static final int ic_new_shopping2 = 0x7f02020c; // R.drawable
																				// .
																				// ic_new_shopping2
	public static final int ic_new_topic = 0x7f02020d; // R.drawable
																			// .
																			// ic_new_topic
	public static final int ic_newswitch_off = 0x7f02020e; // R.drawable
																				// .
																				// ic_newswitch_off
	public static final int ic_newswitch_on = 0x7f02020f; // R.drawable
																				// .
																				// ic_newswitch_on
	public static final int ic_no_data = 0x7f020210; // R.drawable .
																		// ic_no_data
	public static final int ic_no_hit = 0x7f020211; // R.drawable .
																		// ic_no_hit
	public static final int ic_no_praise = 0x7f020212; // R.drawable .
																			// ic_no_praise
	public static final int ic_no_tv = 0x7f020213; // R.drawable .
																	// ic_no_tv
	public static final int ic_not_ensure = 0x7f020214; // R.drawable
																			// .
																			// ic_not_ensure
	public static final int ic_not_favorite = 0x7f020215; // R.drawable
																				// .
																				// ic_not_favorite
	public static final int ic_not_favorite2 = 0x7f020216; // R.drawable
																				// .
																				// ic_not_favorite2
	public static final int ic_not_line = 0x7f020217; // R.drawable .
																		// ic_not_line
	public static final int ic_nullity = 0x7f020218; // R.drawable .
																		// ic_nullity
	public static final int ic_odds_football = 0x7f020219; // R.drawable
																				// .
																				// ic_odds_football
	public static final int ic_open_jp = 0x7f02021a; // R.drawable .
																		// ic_open_jp
	public static final int ic_orange_arrow = 0x7f02021b; // R.drawable
																				// .
																				// ic_orange_arrow
	public static final int ic_orange_point = 0x7f02021c; // R.drawable
																				// .
																				// ic_orange_point
	public static final int ic_pay_success = 0x7f02021d; // R.drawable
																			// .
																			// ic_pay_success
	public static final int ic_phone_n = 0x7f02021e; // R.drawable .
																		// ic_phone_n
	public static final int ic_phone_y = 0x7f02021f; // R.drawable .
																		// ic_phone_y
	public static final int ic_photo_checked = 0x7f020220; // R.drawable
																				// .
																				// ic_photo_checked
	public static final int ic_pjtj = 0x7f020221; // R.drawable .
																	// ic_pjtj
	public static final int ic_point_n = 0x7f020222; // R.drawable .
																		// ic_point_n
	public static final int ic_point_selected = 0x7f020223; // R.drawable
																				// .
																				// ic_point_selected
	public static final int ic_praise = 0x7f020224; // R.drawable .
																		// ic_praise
	public static final int ic_pressed_no = 0x7f020225; // R.drawable
																			// .
																			// ic_pressed_no
	public static final int ic_pressed_yes = 0x7f020226; // R.drawable
																			// .
																			// ic_pressed_yes
	public static final int ic_publish_n = 0x7f020227; // R.drawable
																			// .
																			// ic_publish_n
	public static final int ic_publish_y = 0x7f020228; // R.drawable
																			// .
																			// ic_publish_y
	public static final int ic_quanzi_read = 0x7f020229; // R.drawable
																				// .
																				// ic_quanzi_read
	public static final int ic_rank = 0x7f02022a; // R.drawable .
																	// ic_rank
	public static final int ic_rate_n = 0x7f02022b; // R.drawable .
																		// ic_rate_n
	public static final int ic_rate_s = 0x7f02022c; // R.drawable .
																		// ic_rate_s
	public static final int ic_read = 0x7f02022d; // R.drawable . ic_read
	/**
	 * Takes 0x7f02022e after ic_read (0x7f02022d), as "ic_rea" sorts before "ic_rec". It then
	 * opens a group that runs through ic_rec_share at 0x7f020234. ic_recharge_alipay comes after
	 * that group because the underscore in "ic_rec_" sorts before the 'h' in "ic_rech".
	 */
	public static final int ic_rec_act = 0x7f02022e; // R.drawable .
																		// ic_rec_act
	public static final int ic_rec_guid1 = 0x7f02022f; // R.drawable
																			// .
																			// ic_rec_guid1
	public static final int ic_rec_guid2 = 0x7f020230; // R.drawable
																			// .
																			// ic_rec_guid2
	public static final int ic_rec_guid3 = 0x7f020231; // R.drawable
																			// .
																			// ic_rec_guid3
	public static final int ic_rec_right_arrow = 0x7f020232; // R.drawable
																					// .
																					// ic_rec_right_arrow
	public static final int ic_rec_search = 0x7f020233; // R.drawable
																			// .
																			// ic_rec_search
	public static final int ic_rec_share = 0x7f020234; // R.drawable
																			// .
																			// ic_rec_share
	public static final int ic_recharge_alipay = 0x7f020235; // R.drawable
																					// .
																					// ic_recharge_alipay
	public static final int ic_recharge_unionpay = 0x7f020236; // R.drawable
																						// .
																						// ic_recharge_unionpay
	public static final int ic_recharge_wx = 0x7f020237; // R.drawable
																			// .
																			// ic_recharge_wx
	public static final int ic_recom_down = 0x7f020238; // R.drawable
																			// .
																			// ic_recom_down
	public static final int ic_recom_service = 0x7f020239; // R.drawable
																				// .
																				// ic_recom_service
	public static final int ic_recom_up = 0x7f02023a; // R.drawable .
																		// ic_recom_up
	public static final int ic_recommend = 0x7f02023b; // R.drawable
																			// .
																			// ic_recommend
	public static final int ic_recommend_cloud = 0x7f02023c; // R.drawable
																					// .
																					// ic_recommend_cloud
	public static final int ic_recommend_data = 0x7f02023d; // R.drawable
																					// .
																					// ic_recommend_data
	public static final int ic_recommend_edit = 0x7f02023e; // R.drawable
																					// .
																					// ic_recommend_edit
	public static final int ic_recommend_head = 0x7f02023f; // R.drawable
																					// .
																					// ic_recommend_head
	public static final int ic_recommend_head_no = 0x7f020240; // R.drawable
																						// .
																						// ic_recommend_head_no
	public static final int ic_recommend_money = 0x7f020241; // R.drawable
																					// .
																					// ic_recommend_money
	public static final int ic_recommend_percent = 0x7f020242; // R.drawable
																						// .
																						// ic_recommend_percent
	public static final int ic_recommend_rule = 0x7f020243; // R.drawable
																					// .
																					// ic_recommend_rule
	public static final int ic_recommend_sun = 0x7f020244; // R.drawable
																				// .
																				// ic_recommend_sun
	public static final int ic_red_money = 0x7f020245; // R.drawable
																			// .
																			// ic_red_money
	public static final int ic_register_ok = 0x7f020246; // R.drawable
																			// .
																			// ic_register_ok
	public static final int ic_result_hit = 0x7f020247; // R.drawable
																			// .
																			// ic_result_hit
	public static final int ic_result_zoushui = 0x7f020248; // R.drawable
																					// .
																					// ic_result_zoushui
	public static final int ic_right_date = 0x7f020249; // R.drawable
																			// .
																			// ic_right_date
	public static final int ic_right_n = 0x7f02024a; // R.drawable .
																		// ic_right_n
	public static final int ic_right_s = 0x7f02024b; // R.drawable .
																		// ic_right_s
	public static final int ic_rule = 0x7f02024c; // R.drawable . ic_rule
	/**
	 * Follows ic_rule (0x7f02024c), the last of the "ic_r" names, at 0x7f02024d. It begins the
	 * "ic_s" names, which run up to ic_switch_on at 0x7f020263.
	 */
	public static final int ic_sample_figure = 0x7f02024d; // R.drawable
																				// .
																				// ic_sample_figure
	public static final int ic_search = 0x7f02024e; // R.drawable .
																		// ic_search
	public static final int ic_select_down = 0x7f02024f; // R.drawable
																				// .
																				// ic_select_down
	public static final int ic_select_up = 0x7f020250; // R.drawable .
																			// ic_select_up
	public static final int ic_setting = 0x7f020251; // R.drawable .
																		// ic_setting
	public static final int ic_shadow = 0x7f020252; // R.drawable .
																		// ic_shadow
	public static final int ic_share_copylink = 0x7f020253; // R.drawable
																					// .
																					// ic_share_copylink
	public static final int ic_share_friends = 0x7f020254; // R.drawable
																					// .
																					// ic_share_friends
	public static final int ic_share_liaoqiu_n = 0x7f020255; // R.drawable
																					// .
																					// ic_share_liaoqiu_n
	public static final int ic_share_liaoqiu_y = 0x7f020256; // R.drawable
																					// .
																					// ic_share_liaoqiu_y
	public static final int ic_share_qq = 0x7f020257; // R.drawable
																			// .
																			// ic_share_qq
	public static final int ic_share_sina = 0x7f020258; // R.drawable
																			// .
																			// ic_share_sina
	public static final int ic_share_success = 0x7f020259; // R.drawable
																				// .
																				// ic_share_success
	public static final int ic_share_title = 0x7f02025a; // R.drawable
																			// .
																			// ic_share_title
	public static final int ic_share_wx = 0x7f02025b; // R.drawable .
																		// ic_share_wx
	public static final int ic_shizhan = 0x7f02025c; // R.drawable .
																		// ic_shizhan
	public static final int ic_show_free = 0x7f02025d; // R.drawable
																			// .
																			// ic_show_free
	public static final int ic_show_price = 0x7f02025e; // R.drawable
																			// .
																			// ic_show_price
	public static final int ic_smg_title_bg = 0x7f02025f; // R.drawable
																				// .
																				// ic_smg_title_bg
	public static final int ic_sougou = 0x7f020260; // R.drawable .
																		// ic_sougou
	public static final int ic_state = 0x7f020261; // R.drawable .
																	// ic_state
	public static final int ic_switch_off = 0x7f020262; // R.drawable
																			// .
																			// ic_switch_off
	public static final int ic_switch_on = 0x7f020263; // R.drawable .
																		// ic_switch_on
	public static final int ic_t = 0x7f020264; // R.drawable . ic_t
	/**
	 * Sits at 0x7f020265, right after the one-letter-suffix ic_t at 0x7f020264. A name that is a
	 * prefix of every "ic_t..." name sorts ahead of all of them.
	 */
	public static final int ic_taobao = 0x7f020265; // R.drawable .
																		// ic_taobao
	public static final int ic_tendency_top = 0x7f020266; // R.drawable
																			// .
																			// ic_tendency_top
	public static final int ic_tidian_off = 0x7f020267; // R.drawable
																			// .
																			// ic_tidian_off
	public static final int ic_tidian_on = 0x7f020268; // R.drawable
																			// .
																			// ic_tidian_on
	public static final int ic_titlebar = 0x7f020269; // R.drawable
																			// .
																			// ic_titlebar
	public static final int ic_triangle = 0x7f02026a; // R.drawable
																			// .
																			// ic_triangle
	public static final int ic_trumpet = 0x7f02026b; // R.drawable
																			// .
																			// ic_trumpet
	public static final int ic_trumpet2 = 0x7f02026c; // R.drawable
																			// .
																			// ic_trumpet2
	public static final int ic_try_me_discount = 0x7f02026d; // R.drawable
																				// .
																				// ic_try_me_discount
	public static final int ic_tv = 0x7f02026e; // R.drawable . ic_tv
	/**
	 * Lies at 0x7f02026f after ic_tv (0x7f02026e), since 'v' sorts before 'x' at the fifth
	 * character. Both ic_tv and ic_txt_hide hold distinct values even though they share the "ic_t"
	 * start, so each must be referenced by its own field.
	 */
	public static final int ic_txt_delete_roundness = 0x7f02026f; // R
																						// .
																						// drawable
																						// .
																						// ic_txt_delete_roundness
	public static final int ic_txt_hide = 0x7f020270; // R.drawable
																		// .
																		// ic_txt_hide
	public static final int ic_txt_show = 0x7f020271; // R.drawable
																		// .
																		// ic_txt_show
	public static final int ic_unable_forecast = 0x7f020272; // R.drawable
																				// .
																				// ic_unable_forecast
	public static final int ic_up = 0x7f020273; // R.drawable . ic_up
	/**
	 * Middle of the ic_up trio (0x7f020273 to 0x7f020275), matching the ic_down trio's shape of
	 * bare name, then _arrow, then _false. As with ic_down_arrow, 'a' sorts before 'f', which
	 * fixes this field one above ic_up and one below ic_up_false.
	 */
	public static final int ic_up_arrow = 0x7f020274; // R.drawable .
																		// ic_up_arrow
	public static final int ic_up_false = 0x7f020275; // R.drawable .
																		// ic_up_false
	public static final int ic_user_attention = 0x7f020276; // R.drawable
																				// .
																				// ic_user_attention
	public static final int ic_user_bank = 0x7f020277; // R.drawable
																			// .
																			// ic_user_bank
	public static final int ic_user_close = 0x7f020278; // R.drawable
																			// .
																			// ic_user_close
	public static final int ic_user_edit = 0x7f020279; // R.drawable
																			// .
																			// ic_user_edit
	public static final int ic_user_month = 0x7f02027a; // R.drawable
																			// .
																			// ic_user_month
	public static final int ic_user_not_attention = 0x7f02027b; // R.drawable
																					// .
																					// ic_user_not_attention
	public static final int ic_user_protrait = 0x7f02027c; // R.drawable
																				// .
																				// ic_user_protrait
	public static final int ic_user_protrait_no = 0x7f02027d; // R.drawable
																					// .
																					// ic_user_protrait_no
	public static final int ic_user_recommend = 0x7f02027e; // R.drawable
																					// .
																					// ic_user_recommend
	public static final int ic_user_song = 0x7f02027f; // R.drawable
																			// .
																			// ic_user_song
	public static final int ic_user_week = 0x7f020280; // R.drawable
																			// .
																			// ic_user_week
	public static final int ic_usercenter_bottom_bg = 0x7f020281; // R.drawable
																					// .
																					// ic_usercenter_bottom_bg
	public static final int ic_usercenter_shadow = 0x7f020282; // R.drawable
																					// .
																					// ic_usercenter_shadow
	public static final int ic_usercenter_top_bg = 0x7f020283; // R.drawable
																					// .
																					// ic_usercenter_top_bg
	public static final int ic_usrecard = 0x7f020284; // R.drawable
																			// .
																			// ic_usrecard
	public static final int ic_verification_n = 0x7f020285; // R.drawable
																				// .
																				// ic_verification_n
	public static final int ic_verification_y = 0x7f020286; // R.drawable
																				// .
																				// ic_verification_y
	public static final int ic_video_bg = 0x7f020287; // R.drawable
																		// .
																		// ic_video_bg
	public static final int ic_video_del = 0x7f020288; // R.drawable
																			// .
																			// ic_video_del
	public static final int ic_video_full = 0x7f020289; // R.drawable
																			// .
																			// ic_video_full
	public static final int ic_video_full_eixt = 0x7f02028a; // R.drawable
																				// .
																				// ic_video_full_eixt
	public static final int ic_video_start = 0x7f02028b; // R.drawable
																			// .
																			// ic_video_start
	public static final int ic_video_stop = 0x7f02028c; // R.drawable
																			// .
																			// ic_video_stop
	public static final int ic_vip1 = 0x7f02028d; // R.drawable . ic_vip1
	/**
	 * Numbered names that share the prefix ic_vip run from ic_vip1 at 0x7f02028d to ic_vip4 at
	 * 0x7f020290. With only single digits present, ic_vip1 + (n - 1) happens to equal ic_vipn for
	 * n from 1 to 4. That stops holding as soon as a name such as ic_vip10 exists, since it would
	 * sort between ic_vip1 and ic_vip2 and move the later three up by one.
	 */
	public static final int ic_vip2 = 0x7f02028e; // R.drawable . ic_vip2
	/**
	 * Holds 0x7f02028f, two above ic_vip1. The digit order 1 < 2 < 3 < 4 matches the character
	 * order '1' < '2' < '3' < '4' because each suffix here is a single character.
	 */
	public static final int ic_vip3 = 0x7f02028f; // R.drawable . ic_vip3
	/**
	 * Last of the ic_vip run at 0x7f020290. The next name, ic_weather2, gets 0x7f020291 because
	 * 'v' sorts before 'w'.
	 */
	public static final int ic_vip4 = 0x7f020290; // R.drawable . ic_vip4
	/**
	 * Begins a run from ic_weather2 at 0x7f020291 to ic_weather7 at 0x7f020296, and no ic_weather1
	 * field exists. A lookup that counts from a "1" entry would therefore have nothing to start
	 * from, while ic_weather2 + (n - 2) gives ic_weathern for n from 2 to 7.
	 */
	public static final int ic_weather2 = 0x7f020291; // R.drawable
																		// .
																		// ic_weather2
	public static final int ic_weather3 = 0x7f020292; // R.drawable
																		// .
																		// ic_weather3
	public static final int ic_weather4 = 0x7f020293; // R.drawable
																		// .
																		// ic_weather4
	public static final int ic_weather5 = 0x7f020294; // R.drawable
																		// .
																		// ic_weather5
	public static final int ic_weather6 = 0x7f020295; // R.drawable
																		// .
																		// ic_weather6
	public static final int ic_weather7 = 0x7f020296; // R.drawable
																		// .
																		// ic_weather7
	public static final int ic_white_arrow = 0x7f020297; // R.drawable
																				// .
																				// ic_white_arrow
	public static final int ic_win = 0x7f020298; // R.drawable . ic_win
	/**
	 * Follows ic_win (0x7f020298) at 0x7f020299, since the bare name is a prefix of this one.
	 * ic_wulongqiu comes next at 0x7f02029a, because 'i' sorts before 'u'.
	 */
	public static final int ic_win_half = 0x7f020299; // R.drawable .
																			// ic_win_half
	public static final int ic_wulongqiu = 0x7f02029a; // R.drawable
																			// .
																			// ic_wulongqiu
	public static final int ic_wuxiaoqiu = 0x7f02029b; // R.drawable
																			// .
																			// ic_wuxiaoqiu
	public static final int ic_xiaomishu = 0x7f02029c; // R.drawable
																			// .
																			// ic_xiaomishu
	public static final int ic_y_attention = 0x7f02029d; // R.drawable
																				// .
																				// ic_y_attention
	public static final int ic_yiguanzhu = 0x7f02029e; // R.drawable
																			// .
																			// ic_yiguanzhu
	public static final int ic_yingyongbao = 0x7f02029f; // R.drawable
																			// .
																			// ic_yingyongbao
	public static final int ic_yptj = 0x7f0202a0; // R.drawable .
																	// ic_yptj
	public static final int ic_zhb = 0x7f0202a1; // R.drawable . ic_zhb
	/**
	 * Last of the ic_ names at 0x7f0202a2, after ic_zhb (0x7f0202a1), since 'h' sorts before 's'.
	 */
	public static final int ic_zsl = 0x7f0202a2; // R.drawable . ic_zsl
	/**
	 * Begins the icon_ names at 0x7f0202a3 and comes after every ic_ name. At the third character
	 * the underscore (0x5F) in "ic_" sorts below the 'o' (0x6F) in "ico", so the two families
	 * never interleave even though both start with "ic".
	 */
	public static final int icon_camera = 0x7f0202a3; // R.drawable
																		// .
																		// icon_camera
	public static final int icon_cs_n = 0x7f0202a4; // R.drawable .
																		// icon_cs_n
	public static final int icon_line_up = 0x7f0202a5; // R.drawable .
																			// icon_line_up
	public static final int icon_match_liaoqiu_chooise = 0x7f0202a6; // R
																						// .
																						// drawable
																						// .
																						// icon_match_liaoqiu_chooise
	public static final int icon_match_liaoqiu_filtrate = 0x7f0202a7; // R
																						// .
																						// drawable
																						// .
																						// icon_match_liaoqiu_filtrate
	public static final int icon_my_current_recommend_chooise_n = 0x7f0202a8; // R
																								// .
																								// drawable
																								// .
																								// icon_my_current_recommend_chooise_n
	public static final int icon_my_current_recommend_chooise_y = 0x7f0202a9; // R
																								// .
																								// drawable
																								// .
																								// icon_my_current_recommend_chooise_y
	public static final int icon_nc = 0x7f0202aa; // R.drawable .
																	// icon_nc
	public static final int icon_not_play = 0x7f0202ab; // R.drawable
																			// .
																			// icon_not_play
	public static final int icon_ok = 0x7f0202ac; // R.drawable . icon_ok
	/**
	 * Gets 0x7f0202ad after icon_ok (0x7f0202ac), since "icon_o" sorts before "icon_p". icon_post
	 * follows at 0x7f0202ae, because 'l' sorts before 'o' at the seventh character.
	 */
	public static final int icon_play = 0x7f0202ad; // R.drawable .
																		// icon_play
	public static final int icon_post = 0x7f0202ae; // R.drawable .
																		// icon_post
	public static final int icon_share_dingdan_n = 0x7f0202af; // R.drawable
																				// .
																				// icon_share_dingdan_n
	public static final int icon_share_dingdan_y = 0x7f0202b0; // R.drawable
																				// .
																				// icon_share_dingdan_y
	public static final int icon_share_recommend_n = 0x7f0202b1; // R
																					// .
																					// drawable
																					// .
																					// icon_share_recommend_n
	public static final int icon_share_recommend_y = 0x7f0202b2; // R
																					// .
																					// drawable
																					// .
																					// icon_share_recommend_y
	public static final int icon_title = 0x7f0202b3; // R.drawable .
																		// icon_title
	public static final int icon_youhuiquan_n = 0x7f0202b4; // R.drawable
																				// .
																				// icon_youhuiquan_n
	public static final int icon_youhuiquan_white = 0x7f0202b5; // R.drawable
																					// .
																					// icon_youhuiquan_white
	public static final int icon_youhuiquan_y = 0x7f0202b6; // R.drawable
																				// .
																				// icon_youhuiquan_y
	public static final int img_act_bg = 0x7f0202b7; // R.drawable .
																		// img_act_bg
	public static final int img_act_left = 0x7f0202b8; // R.drawable .
																			// img_act_left
	public static final int img_asian = 0x7f0202b9; // R.drawable .
																		// img_asian
	public static final int img_code_clost = 0x7f0202ba; // R.drawable
																			// .
																			// img_code_clost
	public static final int img_download_alert = 0x7f0202bb; // R.drawable
																					// .
																					// img_download_alert
	public static final int img_guide = 0x7f0202bc; // R.drawable .
																		// img_guide
	public static final int img_orange_close = 0x7f0202bd; // R.drawable
																				// .
																				// img_orange_close
	public static final int img_yz = 0x7f0202be; // R.drawable . img_yz
	/**
	 * Follows img_yz (0x7f0202be) at 0x7f0202bf, since "im" sorts before "in". It begins the three
	 * "index_" names, which end with index_logo_ic at 0x7f0202c1.
	 */
	public static final int index_info = 0x7f0202bf; // R.drawable .
																		// index_info
	public static final int index_logo = 0x7f0202c0; // R.drawable .
																		// index_logo
	public static final int index_logo_ic = 0x7f0202c1; // R.drawable
																			// .
																			// index_logo_ic
	public static final int indicator_arrow = 0x7f0202c2; // R.drawable
																				// .
																				// indicator_arrow
	public static final int indicator_bg_bottom = 0x7f0202c3; // R
																					// .
																					// drawable
																					// .
																					// indicator_bg_bottom
	public static final int indicator_bg_top = 0x7f0202c4; // R.drawable
																				// .
																				// indicator_bg_top
	public static final int item_point_bg = 0x7f0202c5; // R.drawable
																			// .
																			// item_point_bg
	public static final int jiepan_btn_shape = 0x7f0202c6; // R.drawable
																				// .
																				// jiepan_btn_shape
	public static final int jiepan_lishizhanji_shape = 0x7f0202c7; // R
																					// .
																					// drawable
																					// .
																					// jiepan_lishizhanji_shape
	public static final int jx_bg_input_active = 0x7f0202c8; // R.drawable
																				// .
																				// jx_bg_input_active
	public static final int jx_bg_input_edittext = 0x7f0202c9; // R.drawable
																					// .
																					// jx_bg_input_edittext
	public static final int jx_bg_input_normal = 0x7f0202ca; // R.drawable
																					// .
																					// jx_bg_input_normal
	public static final int jx_bg_recv_content = 0x7f0202cb; // R.drawable
																					// .
																					// jx_bg_recv_content
	public static final int jx_bg_recv_content_pressed = 0x7f0202cc; // R
																						// .
																						// drawable
																						// .
																						// jx_bg_recv_content_pressed
	public static final int jx_bg_send_content = 0x7f0202cd; // R.drawable
																					// .
																					// jx_bg_send_content
	public static final int jx_bg_send_content_pressed = 0x7f0202ce; // R
																						// .
																						// drawable
																						// .
																						// jx_bg_send_content_pressed
	public static final int jx_bg_sendbtn_normal = 0x7f0202cf; // R.drawable
																					// .
																					// jx_bg_sendbtn_normal
	public static final int jx_bg_sendbtn_pressed = 0x7f0202d0; // R
																					// .
																					// drawable
																					// .
																					// jx_bg_sendbtn_pressed
	public static final int jx_drawer_shadow = 0x7f0202d1; // R.drawable
																				// .
																				// jx_drawer_shadow
	public static final int jx_expression_1 = 0x7f0202d2; // R.drawable
																				// .
																				// jx_expression_1
	public static final int jx_expression_10 = 0x7f0202d3; // R.drawable
																				// .
																				// jx_expression_10
	public static final int jx_expression_11 = 0x7f0202d4; // R.drawable
																				// .
																				// jx_expression_11
	public static final int jx_expression_12 = 0x7f0202d5; // R.drawable
																				// .
																				// jx_expression_12
	public static final int jx_expression_13 = 0x7f0202d6; // R.drawable
																				// .
																				// jx_expression_13
	public static final int jx_expression_14 = 0x7f0202d7; // R.drawable
																				// .
																				// jx_expression_14
	public static final int jx_expression_15 = 0x7f0202d8; // R.drawable
																				// .
																				// jx_expression_15
	public static final int jx_expression_16 = 0x7f0202d9; // R.drawable
																				// .
																				// jx_expression_16
	public static final int jx_expression_17 = 0x7f0202da; // R.drawable
																				// .
																				// jx_expression_17
	public static final int jx_expression_18 = 0x7f0202db; // R.drawable
																				// .
																				// jx_expression_18
	public static final int jx_expression_19 = 0x7f0202dc; // R.drawable
																				// .
																				// jx_expression_19
	public static final int jx_expression_2 = 0x7f0202dd; // R.drawable
																				// .
																				// jx_expression_2
	public static final int jx_expression_20 = 0x7f0202de; // R.drawable
																				// .
																				// jx_expression_20
	public static final int jx_expression_21 = 0x7f0202df; // R.drawable
																				// .
																				// jx_expression_21
	public static final int jx_expression_22 = 0x7f0202e0; // R.drawable
																				// .
																				// jx_expression_22
	public static final int jx_expression_23 = 0x7f0202e1; // R.drawable
																				// .
																				// jx_expression_23
	public static final int jx_expression_24 = 0x7f0202e2; // R.drawable
																				// .
																				// jx_expression_24
	public static final int jx_expression_25 = 0x7f0202e3; // R.drawable
																				// .
																				// jx_expression_25
	public static final int jx_expression_26 = 0x7f0202e4; // R.drawable
																				// .
																				// jx_expression_26
	public static final int jx_expression_27 = 0x7f0202e5; // R.drawable
																				// .
																				// jx_expression_27
	public static final int jx_expression_28 = 0x7f0202e6; // R.drawable
																				// .
																				// jx_expression_28
	public static final int jx_expression_29 = 0x7f0202e7; // R.drawable
																				// .
																				// jx_expression_29
	public static final int jx_expression_3 = 0x7f0202e8; // R.drawable
																				// .
																				// jx_expression_3
	public static final int jx_expression_30 = 0x7f0202e9; // R.drawable
																				// .
																				// jx_expression_30
	public static final int jx_expression_31 = 0x7f0202ea; // R.drawable
																				// .
																				// jx_expression_31
	public static final int jx_expression_32 = 0x7f0202eb; // R.drawable
																				// .
																				// jx_expression_32
	public static final int jx_expression_33 = 0x7f0202ec; // R.drawable
																				// .
																				// jx_expression_33
	public static final int jx_expression_34 = 0x7f0202ed; // R.drawable
																				// .
																				// jx_expression_34
	public static final int jx_expression_35 = 0x7f0202ee; // R.drawable
																				// .
																				// jx_expression_35
	public static final int jx_expression_4 = 0x7f0202ef; // R.drawable
																				// .
																				// jx_expression_4
	public static final int jx_expression_5 = 0x7f0202f0; // R.drawable
																				// .
																				// jx_expression_5
	public static final int jx_expression_6 = 0x7f0202f1; // R.drawable
																				// .
																				// jx_expression_6
	public static final int jx_expression_7 = 0x7f0202f2; // R.drawable
																				// .
																				// jx_expression_7
	public static final int jx_expression_8 = 0x7f0202f3; // R.drawable
																				// .
																				// jx_expression_8
	public static final int jx_expression_9 = 0x7f0202f4; // R.drawable
																				// .
																				// jx_expression_9
	public static final int jx_ic_chat_agent = 0x7f0202f5; // R.drawable
																				// .
																				// jx_ic_chat_agent
	public static final int jx_ic_chat_back = 0x7f0202f6; // R.drawable
																				// .
																				// jx_ic_chat_back
	public static final int jx_ic_chat_default_contact = 0x7f0202f7; // R
																							// .
																							// drawable
																							// .
																							// jx_ic_chat_default_contact
	public static final int jx_ic_chat_expression_normal = 0x7f0202f8; // R
																								// .
																								// drawable
																								// .
																								// jx_ic_chat_expression_normal
	public static final int jx_ic_chat_expression_press = 0x7f0202f9; // R
																							// .
																							// drawable
																							// .
																							// jx_ic_chat_expression_press
	public static final int jx_ic_chat_keyboard = 0x7f0202fa; // R.drawable
																					// .
																					// jx_ic_chat_keyboard
	public static final int jx_ic_chat_more_normal = 0x7f0202fb; // R
																					// .
																					// drawable
																					// .
																					// jx_ic_chat_more_normal
	public static final int jx_ic_chat_more_press = 0x7f0202fc; // R
																					// .
																					// drawable
																					// .
																					// jx_ic_chat_more_press
	public static final int jx_ic_chat_robot = 0x7f0202fd; // R.drawable
																				// .
																				// jx_ic_chat_robot
	public static final int jx_ic_chat_voice = 0x7f0202fe; // R.drawable
																				// .
																				// jx_ic_chat_voice
	public static final int jx_ic_close = 0x7f0202ff; // R.drawable .
																		// jx_ic_close
	public static final int jx_ic_drawer = 0x7f020300; // R.drawable .
																		// jx_ic_drawer
	public static final int jx_ic_end_of_the_session = 0x7f020301; // R
																					// .
																					// drawable
																					// .
																					// jx_ic_end_of_the_session
	public static final int jx_ic_file_download = 0x7f020302; // R.drawable
																				// .
																				// jx_ic_file_download
	public static final int jx_ic_file_download_press = 0x7f020303; // R
																						// .
																						// drawable
																						// .
																						// jx_ic_file_download_press
	public static final int jx_ic_file_downloading = 0x7f020304; // R
																					// .
																					// drawable
																					// .
																					// jx_ic_file_downloading
	public static final int jx_ic_launcher = 0x7f020305; // R.drawable
																			// .
																			// jx_ic_launcher
	public static final int jx_ic_mic = 0x7f020306; // R.drawable .
																		// jx_ic_mic
	public static final int jx_ic_online = 0x7f020307; // R.drawable .
																			// jx_ic_online
	public static final int jx_ic_photo_default = 0x7f020308; // R.drawable
																				// .
																				// jx_ic_photo_default
	public static final int jx_ic_press_to_speak = 0x7f020309; // R.drawable
																					// .
																					// jx_ic_press_to_speak
	public static final int jx_ic_press_to_speak_selected = 0x7f02030a; // R
																								// .
																								// drawable
																								// .
																								// jx_ic_press_to_speak_selected
	public static final int jx_ic_recording_too_short_hint = 0x7f02030b; // R
																								// .
																								// drawable
																								// .
																								// jx_ic_recording_too_short_hint
	public static final int jx_ic_send_failed = 0x7f02030c; // R.drawable
																				// .
																				// jx_ic_send_failed
	public static final int jx_ic_shop_link = 0x7f02030d; // R.drawable
																				// .
																				// jx_ic_shop_link
	public static final int jx_ic_transfer_agent = 0x7f02030e; // R.drawable
																					// .
																					// jx_ic_transfer_agent
	public static final int jx_ic_unread = 0x7f02030f; // R.drawable
																			// .
																			// jx_ic_unread
	public static final int jx_ic_voic_amplitude_1 = 0x7f020310; // R.drawable
																					// .
																					// jx_ic_voic_amplitude_1
	public static final int jx_ic_voic_amplitude_2 = 0x7f020311; // R.drawable
																					// .
																					// jx_ic_voic_amplitude_2
	public static final int jx_ic_voic_amplitude_3 = 0x7f020312; // R.drawable
																					// .
																					// jx_ic_voic_amplitude_3
	public static final int jx_ic_voic_amplitude_4 = 0x7f020313; // R.drawable
																					// .
																					// jx_ic_voic_amplitude_4
	public static final int league_btn_n = 0x7f020314; // R.drawable
																		// .
																		// league_btn_n
	public static final int league_btn_s = 0x7f020315; // R.drawable
																		// .
																		// league_btn_s
	public static final int league_grid_item_btn = 0x7f020316; // R
																					// .
																					// drawable
																					// .
																					// league_grid_item_btn
	public static final int league_grid_item_btn_n = 0x7f020317; // R
																						// .
																						// drawable
																						// .
																						// league_grid_item_btn_n
	public static final int league_grid_item_btn_orange = 0x7f020318; // R
																							// .
																							// drawable
																							// .
																							// league_grid_item_btn_orange
	public static final int league_grid_item_btn_orange_s = 0x7f020319; // R
																								// .
																								// drawable
																								// .
																								// league_grid_item_btn_orange_s
	public static final int league_grid_item_btn_s = 0x7f02031a; // R
																						// .
																						// drawable
																						// .
																						// league_grid_item_btn_s
	public static final int league_list_btn_bg = 0x7f02031b; // R.drawable
																				// .
																				// league_list_btn_bg
	public static final int lhbd = 0x7f02031c; // R.drawable .
																	// lhbd
	public static final int list_item_bg = 0x7f02031d; // R.drawable
																			// .
																			// list_item_bg
	public static final int login_bg = 0x7f02031e; // R.drawable .
																	// login_bg
	public static final int login_icon = 0x7f02031f; // R.drawable
																		// .
																		// login_icon
	public static final int login_text = 0x7f020320; // R.drawable
																		// .
																		// login_text
	public static final int match_broadcast_content_et_shape = 0x7f020321; // R
																							// .
																							// drawable
																							// .
																							// match_broadcast_content_et_shape
	public static final int match_broadcast_more_shape = 0x7f020322; // R
																						// .
																						// drawable
																						// .
																						// match_broadcast_more_shape
	public static final int match_broadcast_send_bg = 0x7f020323; // R
																					// .
																					// drawable
																					// .
																					// match_broadcast_send_bg
	public static final int match_broadcast_send_bg_no = 0x7f020324; // R
																						// .
																						// drawable
																						// .
																						// match_broadcast_send_bg_no
	public static final int match_brodcast_msg_sel = 0x7f020325; // R
																					// .
																					// drawable
																					// .
																					// match_brodcast_msg_sel
	public static final int match_brodcast_publish_sel = 0x7f020326; // R
																						// .
																						// drawable
																						// .
																						// match_brodcast_publish_sel
	public static final int match_detail_head_bg = 0x7f020327; // R.drawable
																					// .
																					// match_detail_head_bg
	public static final int match_detail_tab = 0x7f020328; // R.drawable
																			// .
																			// match_detail_tab
	public static final int match_filter_dilog_lv_tv_sle = 0x7f020329; // R
																						// .
																						// drawable
																						// .
																						// match_filter_dilog_lv_tv_sle
	public static final int match_item_bg = 0x7f02032a; // R.drawable
																			// .
																			// match_item_bg
	public static final int match_liaoqiu_at_bg = 0x7f02032b; // R.drawable
																					// .
																					// match_liaoqiu_at_bg
	public static final int match_liaoqiu_left = 0x7f02032c; // R.drawable
																					// .
																					// match_liaoqiu_left
	public static final int match_liaoqiu_lv_item_go = 0x7f02032d; // R
																					// .
																					// drawable
																					// .
																					// match_liaoqiu_lv_item_go
	public static final int match_liaoqiu_lv_item_lose = 0x7f02032e; // R
																						// .
																						// drawable
																						// .
																						// match_liaoqiu_lv_item_lose
	public static final int match_liaoqiu_lv_item_no = 0x7f02032f; // R
																					// .
																					// drawable
																					// .
																					// match_liaoqiu_lv_item_no
	public static final int match_liaoqiu_lv_item_win = 0x7f020330; // R
																						// .
																						// drawable
																						// .
																						// match_liaoqiu_lv_item_win
	public static final int match_liaoqiu_lv_item_yuanjiao_shape = 0x7f020331; // R
																							// .
																							// drawable
																							// .
																							// match_liaoqiu_lv_item_yuanjiao_shape
	public static final int match_liaoqiu_point_n = 0x7f020332; // R
																					// .
																					// drawable
																					// .
																					// match_liaoqiu_point_n
	public static final int match_liaoqiu_point_s = 0x7f020333; // R
																					// .
																					// drawable
																					// .
																					// match_liaoqiu_point_s
	public static final int match_liaoqiu_popview_filter_shape = 0x7f020334; // R
																							// .
																							// drawable
																							// .
																							// match_liaoqiu_popview_filter_shape
	public static final int match_liaoqiu_popview_i_filter__first_item_shape = 0x7f020335; // R
																									// .
																									// drawable
																									// .
																									// match_liaoqiu_popview_i_filter__first_item_shape
	public static final int match_liaoqiu_popview_i_filter__last_item_shape = 0x7f020336; // R
																									// .
																									// drawable
																									// .
																									// match_liaoqiu_popview_i_filter__last_item_shape
	public static final int match_liaoqiu_right = 0x7f020337; // R.drawable
																					// .
																					// match_liaoqiu_right
	public static final int match_liaoqiu_right_share = 0x7f020338; // R
																						// .
																						// drawable
																						// .
																						// match_liaoqiu_right_share
	public static final int match_liaoqiu_send_btn_sel = 0x7f020339; // R
																					// .
																					// drawable
																					// .
																					// match_liaoqiu_send_btn_sel
	public static final int match_liaoqiu_share_dingdan_bg = 0x7f02033a; // R
																							// .
																							// drawable
																							// .
																							// match_liaoqiu_share_dingdan_bg
	public static final int match_liaoqiu_share_recommend_bg = 0x7f02033b; // R
																							// .
																							// drawable
																							// .
																							// match_liaoqiu_share_recommend_bg
	public static final int match_liaoqiu_switch = 0x7f02033c; // R.drawable
																					// .
																					// match_liaoqiu_switch
	public static final int match_liaoqiu_yinying = 0x7f02033d; // R.drawable
																					// .
																					// match_liaoqiu_yinying
	public static final int match_list_arraw_btn_bg = 0x7f02033e; // R.drawable
																					// .
																					// match_list_arraw_btn_bg
	public static final int match_list_filter_selector = 0x7f02033f; // R
																					// .
																					// drawable
																					// .
																					// match_list_filter_selector
	public static final int match_list_setting_selector = 0x7f020340; // R
																						// .
																						// drawable
																						// .
																						// match_list_setting_selector
	public static final int match_odds_btn_bg = 0x7f020341; // R.drawable
																				// .
																				// match_odds_btn_bg
	public static final int match_odds_detail_left_lv_item = 0x7f020342; // R
																							// .
																							// drawable
																							// .
																							// match_odds_detail_left_lv_item
	public static final int match_odds_detail_tab = 0x7f020343; // R.drawable
																					// .
																					// match_odds_detail_tab
	public static final int match_odds_list_rectangular = 0x7f020344; // R
																							// .
																							// drawable
																							// .
																							// match_odds_list_rectangular
	public static final int match_odds_tab = 0x7f020345; // R.drawable
																			// .
																			// match_odds_tab
	public static final int match_pratical_condition_radiogroup_left_bg = 0x7f020346; // R
																									// .
																									// drawable
																									// .
																									// match_pratical_condition_radiogroup_left_bg
	public static final int match_pratical_condition_radiogroup_mid_bg = 0x7f020347; // R
																									// .
																									// drawable
																									// .
																									// match_pratical_condition_radiogroup_mid_bg
	public static final int match_pratical_condition_radiogroup_right_bg = 0x7f020348; // R
																										// .
																										// drawable
																										// .
																										// match_pratical_condition_radiogroup_right_bg
	public static final int match_reality_btn_bg = 0x7f020349; // R.drawable
																					// .
																					// match_reality_btn_bg
	public static final int match_reality_tab = 0x7f02034a; // R.drawable
																			// .
																			// match_reality_tab
	public static final int match_recommend_final_result__shu_shape = 0x7f02034b; // R
																								// .
																								// drawable
																								// .
																								// match_recommend_final_result__shu_shape
	public static final int match_recommend_final_result_sz_shape = 0x7f02034c; // R
																								// .
																								// drawable
																								// .
																								// match_recommend_final_result_sz_shape
	public static final int match_recommend_final_result_ying_shape = 0x7f02034d; // R
																								// .
																								// drawable
																								// .
																								// match_recommend_final_result_ying_shape
	public static final int match_recommend_final_result_zou_shape = 0x7f02034e; // R
																								// .
																								// drawable
																								// .
																								// match_recommend_final_result_zou_shape
	public static final int match_recommend_gailv__gray_shape = 0x7f02034f; // R
																							// .
																							// drawable
																							// .
																							// match_recommend_gailv__gray_shape
	public static final int match_recommend_gailv_green_shape = 0x7f020350; // R
																						// .
																						// drawable
																						// .
																						// match_recommend_gailv_green_shape
	public static final int match_recommend_gailv_red_shape = 0x7f020351; // R
																						// .
																						// drawable
																						// .
																						// match_recommend_gailv_red_shape
	public static final int match_tongji_guest_progressbar_color = 0x7f020352; // R
																							// .
																							// drawable
																							// .
																							// match_tongji_guest_progressbar_color
	public static final int match_tongji_home_progressbar_color = 0x7f020353; // R
																							// .
																							// drawable
																							// .
																							// match_tongji_home_progressbar_color
	public static final int match_tuijian_gailv_shape = 0x7f020354; // R
																					// .
																					// drawable
																					// .
																					// match_tuijian_gailv_shape
	public static final int mdbd = 0x7f020355; // R.drawable . mdbd
	/**
	 * Takes 0x7f020356 after mdbd (0x7f020355), since 'd' sorts before 'e' at the second
	 * character. It opens a block that runs through the menu_btn_icon names to menu_btn_icon7_s at
	 * 0x7f02036c.
	 */
	public static final int member_blue_small = 0x7f020356; // R.drawable
																				// .
																				// member_blue_small
	public static final int member_yellow_small = 0x7f020357; // R.drawable
																					// .
																					// member_yellow_small
	public static final int menu_btn_icon1 = 0x7f020358; // R.drawable
																			// .
																			// menu_btn_icon1
	public static final int menu_btn_icon1_n = 0x7f020359; // R.drawable
																				// .
																				// menu_btn_icon1_n
	public static final int menu_btn_icon1_s = 0x7f02035a; // R.drawable
																				// .
																				// menu_btn_icon1_s
	public static final int menu_btn_icon2 = 0x7f02035b; // R.drawable
																			// .
																			// menu_btn_icon2
	public static final int menu_btn_icon2_n = 0x7f02035c; // R.drawable
																				// .
																				// menu_btn_icon2_n
	public static final int menu_btn_icon2_s = 0x7f02035d; // R.drawable
																				// .
																				// menu_btn_icon2_s
	public static final int menu_btn_icon3 = 0x7f02035e; // R.drawable
																			// .
																			// menu_btn_icon3
	public static final int menu_btn_icon3_n = 0x7f02035f; // R.drawable
																				// .
																				// menu_btn_icon3_n
	public static final int menu_btn_icon3_s = 0x7f020360; // R.drawable
																				// .
																				// menu_btn_icon3_s
	public static final int menu_btn_icon4 = 0x7f020361; // R.drawable
																			// .
																			// menu_btn_icon4
	public static final int menu_btn_icon4_n = 0x7f020362; // R.drawable
																				// .
																				// menu_btn_icon4_n
	public static final int menu_btn_icon4_s = 0x7f020363; // R.drawable
																				// .
																				// menu_btn_icon4_s
	public static final int menu_btn_icon5 = 0x7f020364; // R.drawable
																			// .
																			// menu_btn_icon5
	public static final int menu_btn_icon5_n = 0x7f020365; // R.drawable
																				// .
																				// menu_btn_icon5_n
	public static final int menu_btn_icon5_s = 0x7f020366; // R.drawable
																				// .
																				// menu_btn_icon5_s
	public static final int menu_btn_icon6 = 0x7f020367; // R.drawable
																			// .
																			// menu_btn_icon6
	public static final int menu_btn_icon6_n = 0x7f020368; // R.drawable
																				// .
																				// menu_btn_icon6_n
	public static final int menu_btn_icon6_s = 0x7f020369; // R.drawable
																				// .
																				// menu_btn_icon6_s
	public static final int menu_btn_icon7 = 0x7f02036a; // R.drawable
																			// .
																			// menu_btn_icon7
	public static final int menu_btn_icon7_n = 0x7f02036b; // R.drawable
																				// .
																				// menu_btn_icon7_n
	public static final int menu_btn_icon7_s = 0x7f02036c; // R.drawable
																				// .
																				// menu_btn_icon7_s
	public static final int mtmj = 0x7f02036d; // R.drawable . mtmj
	/**
	 * Follows mtmj (0x7f02036d) at 0x7f02036e, since 't' sorts before 'y'. The suffix mtmj also
	 * appears in bg_mtmj (0x7f020031) and ic_home_new_mtmj (0x7f020199). Because order goes by the
	 * whole name, those fields sit far apart in the value range.
	 */
	public static final int my_current_recom_send_tv_bg = 0x7f02036e; // R
																						// .
																						// drawable
																						// .
																						// my_current_recom_send_tv_bg
	public static final int my_current_recommend_selector = 0x7f02036f; // R
																						// .
																						// drawable
																						// .
																						// my_current_recommend_selector
	public static final int my_recommend_head_back_bg = 0x7f020370; // R
																					// .
																					// drawable
																					// .
																					// my_recommend_head_back_bg
	public static final int my_recommend_shape = 0x7f020371; // R.drawable
																				// .
																				// my_recommend_shape
	public static final int nav_add = 0x7f020372; // R.drawable . nav_add
	/**
	 * Gets 0x7f020373 after nav_add (0x7f020372), since "na" sorts before "ne". The next field,
	 * new_recommend_count_fiter_shape, follows at 0x7f020374 because 'l' sorts before 't' in "fil"
	 * versus "fit".
	 */
	public static final int new_recommend_count_filter_pre_sel = 0x7f020373; // R
																								// .
																								// drawable
																								// .
																								// new_recommend_count_filter_pre_sel
	public static final int new_recommend_count_fiter_shape = 0x7f020374; // R
																							// .
																							// drawable
																							// .
																							// new_recommend_count_fiter_shape
	public static final int nitifacation_close = 0x7f020375; // R.drawable
																				// .
																				// nitifacation_close
	public static final int odds_details_orange_bg = 0x7f020376; // R
																					// .
																					// drawable
																					// .
																					// odds_details_orange_bg
	public static final int orange_btn = 0x7f020377; // R.drawable .
																		// orange_btn
	public static final int page_focused = 0x7f020378; // R.drawable
																		// .
																		// page_focused
	public static final int page_unfocused = 0x7f020379; // R.drawable
																			// .
																			// page_unfocused
	public static final int pay_success_shape = 0x7f02037a; // R.drawable
																				// .
																				// pay_success_shape
	public static final int photo_check_icon = 0x7f02037b; // R.drawable
																			// .
																			// photo_check_icon
	public static final int pic_network_anomaly = 0x7f02037c; // R.drawable
																				// .
																				// pic_network_anomaly
	public static final int picture_download_bg = 0x7f02037d; // R.drawable
																					// .
																					// picture_download_bg
	public static final int picture_item_bg = 0x7f02037e; // R.drawable
																			// .
																			// picture_item_bg
	public static final int pop_event_bg = 0x7f02037f; // R.drawable
																		// .
																		// pop_event_bg
	public static final int progress_style = 0x7f020380; // R.drawable
																			// .
																			// progress_style
	public static final int progressbar_color = 0x7f020381; // R.drawable
																				// .
																				// progressbar_color
	public static final int progressbar_color_small = 0x7f020382; // R
																					// .
																					// drawable
																					// .
																					// progressbar_color_small
	public static final int purchase_choiceness_shape = 0x7f020383; // R
																					// .
																					// drawable
																					// .
																					// purchase_choiceness_shape
	public static final int push_view_bg = 0x7f020384; // R.drawable
																			// .
																			// push_view_bg
	public static final int qthr = 0x7f020385; // R.drawable .
																// qthr
	public static final int rating_good = 0x7f020386; // R.drawable .
																			// rating_good
	public static final int recent_chat_showleft_pressed = 0x7f020387; // R
																							// .
																							// drawable
																							// .
																							// recent_chat_showleft_pressed
	public static final int recommend_check_shape = 0x7f020388; // R
																					// .
																					// drawable
																					// .
																					// recommend_check_shape
	public static final int recommend_expert_tag_ty_shape = 0x7f020389; // R
																							// .
																							// drawable
																							// .
																							// recommend_expert_tag_ty_shape
	public static final int recommend_expert_title_shape = 0x7f02038a; // R
																						// .
																						// drawable
																						// .
																						// recommend_expert_title_shape
	public static final int recommend_service_shape = 0x7f02038b; // R
																					// .
																					// drawable
																					// .
																					// recommend_service_shape
	public static final int regactivity_dialog_style_shape = 0x7f02038c; // R
																							// .
																							// drawable
																							// .
																							// regactivity_dialog_style_shape
	public static final int regist_btn_shap = 0x7f02038d; // R.drawable
																			// .
																			// regist_btn_shap
	public static final int rqph = 0x7f02038e; // R.drawable . rqph
	/**
	 * Starts the selector_ names at 0x7f02038f, right after rqph (0x7f02038e), since 'r' sorts
	 * before 's'. The selector_ block ends with selector_user_center_item at 0x7f0203ac.
	 */
	public static final int selector_bank_checkbox_bg = 0x7f02038f; // R
																						// .
																						// drawable
																						// .
																						// selector_bank_checkbox_bg
	public static final int selector_bank_checked_bg = 0x7f020390; // R
																					// .
																					// drawable
																					// .
																					// selector_bank_checked_bg
	public static final int selector_bind_dialog = 0x7f020391; // R
																				// .
																				// drawable
																				// .
																				// selector_bind_dialog
	public static final int selector_btn_login = 0x7f020392; // R.drawable
																				// .
																				// selector_btn_login
	public static final int selector_btn_msg = 0x7f020393; // R.drawable
																			// .
																			// selector_btn_msg
	public static final int selector_btn_msg_gray = 0x7f020394; // R
																					// .
																					// drawable
																					// .
																					// selector_btn_msg_gray
	public static final int selector_check_arrow = 0x7f020395; // R
																					// .
																					// drawable
																					// .
																					// selector_check_arrow
	public static final int selector_check_reco_type = 0x7f020396; // R
																						// .
																						// drawable
																						// .
																						// selector_check_reco_type
	public static final int selector_checkbox_bg = 0x7f020397; // R
																					// .
																					// drawable
																					// .
																					// selector_checkbox_bg
	public static final int selector_count_bg = 0x7f020398; // R.drawable
																				// .
																				// selector_count_bg
	public static final int selector_date_down = 0x7f020399; // R.drawable
																					// .
																					// selector_date_down
	public static final int selector_date_up = 0x7f02039a; // R.drawable
																				// .
																				// selector_date_up
	public static final int selector_dialog_btn_no_shape = 0x7f02039b; // R
																						// .
																						// drawable
																						// .
																						// selector_dialog_btn_no_shape
	public static final int selector_dialog_btn_yes_shape = 0x7f02039c; // R
																						// .
																						// drawable
																						// .
																						// selector_dialog_btn_yes_shape
	public static final int selector_edit_price = 0x7f02039d; // R
																			// .
																			// drawable
																			// .
																			// selector_edit_price
	public static final int selector_fliter_bg = 0x7f02039e; // R.drawable
																				// .
																				// selector_fliter_bg
	public static final int selector_gender_default = 0x7f02039f; // R
																					// .
																					// drawable
																					// .
																					// selector_gender_default
	public static final int selector_gender_female = 0x7f0203a0; // R
																					// .
																					// drawable
																					// .
																					// selector_gender_female
	public static final int selector_gender_man = 0x7f0203a1; // R.drawable
																				// .
																				// selector_gender_man
	public static final int selector_home_tag_arrow = 0x7f0203a2; // R
																					// .
																					// drawable
																					// .
																					// selector_home_tag_arrow
	public static final int selector_jp_checkbox_bg = 0x7f0203a3; // R
																					// .
																					// drawable
																					// .
																					// selector_jp_checkbox_bg
	public static final int selector_league_bg = 0x7f0203a4; // R.drawable
																				// .
																				// selector_league_bg
	public static final int selector_left_bg = 0x7f0203a5; // R.drawable
																			// .
																			// selector_left_bg
	public static final int selector_left_btn_bg = 0x7f0203a6; // R.drawable
																				// .
																				// selector_left_btn_bg
	public static final int selector_menu_bg = 0x7f0203a7; // R.drawable
																			// .
																			// selector_menu_bg
	public static final int selector_new_recommend_count_bg = 0x7f0203a8; // R
																							// .
																							// drawable
																							// .
																							// selector_new_recommend_count_bg
	public static final int selector_playtype = 0x7f0203a9; // R.drawable
																				// .
																				// selector_playtype
	public static final int selector_right_bg = 0x7f0203aa; // R.drawable
																				// .
																				// selector_right_bg
	public static final int selector_right_btn_bg = 0x7f0203ab; // R
																					// .
																					// drawable
																					// .
																					// selector_right_btn_bg
	public static final int selector_user_center_item = 0x7f0203ac; // R
																						// .
																						// drawable
																						// .
																						// selector_user_center_item
	public static final int service_overbooking_tv_bg = 0x7f0203ad; // R
																					// .
																					// drawable
																					// .
																					// service_overbooking_tv_bg
	public static final int shadow = 0x7f0203ae; // R.drawable . shadow
	/**
	 * Comes after shadow (0x7f0203ae) at 0x7f0203af, because a bare name sorts ahead of the names
	 * it prefixes. shadow_left and shadow_right follow at 0x7f0203b0 and 0x7f0203b1 in 'b', 'l',
	 * 'r' order.
	 */
	public static final int shadow_bottom = 0x7f0203af; // R.drawable
																			// .
																			// shadow_bottom
	public static final int shadow_left = 0x7f0203b0; // R.drawable
																		// .
																		// shadow_left
	public static final int shadow_right = 0x7f0203b1; // R.drawable
																			// .
																			// shadow_right
	public static final int shape_analysis_count_bg = 0x7f0203b2; // R
																					// .
																					// drawable
																					// .
																					// shape_analysis_count_bg
	public static final int shape_homepage_hot_expert = 0x7f0203b3; // R
																					// .
																					// drawable
																					// .
																					// shape_homepage_hot_expert
	public static final int shape_incident_name_bg = 0x7f0203b4; // R
																					// .
																					// drawable
																					// .
																					// shape_incident_name_bg
	public static final int shape_new_recommend = 0x7f0203b5; // R.drawable
																				// .
																				// shape_new_recommend
	public static final int shape_new_recommend_search = 0x7f0203b6; // R
																						// .
																						// drawable
																						// .
																						// shape_new_recommend_search
	public static final int shape_popupwindow = 0x7f0203b7; // R.drawable
																				// .
																				// shape_popupwindow
	public static final int shape_settting_popupwindow_bg = 0x7f0203b8; // R
																						// .
																						// drawable
																						// .
																						// shape_settting_popupwindow_bg
	public static final int share_abolish_btn = 0x7f0203b9; // R.drawable
																				// .
																				// share_abolish_btn
	public static final int share_btn_shape = 0x7f0203ba; // R.drawable
																			// .
																			// share_btn_shape
	public static final int share_dialog_liaoqiu_sel = 0x7f0203bb; // R
																						// .
																						// drawable
																						// .
																						// share_dialog_liaoqiu_sel
	public static final int share_dialog_sharpe = 0x7f0203bc; // R.drawable
																				// .
																				// share_dialog_sharpe
	public static final int share_ic = 0x7f0203bd; // R.drawable .
																	// share_ic
	public static final int shequ_title_shape = 0x7f0203be; // R.drawable
																				// .
																				// shequ_title_shape
	public static final int shequ_title_text_selector = 0x7f0203bf; // R
																						// .
																						// drawable
																						// .
																						// shequ_title_text_selector
	public static final int sky = 0x7f0203c0; // R.drawable . sky
	/**
	 * Takes 0x7f0203c1 after sky (0x7f0203c0), since 'k' sorts before 'p' at the second character.
	 */
	public static final int specialist_bg = 0x7f0203c1; // R.drawable
																			// .
																			// specialist_bg
	public static final int specialist_search_shape = 0x7f0203c2; // R
																					// .
																					// drawable
																					// .
																					// specialist_search_shape
	public static final int start_ratingbar = 0x7f0203c3; // R.drawable
																				// .
																				// start_ratingbar
	public static final int sun = 0x7f0203c4; // R.drawable . sun
	/**
	 * Follows sun (0x7f0203c4) at 0x7f0203c5, since 'u' sorts before 'w'. switch_check_btn_icon
	 * comes next at 0x7f0203c6, because 'b' sorts before 'c' after "switch_".
	 */
	public static final int switch_btn_icon = 0x7f0203c5; // R.drawable
																			// .
																			// switch_btn_icon
	public static final int switch_check_btn_icon = 0x7f0203c6; // R
																					// .
																					// drawable
																					// .
																					// switch_check_btn_icon
	public static final int szgs = 0x7f0203c7; // R.drawable . szgs
	/**
	 * Holds 0x7f0203c8, right after szgs (0x7f0203c7), as 's' sorts before 't'. Its name is a
	 * prefix of tab_indicator_color and table_divide_line, so it comes first among them.
	 */
	public static final int tab = 0x7f0203c8; // R.drawable . tab
	/**
	 * Gets 0x7f0203c9 one above tab, and table_divide_line follows at 0x7f0203ca. After "tab" the
	 * underscore here (0x5F) sorts before the 'l' (0x6C) of "table".
	 */
	public static final int tab_indicator_color = 0x7f0203c9; // R.drawable
																				// .
																				// tab_indicator_color
	public static final int table_divide_line = 0x7f0203ca; // R.drawable
																				// .
																				// table_divide_line
	public static final int tb_munion_icon = 0x7f0203cb; // R.drawable
																				// .
																				// tb_munion_icon
	public static final int tb_munion_item_selector = 0x7f0203cc; // R
																					// .
																					// drawable
																					// .
																					// tb_munion_item_selector
	public static final int tidian = 0x7f0203cd; // R.drawable .
																// tidian
	public static final int toast_bg = 0x7f0203ce; // R.drawable .
																	// toast_bg
	public static final int toast_white_bg = 0x7f0203cf; // R.drawable
																			// .
																			// toast_white_bg
	public static final int toast_white_bg2 = 0x7f0203d0; // R.drawable
																				// .
																				// toast_white_bg2
	public static final int umeng_common_gradient_green = 0x7f0203d1; // R
																						// .
																						// drawable
																						// .
																						// umeng_common_gradient_green
	public static final int umeng_common_gradient_orange = 0x7f0203d2; // R
																							// .
																							// drawable
																							// .
																							// umeng_common_gradient_orange
	public static final int umeng_common_gradient_red = 0x7f0203d3; // R
																						// .
																						// drawable
																						// .
																						// umeng_common_gradient_red
	public static final int umeng_fb_action_replay = 0x7f0203d4; // R
																					// .
																					// drawable
																					// .
																					// umeng_fb_action_replay
	public static final int umeng_fb_arrow_right = 0x7f0203d5; // R.drawable
																				// .
																				// umeng_fb_arrow_right
	public static final int umeng_fb_audio_dialog_cancel = 0x7f0203d6; // R
																						// .
																						// drawable
																						// .
																						// umeng_fb_audio_dialog_cancel
	public static final int umeng_fb_audio_dialog_content = 0x7f0203d7; // R
																						// .
																						// drawable
																						// .
																						// umeng_fb_audio_dialog_content
	public static final int umeng_fb_audio_play_01 = 0x7f0203d8; // R.drawable
																					// .
																					// umeng_fb_audio_play_01
	public static final int umeng_fb_audio_play_02 = 0x7f0203d9; // R.drawable
																					// .
																					// umeng_fb_audio_play_02
	public static final int umeng_fb_audio_play_03 = 0x7f0203da; // R.drawable
																					// .
																					// umeng_fb_audio_play_03
	public static final int umeng_fb_audio_play_bg = 0x7f0203db; // R.drawable
																					// .
																					// umeng_fb_audio_play_bg
	public static final int umeng_fb_help_tab_bg = 0x7f0203dc; // R.drawable
																					// .
																					// umeng_fb_help_tab_bg
	public static final int umeng_fb_keyboard = 0x7f0203dd; // R.drawable
																				// .
																				// umeng_fb_keyboard
	public static final int umeng_fb_plus = 0x7f0203de; // R.drawable
																			// .
																			// umeng_fb_plus
	public static final int umeng_fb_record = 0x7f0203df; // R.drawable
																			// .
																			// umeng_fb_record
	public static final int umeng_fb_round_white_bg = 0x7f0203e0; // R.drawable
																					// .
																					// umeng_fb_round_white_bg
	public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0203e1; // R
																								// .
																								// drawable
																								// .
																								// umeng_update_btn_check_off_focused_holo_light
	public static final int umeng_update_btn_check_off_holo_light = 0x7f0203e2; // R
																						// .
																						// drawable
																						// .
																						// umeng_update_btn_check_off_holo_light
	public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0203e3; // R
																								// .
																								// drawable
																								// .
																								// umeng_update_btn_check_off_pressed_holo_light
	public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0203e4; // R
																								// .
																								// drawable
																								// .
																								// umeng_update_btn_check_on_focused_holo_light
	public static final int umeng_update_btn_check_on_holo_light = 0x7f0203e5; // R
																						// .
																						// drawable
																						// .
																						// umeng_update_btn_check_on_holo_light
	public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0203e6; // R
																								// .
																								// drawable
																								// .
																								// umeng_update_btn_check_on_pressed_holo_light
	public static final int umeng_update_button_cancel_bg_focused = 0x7f0203e7; // R
																						// .
																						// drawable
																						// .
																						// umeng_update_button_cancel_bg_focused
	public static final int umeng_update_button_cancel_bg_normal = 0x7f0203e8; // R
																						// .
																						// drawable
																						// .
																						// umeng_update_button_cancel_bg_normal
	public static final int umeng_update_button_cancel_bg_selector = 0x7f0203e9; // R
																							// .
																							// drawable
																							// .
																							// umeng_update_button_cancel_bg_selector
	public static final int umeng_update_button_cancel_bg_tap = 0x7f0203ea; // R
																					// .
																					// drawable
																					// .
																					// umeng_update_button_cancel_bg_tap
	public static final int umeng_update_button_check_selector = 0x7f0203eb; // R
																						// .
																						// drawable
																						// .
																						// umeng_update_button_check_selector
	public static final int umeng_update_button_close_bg_selector = 0x7f0203ec; // R
																							// .
																							// drawable
																							// .
																							// umeng_update_button_close_bg_selector
	public static final int umeng_update_button_ok_bg_focused = 0x7f0203ed; // R
																					// .
																					// drawable
																					// .
																					// umeng_update_button_ok_bg_focused
	public static final int umeng_update_button_ok_bg_normal = 0x7f0203ee; // R
																					// .
																					// drawable
																					// .
																					// umeng_update_button_ok_bg_normal
	public static final int umeng_update_button_ok_bg_selector = 0x7f0203ef; // R
																						// .
																						// drawable
																						// .
																						// umeng_update_button_ok_bg_selector
	public static final int umeng_update_button_ok_bg_tap = 0x7f0203f0; // R
																				// .
																				// drawable
																				// .
																				// umeng_update_button_ok_bg_tap
	public static final int umeng_update_close_bg_normal = 0x7f0203f1; // R
																						// .
																						// drawable
																						// .
																						// umeng_update_close_bg_normal
	public static final int umeng_update_close_bg_tap = 0x7f0203f2; // R
																					// .
																					// drawable
																					// .
																					// umeng_update_close_bg_tap
	public static final int umeng_update_dialog_bg = 0x7f0203f3; // R.drawable
																					// .
																					// umeng_update_dialog_bg
	public static final int umeng_update_title_bg = 0x7f0203f4; // R.drawable
																					// .
																					// umeng_update_title_bg
	public static final int umeng_update_wifi_disable = 0x7f0203f5; // R
																						// .
																						// drawable
																						// .
																						// umeng_update_wifi_disable
	public static final int update_progress_end = 0x7f0203f6; // R.drawable
																					// .
																					// update_progress_end
	public static final int user_accout_mange = 0x7f0203f7; // R.drawable
																					// .
																					// user_accout_mange
	public static final int user_act = 0x7f0203f8; // R.drawable .
																	// user_act
	public static final int user_adv = 0x7f0203f9; // R.drawable .
																	// user_adv
	public static final int user_auxiliary = 0x7f0203fa; // R.drawable
																				// .
																				// user_auxiliary
	public static final int user_center_chongzhi_shape = 0x7f0203fb; // R
																						// .
																						// drawable
																						// .
																						// user_center_chongzhi_shape
	public static final int user_center_data_edit_rb1 = 0x7f0203fc; // R
																					// .
																					// drawable
																					// .
																					// user_center_data_edit_rb1
	public static final int user_center_data_edit_rb2 = 0x7f0203fd; // R
																					// .
																					// drawable
																					// .
																					// user_center_data_edit_rb2
	public static final int user_center_data_edit_rb3 = 0x7f0203fe; // R
																					// .
																					// drawable
																					// .
																					// user_center_data_edit_rb3
	public static final int user_correlation = 0x7f0203ff; // R.drawable
																				// .
																				// user_correlation
	public static final int user_icon_selector = 0x7f020400; // R.drawable
																					// .
																					// user_icon_selector
	public static final int user_idea = 0x7f020401; // R.drawable .
																	// user_idea
	public static final int user_list_betting_record = 0x7f020402; // R
																					// .
																					// drawable
																					// .
																					// user_list_betting_record
	public static final int user_list_bind = 0x7f020403; // R.drawable
																			// .
																			// user_list_bind
	public static final int user_list_detail = 0x7f020404; // R.drawable
																				// .
																				// user_list_detail
	public static final int user_list_diamond = 0x7f020405; // R.drawable
																					// .
																					// user_list_diamond
	public static final int user_list_exchange_game = 0x7f020406; // R
																						// .
																						// drawable
																						// .
																						// user_list_exchange_game
	public static final int user_list_favorite = 0x7f020407; // R.drawable
																					// .
																					// user_list_favorite
	public static final int user_list_free_get_game = 0x7f020408; // R
																						// .
																						// drawable
																						// .
																						// user_list_free_get_game
	public static final int user_list_game = 0x7f020409; // R.drawable
																			// .
																			// user_list_game
	public static final int user_list_give_game = 0x7f02040a; // R.drawable
																				// .
																				// user_list_give_game
	public static final int user_list_guess_achievement = 0x7f02040b; // R
																						// .
																						// drawable
																						// .
																						// user_list_guess_achievement
	public static final int user_list_input_validation = 0x7f02040c; // R
																						// .
																						// drawable
																						// .
																						// user_list_input_validation
	public static final int user_list_integral_store = 0x7f02040d; // R
																					// .
																					// drawable
																					// .
																					// user_list_integral_store
	public static final int user_list_invite_friend = 0x7f02040e; // R
																					// .
																					// drawable
																					// .
																					// user_list_invite_friend
	public static final int user_list_msg = 0x7f02040f; // R.drawable
																			// .
																			// user_list_msg
	public static final int user_list_my_active = 0x7f020410; // R.drawable
																					// .
																					// user_list_my_active
	public static final int user_list_my_attention = 0x7f020411; // R.drawable
																						// .
																						// user_list_my_attention
	public static final int user_list_my_vip = 0x7f020412; // R.drawable
																				// .
																				// user_list_my_vip
	public static final int user_list_note = 0x7f020413; // R.drawable
																			// .
																			// user_list_note
	public static final int user_list_red = 0x7f020414; // R.drawable
																			// .
																			// user_list_red
	public static final int user_list_setting = 0x7f020415; // R.drawable
																				// .
																				// user_list_setting
	public static final int user_list_white_diamend = 0x7f020416; // R
																					// .
																					// drawable
																					// .
																					// user_list_white_diamend
	public static final int user_list_yet_service = 0x7f020417; // R
																					// .
																					// drawable
																					// .
																					// user_list_yet_service
	public static final int user_score = 0x7f020418; // R.drawable .
																	// user_score
	public static final int voice_rec_playing_a1 = 0x7f020419; // R
																				// .
																				// drawable
																				// .
																				// voice_rec_playing_a1
	public static final int voice_rec_playing_a2 = 0x7f02041a; // R
																				// .
																				// drawable
																				// .
																				// voice_rec_playing_a2
	public static final int voice_rec_playing_a3 = 0x7f02041b; // R
																				// .
																				// drawable
																				// .
																				// voice_rec_playing_a3
	public static final int voice_send_playing_a1 = 0x7f02041c; // R
																				// .
																				// drawable
																				// .
																				// voice_send_playing_a1
	public static final int voice_send_playing_a2 = 0x7f02041d; // R
																				// .
																				// drawable
																				// .
																				// voice_send_playing_a2
	public static final int voice_send_playing_a3 = 0x7f02041e; // R
																				// .
																				// drawable
																				// .
																				// voice_send_playing_a3
	public static final int wechat_icon = 0x7f02041f; // R.drawable
																		// .
																		// wechat_icon
	public static final int wheel_bg = 0x7f020420; // R.drawable
																	// .
																	// wheel_bg
	public static final int wheel_val = 0x7f020421; // R.drawable
																	// .
																	// wheel_val
	public static final int yet_service__gray_shape = 0x7f020422; // R
																					// .
																					// drawable
																					// .
																					// yet_service__gray_shape
	public static final int yet_service_iv_selector = 0x7f020423; // R
																					// .
																					// drawable
																					// .
																					// yet_service_iv_selector
	public static final int yet_service_nodata_btn_bg_shaper = 0x7f020424; // R
																							// .
																							// drawable
																							// .
																							// yet_service_nodata_btn_bg_shaper
	public static final int yet_service_rl_green_shape = 0x7f020425; // R
																					// .
																					// drawable
																					// .
																					// yet_service_rl_green_shape
	public static final int yet_service_rl_selector = 0x7f020426; // R
																				// .
																				// drawable
																				// .
																				// yet_service_rl_selector
	public static final int yet_service_shape = 0x7f020427; // R.drawable
																				// .
																				// yet_service_shape
	public static final int transparent = 0x7f020428; // 透明。
}
