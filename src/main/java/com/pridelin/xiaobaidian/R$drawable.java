package com.pridelin.xiaobaidian;

/**
 * Drawable resource IDs. 2130837504 minus 0x7f000000 (2130706432) is 0x20000, which gives package
 * 0x7f, type 0x02, entry 0. The block runs to 2130837717, entry 0xd5. Each value is a compile-time
 * constant that callers copy in when they are compiled, so a class built against an older table
 * keeps stale numbers until it is rebuilt.
 */
public final class R$drawable {
	/**
	 * Normal and pressed images are separate resources with their own IDs. Here pressed is normal
	 * plus one (2130837505), but that only reflects the current numbering, so select each state by
	 * name.
	 */
	public static final int action_point_add = 2130837504;
	public static final int action_point_add_pressed = 2130837505;
	public static final int action_point_back = 2130837506;
	public static final int action_point_clean_trush = 2130837507;
	public static final int action_point_clean_trush_pressed = 2130837508;
	public static final int action_point_favourite = 2130837509;
	public static final int action_point_favourite_pressed = 2130837510;
	public static final int action_point_install = 2130837511;
	public static final int action_point_install_pressed = 2130837512;
	public static final int action_point_kill_process = 2130837513;
	public static final int action_point_kill_process_pressed = 2130837514;
	public static final int action_point_launcher = 2130837515;
	public static final int action_point_launcher_pressed = 2130837516;
	public static final int action_point_network_data = 2130837517;
	public static final int action_point_network_data_pressed = 2130837518;
	public static final int action_point_normal = 2130837519;
	public static final int action_point_pressed = 2130837520;
	public static final int action_point_search = 2130837521;
	public static final int action_point_search_pressed = 2130837522;
	public static final int action_point_silent_off = 2130837523;
	public static final int action_point_silent_off_pressed = 2130837524;
	public static final int action_point_silent_on = 2130837525;
	public static final int action_point_silent_on_pressed = 2130837526;
	public static final int action_point_toolbox = 2130837527;
	public static final int action_point_toolbox_pressed = 2130837528;
	public static final int action_point_uninstall = 2130837529;
	public static final int action_point_uninstall_pressed = 2130837530;

	/**
	 * add_favorite_button_bg is entry 0x1b (2130837531). The action_point_ group fills entries
	 * 0x00 to 0x1a before it.
	 */
	public static final int add_favorite_button_bg = 2130837531;
	public static final int bg = 2130837532;
	public static final int bg_action = 2130837533;
	public static final int bg_frame = 2130837534;
	public static final int bg_main = 2130837535;
	public static final int bg_pressed = 2130837536;
	public static final int bg_pressed_actionbar = 2130837537;
	public static final int bg_statusbar = 2130837538;

	public static final int btn_app_bg_1 = 2130837539;
	public static final int btn_app_bg_2 = 2130837540;
	public static final int btn_bg = 2130837541;
	public static final int btn_check_off_disabled_holo_light = 2130837542;
	public static final int btn_check_off_holo_light = 2130837543;
	public static final int btn_check_off_pressed_holo_light = 2130837544;
	public static final int btn_check_on_disabled_holo_light = 2130837545;
	public static final int btn_check_on_holo_light = 2130837546;
	public static final int btn_check_on_pressed_holo_light = 2130837547;
	public static final int btn_install_normal = 2130837548;
	public static final int btn_install_pressed = 2130837549;
	public static final int btn_start = 2130837550;
	public static final int btn_start_pressed = 2130837551;
	public static final int btn_uninstall_normal = 2130837552;
	public static final int btn_uninstall_pressed = 2130837553;
	public static final int button_bg = 2130837554;
	/**
	 * This has the same name as R$color.button_text_color (2131230742) but is a different resource
	 * of a different type. The class chosen decides what Resources loads.
	 */
	public static final int button_text_color = 2130837555;
	public static final int checkbox_selecter = 2130837556;
	public static final int circle_progress_48 = 2130837557;
	public static final int clean_trush_bg = 2130837558;
	public static final int customprogress = 2130837559;
	public static final int dialog_full = 2130837560;
	/**
	 * Entries are not numbered in name order. dialog_night_drawable_bg is 2130837711 (entry 0xcf),
	 * while its neighbour dock_bg is 2130837561 (entry 0x39). Never derive one ID from another by
	 * arithmetic.
	 */
	public static final int dialog_night_drawable_bg = 2130837711;
	public static final int dialog_night_drawable_bg_pressed = 2130837712;
	public static final int dock_bg = 2130837561;
	public static final int favorite_button_bg = 2130837562;

