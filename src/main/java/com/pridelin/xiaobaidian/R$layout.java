package com.pridelin.xiaobaidian;

/**
 * Layout IDs, type 0x03. activity_add_favorite is 2130903040 (0x7f030000) and temp is 2130903080
 * (0x7f030028), giving 41 consecutive entries. Pass one to setContentView or
 * LayoutInflater.inflate, then find its views through R$id.
 */
public final class R$layout {

	/**
	 * These are compile-time constants, so classes compiled against them hold the numbers
	 * directly. Rebuild those classes with the resource table, or they may inflate the wrong
	 * layout.
	 */
	public static final int activity_add_favorite = 2130903040;
	public static final int activity_dock = 2130903041;
	public static final int activity_main = 2130903042;
	public static final int activity_more = 2130903043;
	public static final int activity_recent = 2130903044;
	public static final int app_item = 2130903045;
	public static final int favorite_item = 2130903046;
	public static final int feekback_activity = 2130903047;
	public static final int float_layout = 2130903048;
	public static final int notify_compelte = 2130903049;
	public static final int notify_content = 2130903050;
	public static final int progress_dialog_layout = 2130903051;
	/**
	 * searchsdk_activity_main (0x0c) and activity_main (0x02) are separate layouts despite the
	 * shared suffix.
	 */
	public static final int searchsdk_activity_main = 2130903052;
	public static final int searchsdk_activity_test = 2130903053;
	public static final int searchsdk_app_auto_download_dialog = 2130903054;
	public static final int searchsdk_browser_copy_search_view = 2130903055;
	public static final int searchsdk_browser_http_authentication = 2130903056;
	public static final int searchsdk_browser_video_loading_progress = 2130903057;
	public static final int searchsdk_discovery_empty_view_layout = 2130903058;
	public static final int searchsdk_js_prompt = 2130903059;
	public static final int searchsdk_light_browser_frame_view = 2130903060;
	public static final int searchsdk_light_browser_geolocation_dialog = 2130903061;
	public static final int searchsdk_light_browser_new_toolbar = 2130903062;
	public static final int searchsdk_light_browser_wrapper_view = 2130903063;
	public static final int searchsdk_loading_layout = 2130903064;
	public static final int searchsdk_main_fragment = 2130903065;
	public static final int searchsdk_novel_loading_layout = 2130903066;
	public static final int searchsdk_search = 2130903067;
	public static final int searchsdk_search_activity_root = 2130903068;
	public static final int searchsdk_search_list_view = 2130903069;
	public static final int searchsdk_search_private_view = 2130903070;
	public static final int searchsdk_searchbox = 2130903071;
	public static final int searchsdk_searchbox_alert_dialog = 2130903072;
	public static final int searchsdk_suggestion_clear_history_item = 2130903073;
	public static final int searchsdk_suggestion_item = 2130903074;
	public static final int searchsdk_suggestion_item_empty_transparent = 2130903075;
	public static final int searchsdk_suggestion_more_item = 2130903076;
	public static final int searchsdk_swipe_listview = 2130903077;
	public static final int selectionapp_item = 2130903078;
	public static final int simple_dropdown_itm_line_x = 2130903079;
	public static final int temp = 2130903080;
}
