package com.pridelin.xiaobaidian;

/**
 * String resource IDs. 2131492864 minus 0x7f000000 is 0xc0000, which gives type 0x0c, entry 0. The
 * block ends at app_compass, 2131493049, entry 0xb9. Resolve with getString or an int overload
 * such as setText(int). Joining the int into text gives its digits, not the words.
 */
public final class R$string {

	/**
	 * This shares its name with R$id.about (2131361842). As a string it is 2131492993, entry 0x81.
	 * Pass this one where text is wanted and the R$id one to findViewById.
	 */
	public static final int about = 2131492993;
	public static final int about_head_about = 2131492944;
	public static final int action_settings = 2131492962;
	public static final int activity_not_found = 2131492882;
	public static final int add_to_favorite = 2131493000;
	public static final int app_auto_download_dialog_cancel = 2131492947;
	public static final int app_auto_download_dialog_checkbox_text = 2131492949;
	public static final int app_auto_download_dialog_ok = 2131492946;
	public static final int app_auto_download_dialog_text_prefix = 2131492948;
	public static final int app_auto_download_dialog_title = 2131492945;
	/**
	 * app_compass is the highest entry (0xb9) although it sorts near the top by name. app_ring,
	 * app_wallpaper and app_light are 0xb6 to 0xb8.
	 */
	public static final int app_compass = 2131493049;
	public static final int app_download_description_postfix = 2131492925;
	public static final int app_light = 2131493048;
	public static final int app_name = 2131492964;
	public static final int app_ring = 2131493046;
	public static final int app_setting = 2131493029;
	public static final int app_wallpaper = 2131493047;
	public static final int boot_complete_startservice = 2131493031;
	public static final int boot_complete_startservice_tip = 2131493032;
	public static final int browserFrameFormResubmitLabel = 2131492916;
	public static final int browserFrameFormResubmitMessage = 2131492917;
	public static final int browser_loading_video = 2131492883;
	public static final int browser_menu_copy = 2131492906;
	public static final int browser_menu_load_image = 2131492910;
	public static final int browser_menu_newwindow_open = 2131492905;
	public static final int browser_menu_open = 2131492904;
	public static final int browser_menu_save_image = 2131492909;
	public static final int browser_menu_select_text = 2131492907;
	public static final int browser_menu_share = 2131492908;
	public static final int browser_tab_default_text = 2131492902;
	public static final int btn_ding_manager_title_bar_cancel = 2131492956;
	/**
	 * cancel (0x91), search_cancel (0x4e) and searchsdk_cancel (0x5a) are three separate strings
	 * with their own IDs. Changing the text of one leaves the others alone.
	 */
	public static final int cancel = 2131493009;
	public static final int cancel_clean = 2131492953;
	public static final int cancel_mute = 2131492982;
	public static final int check_version = 2131493003;
	public static final int check_version_faile = 2131493005;
	public static final int checking_version = 2131493006;
	public static final int choose_app = 2131493038;
	public static final int choose_upload = 2131492900;
	public static final int clean_up_the_garbage = 2131492971;
	public static final int clear_cache_info = 2131492987;
	public static final int clear_memory_info = 2131492985;
	public static final int clear_search_history = 2131492950;
	public static final int clearing_cache = 2131492988;
	public static final int clearing_memory = 2131492986;
	public static final int close = 2131492984;
	public static final int closeing = 2131493026;
	public static final int common_emptyview_detail_text = 2131492960;
	public static final int complete = 2131493037;
	public static final int confirm_clean = 2131492952;
	public static final int confirm_clean_search_history = 2131492951;
	public static final int confirm_download_filename_label = 2131492914;
	public static final int confirm_download_sure_btn = 2131492913;
	public static final int confirm_download_title = 2131492912;
	public static final int confrim_downlaod_filesize_label = 2131492915;
	public static final int copy = 2131492867;
	public static final int data_network = 2131492975;
	public static final int dialog_nagtive_button_text = 2131492899;
	public static final int dialog_positive_button_text = 2131492898;
	public static final int ding_manager_edit = 2131492957;
	public static final int download_faile = 2131493014;
	public static final int downloading = 2131493019;
	public static final int empty_string = 2131493044;
	public static final int fail_netword = 2131493042;
	public static final int favorite = 2131492968;
	public static final int feedback = 2131492992;
	public static final int feedback_hint = 2131493040;
	public static final int feekback_subject = 2131492998;
	public static final int finish_download = 2131493013;
	public static final int font_setting = 2131492926;
	public static final int font_setting_big = 2131492929;
	public static final int font_setting_big_tip = 2131492933;
	public static final int font_setting_cancel = 2131492932;
	public static final int font_setting_determine = 2131492931;
	public static final int font_setting_small = 2131492927;
	public static final int font_setting_standard = 2131492928;
	public static final int font_setting_tip = 2131492930;
	/**
	 * The geolocation prompt strings are consecutive, 2131492885 to 2131492890 (0x15 to 0x1a), but
	 * still refer to each by name.
	 */
	public static final int geolocation_permissions_prompt_dont_share = 2131492887;
	public static final int geolocation_permissions_prompt_message = 2131492885;
	public static final int geolocation_permissions_prompt_remember = 2131492888;
	public static final int geolocation_permissions_prompt_share = 2131492886;
	public static final int geolocation_permissions_prompt_toast_allowed = 2131492889;
	public static final int geolocation_permissions_prompt_toast_disallowed = 2131492890;
	/**
	 * hello_world is entry 0x02 (2131492866). The numbering does not follow the alphabet, so never
	 * derive an ID from a neighbour.
	 */
	public static final int hello_world = 2131492866;
	public static final int home = 2131492969;
	public static final int http_authentication_cancel = 2131492893;
	public static final int http_authentication_login = 2131492894;
	public static final int http_authentication_password = 2131492892;
	public static final int http_authentication_username = 2131492891;
	public static final int install = 2131492974;
	public static final int install_title = 2131492980;
	public static final int js_dialog_title = 2131492897;
	public static final int js_dialog_title_default = 2131492896;
	public static final int loading_info = 2131492978;
	public static final int magicbox_on_empty_reload = 2131492959;
	public static final int magicbox_on_empty_wait = 2131492958;
	public static final int menu_settings = 2131492865;
	public static final int must_to_update = 2131493011;
	public static final int mute = 2131492976;
	public static final int my_email = 2131492999;
	public static final int newest_version = 2131493007;
	public static final int no_apk = 2131493023;
	public static final int no_installed_app = 2131493024;
	public static final int no_voice_search = 2131492989;
	public static final int no_way_to_share = 2131492996;
	public static final int not_network = 2131493004;
	public static final int notifi_msg_click_set = 2131493043;
	public static final int notify_install = 2131493018;
	public static final int notify_retry = 2131493017;
	public static final int notify_title = 2131493016;
	public static final int ok = 2131493020;
	public static final int open = 2131492983;
	public static final int opening = 2131493025;
	public static final int other = 2131493035;
	public static final int picture_image_loading = 2131492924;
	public static final int process_termination = 2131492972;
	public static final int progress_dialog_text = 2131493045;
	public static final int recent_app = 2131493039;
	public static final int recommend = 2131493001;
	public static final int scanning_info = 2131492981;
	public static final int scoing = 2131492990;
	public static final int search = 2131493027;
	public static final int search_cancel = 2131492942;
	public static final int search_clear_history = 2131492934;
	public static final int search_clear_history_tips = 2131492935;
	public static final int search_close_private_mode = 2131492939;
	public static final int search_go = 2131492941;
	/**
	 * The trailing underscore is part of the name, and references must match it exactly.
	 */
	public static final int search_hint_ = 2131493028;
	public static final int search_nohistory_privatemode_tips = 2131492937;
	public static final int search_nohistory_privatemode_tips_up = 2131492938;
	public static final int search_nohistory_tips = 2131492936;
	public static final int search_visit = 2131492943;
	public static final int search_visit_direct = 2131492940;
	/**
	 * searchsdk_app_name is entry 0 (0x7f0c0000). searchsdk_search is 0x04 and searchsdk_cancel is
	 * 0x5a.
	 */
	public static final int searchsdk_app_name = 2131492864;
	public static final int searchsdk_cancel = 2131492954;
	public static final int searchsdk_search = 2131492868;
	public static final int share = 2131492955;
	public static final int share_app = 2131492991;
	public static final int share_channel = 2131492870;
	public static final int share_content = 2131492869;
	public static final int share_subject = 2131492994;
	public static final int share_text = 2131492995;
	public static final int share_title = 2131492997;
	public static final int share_waiting = 2131492871;
	public static final int sign_in_to = 2131492895;
	public static final int speech_sound = 2131492967;
	public static final int stand_status = 2131493033;
	public static final int stand_status_tip = 2131493034;
	/**
	 * start and stop are entries 0x65 and 0x66. R$id.start is a view ID with the same name and a
	 * different number.
	 */
	public static final int start = 2131492965;
	public static final int stop = 2131492966;
	public static final int str_browser_close = 2131492963;
	public static final int str_browser_select = 2131492911;
	public static final int success_sug = 2131493041;
	public static final int text_selection_fail_tip = 2131492919;
	public static final int text_selection_ok_tip = 2131492881;
	public static final int text_selection_tip = 2131492918;
	public static final int ticker_text = 2131493015;
	public static final int tips = 2131493021;
	public static final int tips_info = 2131493022;
	public static final int title_activity_test = 2131492961;
	public static final int toggle_xiaobaidian = 2131493030;
	public static final int too_many_windows_msg = 2131492903;
	public static final int toolbox = 2131492970;
	public static final int uninstall = 2131492973;
	public static final int uninstall_title = 2131492977;
	public static final int update = 2131493008;
	public static final int update_info = 2131493010;
	public static final int update_next_time = 2131493012;
	public static final int uploads_disabled = 2131492901;
	public static final int version = 2131492979;
	public static final int version_2 = 2131493036;
	public static final int version_code = 2131493002;
	public static final int video_dlg_content = 2131492921;
	public static final int video_dlg_download = 2131492923;
	public static final int video_dlg_play = 2131492922;
	public static final int video_dlg_title = 2131492920;
	public static final int video_error = 2131492884;
	public static final int web_setting = 2131492879;
	/**
	 * The webview_error_ strings run from 0x08 to 0x0e. webview_error_fail_connection, however, is
	 * 0x10, with web_setting at 0x0f between them.
	 */
	public static final int webview_error_back_button = 2131492874;
	public static final int webview_error_fail_connection = 2131492880;
	public static final int webview_error_fail_resion = 2131492876;
	public static final int webview_error_fail_resion_one = 2131492877;
	public static final int webview_error_fail_resion_two = 2131492878;
	public static final int webview_error_file_not_found = 2131492875;
	public static final int webview_error_retry = 2131492872;
	public static final int webview_error_retry_button = 2131492873;
}