	public static final int ic_aboutlogo = 2130837563;
	public static final int ic_actionbar_ok = 2130837564;
	public static final int ic_back = 2130837565;
	public static final int ic_back_actionbar = 2130837566;
	public static final int ic_compass = 2130837567;
	public static final int ic_favo_main = 2130837568;
	public static final int ic_histrory_main = 2130837569;
	public static final int ic_home_main = 2130837570;
	public static final int ic_launcher = 2130837571;
	public static final int ic_light = 2130837572;
	public static final int ic_lockscreen_main = 2130837573;
	public static final int ic_logo_actionbar = 2130837574;
	public static final int ic_notify = 2130837575;
	/**
	 * ic_notify_v11 is its own entry (0x4a), while ic_notify is 0x47. A version-qualified
	 * alternative of ic_notify would share ic_notify's ID instead.
	 */
	public static final int ic_notify_download = 2130837576;
	public static final int ic_notify_finish = 2130837577;
	public static final int ic_notify_v11 = 2130837578;
	public static final int ic_ring = 2130837579;
	public static final int ic_search_actionbar = 2130837580;
	public static final int ic_search_main = 2130837581;
	public static final int ic_send_actionbar = 2130837582;
	public static final int ic_settings_main = 2130837583;
	public static final int ic_voice_main = 2130837584;
	public static final int ic_wallpaper = 2130837585;
	public static final int ic_wifi = 2130837586;
	public static final int ic_wifi_about = 2130837587;
	public static final int ic_wifi_pressed = 2130837588;
	public static final int install_bg = 2130837589;
	public static final int item_bg = 2130837590;
	/**
	 * These are drawable IDs despite the color-like names. They are not entries of R$color.
	 */
	public static final int item_text_color = 2130837591;
	public static final int item_text_color_2 = 2130837592;
	public static final int kill_process_bg = 2130837593;
	public static final int launcher_button_bg = 2130837594;
	public static final int list_item_bg = 2130837595;
	public static final int list_item_bg_2 = 2130837596;
	public static final int network_data_bg = 2130837597;
	/**
	 * normal, press and null_drawable are 2130837705 to 2130837707, entries 0xc9 to 0xcb. They are
	 * numbered right after wifi_bg (0xc8) even though they sort earlier by name.
	 */
	public static final int normal = 2130837705;
	public static final int null_drawable = 2130837707;
	public static final int overscroll_edge = 2130837598;
	public static final int overscroll_glow = 2130837599;
	public static final int point_button_bg = 2130837600;
	public static final int press = 2130837706;
	public static final int progress_bg_holo_light = 2130837601;
	public static final int progress_primary_holo_light = 2130837602;
	public static final int repeat = 2130837603;
	public static final int scrollbar_handle = 2130837604;
	public static final int scrollbar_handle_vertical = 2130837605;

	/**
	 * search_bg_normal_color (0xd3) and searchbox_bg (0xd2) also sit near the end of the block,
	 * apart from the other s-names.
	 */
	public static final int search_bg_normal_color = 2130837715;
	public static final int searchbox_bg = 2130837714;
	public static final int searchsdk_box_button = 2130837606;
	public static final int searchsdk_browser_back = 2130837607;
	public static final int searchsdk_browser_back_disable = 2130837608;
	public static final int searchsdk_browser_back_normal = 2130837609;
	public static final int searchsdk_browser_cancel = 2130837610;
	public static final int searchsdk_browser_close_normal = 2130837611;
	public static final int searchsdk_browser_forward = 2130837612;
	public static final int searchsdk_browser_forward_disable = 2130837613;
	public static final int searchsdk_browser_forward_normal = 2130837614;
	public static final int searchsdk_browser_home = 2130837615;
	public static final int searchsdk_browser_home_nomal = 2130837616;
	public static final int searchsdk_browser_home_nomal_night = 2130837617;
	public static final int searchsdk_browser_refresh = 2130837618;
	public static final int searchsdk_browser_select_btn_bg = 2130837619;
	public static final int searchsdk_browser_select_btn_bg_pressed = 2130837620;
	public static final int searchsdk_browser_select_menu_down_bg = 2130837621;
	public static final int searchsdk_browser_select_menu_up_bg = 2130837622;
	public static final int searchsdk_browser_select_separator = 2130837623;
	public static final int searchsdk_browser_toolbar_bg = 2130837624;
	public static final int searchsdk_browser_toolbar_shadow = 2130837625;
	public static final int searchsdk_browser_toorbar_button_press = 2130837626;
	public static final int searchsdk_button_back_selector = 2130837627;
	public static final int searchsdk_button_close_selector = 2130837628;
	public static final int searchsdk_button_close_solid = 2130837629;
	public static final int searchsdk_common_empty_btn_bg = 2130837630;
	public static final int searchsdk_common_empty_btn_bg_pressed = 2130837631;
	public static final int searchsdk_common_empty_btn_bg_selector = 2130837632;
	public static final int searchsdk_common_icon_no_wifi = 2130837633;
	public static final int searchsdk_float_shadow = 2130837634;
	public static final int searchsdk_histroy_sug_diver = 2130837635;
	public static final int searchsdk_logo_button = 2130837636;
	/**
	 * These logo drawables share their names with the R$id.searchsdk_logo_button_ entries.
	 * Drawable 2130837638 and view ID 2131361870 (both _48) are different resources, so image
	 * calls take these and findViewById takes the R$id ones.
	 */
	public static final int searchsdk_logo_button_128 = 2130837637;
	public static final int searchsdk_logo_button_48 = 2130837638;
	public static final int searchsdk_logo_button_64 = 2130837639;
	public static final int searchsdk_logo_button_72 = 2130837640;
	public static final int searchsdk_logo_button_96 = 2130837641;
	public static final int searchsdk_novel_loading_bg = 2130837642;
	/**
	 * R$anim has an entry with the same name (0x7f040002). This drawable, 2130837643, is a
	 * separate resource.
	 */
	public static final int searchsdk_novel_loading_progress = 2130837643;
	public static final int searchsdk_phone_numbers_selector_dialog_cancel_selector = 2130837644;
	public static final int searchsdk_private_mode_tip_background = 2130837645;
	public static final int searchsdk_private_mode_tips_bg = 2130837646;
	public static final int searchsdk_progress = 2130837647;
	public static final int searchsdk_search_or_cancel_bg_selector = 2130837648;
	public static final int searchsdk_search_sug_add_normal = 2130837649;
	public static final int searchsdk_search_sug_add_pressed = 2130837650;
	public static final int searchsdk_search_sug_bg_pressed = 2130837651;
	public static final int searchsdk_search_sug_bg_simple_normal = 2130837652;
	public static final int searchsdk_search_sug_history_normal = 2130837653;
	public static final int searchsdk_search_sug_history_pressed = 2130837654;
	public static final int searchsdk_search_sug_icon_default = 2130837655;
	public static final int searchsdk_search_sug_keywords_normal = 2130837656;
	public static final int searchsdk_search_sug_keywords_pressed = 2130837657;
	public static final int searchsdk_search_sug_message_normal = 2130837658;
	public static final int searchsdk_search_sug_message_pressed = 2130837659;
	public static final int searchsdk_searchbox_baidu_logo = 2130837660;
	public static final int searchsdk_searchbox_clear_text = 2130837661;
	public static final int searchsdk_searchbox_clear_text_btn_selector = 2130837662;
	public static final int searchsdk_searchbox_clear_text_pressed = 2130837663;
	public static final int searchsdk_searchbox_inputbox_bg = 2130837664;
	public static final int searchsdk_searchbox_panel_button_background_selector = 2130837665;
	public static final int searchsdk_searchbox_search_or_cancel_normal = 2130837666;
	public static final int searchsdk_searchbox_search_or_cancel_pressed = 2130837667;
	public static final int searchsdk_searchbox_sug_add_selector = 2130837668;
	public static final int searchsdk_searchbox_sug_history_selector = 2130837669;
	public static final int searchsdk_searchbox_sug_keywords_selector = 2130837670;
	public static final int searchsdk_searchbox_sug_message_selector = 2130837671;
	public static final int searchsdk_sug_item_bottom_bg_normal = 2130837672;
	public static final int searchsdk_sug_item_bottom_bg_pressed = 2130837673;
	public static final int searchsdk_sug_item_middle_nor_bg_normal = 2130837674;
	public static final int searchsdk_sug_item_middle_nor_bg_pressed = 2130837675;
	public static final int searchsdk_sug_item_official_img = 2130837676;
	public static final int searchsdk_sug_item_only_one_bg_normal = 2130837677;
	public static final int searchsdk_sug_item_only_one_bg_pressed = 2130837678;
	public static final int searchsdk_sug_item_top_bg_normal = 2130837679;
	public static final int searchsdk_sug_item_top_bg_pressed = 2130837680;
	public static final int searchsdk_suggestion_item_bottom_selector = 2130837681;
	public static final int searchsdk_suggestion_item_down_stroke = 2130837682;
	public static final int searchsdk_suggestion_item_middle_normal_selector = 2130837683;
	public static final int searchsdk_suggestion_item_only_one_selector = 2130837684;
	public static final int searchsdk_suggestion_item_top_selector = 2130837685;
	public static final int searchsdk_suggestion_list_selector_simple_bg = 2130837686;
	public static final int searchsdk_title_button_normal = 2130837687;
	public static final int searchsdk_title_button_pressed = 2130837688;
	public static final int searchsdk_title_button_selector = 2130837689;
	public static final int silent_off_bg = 2130837690;
	public static final int silent_on_bg = 2130837691;
	public static final int speech_sound_button_bg = 2130837692;
	public static final int spinner_48_inner_holo = 2130837693;
	public static final int spinner_48_outer_holo = 2130837694;
	
	/**
	 * This pair runs the other way: cancel_normal is 2130837710 (0xce) and cancel_pressed is
	 * 2130837709 (0xcd). Pressed is not always normal plus one.
	 */
	public static final int telephone_search_selector_cancel_normal = 2130837710;
	public static final int telephone_search_selector_cancel_pressed = 2130837709;
	
	public static final int text_color = 2130837695;
	public static final int text_color_2 = 2130837696;
	public static final int textfield_activated_holo_light = 2130837697;
	public static final int textfield_bg_holo_dark = 2130837698;
	public static final int textfield_default_holo_light = 2130837699;
	public static final int textfield_multiline_activated_holo_light = 2130837700;
	public static final int textfield_multiline_default_holo_light = 2130837701;
	
	/**
	 * titlebar_normal_click_background (0xd4) and titlebar_xsearch_click_background (0xd5,
	 * 2130837717) are the highest entries in this block.
	 */
	public static final int titlebar_normal_click_background = 2130837716;
	
	public static final int titlebar_xsearch_click_background = 2130837717;
	
	public static final int tool_box_button_bg = 2130837702;
	/**
	 * transparent_drawable (2130837713, 0xd1) is a drawable, and R$color.transparent (2131230720)
	 * is a color resource. Both are nonzero, valid IDs.
	 */
	public static final int transparent_drawable = 2130837713;
	public static final int uninstall_bg = 2130837703;
	public static final int white_drawable = 2130837708;
	public static final int wifi_bg = 2130837704;
}
