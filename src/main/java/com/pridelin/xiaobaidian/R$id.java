package com.pridelin.xiaobaidian;

/**
 * View IDs. 2131361792 minus 0x7f000000 is 0xa0000, which gives type 0x0a, entry 0. The block ends
 * at textview, 2131361950, entry 0x9e. findViewById returns null when no view in the searched
 * hierarchy carries the ID, so a valid constant does not guarantee a match.
 */
public final class R$id {

	/**
	 * This name is capitalised as it stands. It must match the XML id exactly, case included.
	 */
	public static final int SearchTextInput = 2131361919;
	/**
	 * This is a view ID, distinct from R$string.about (2131492993). Several other names exist both
	 * here and as strings, among them cancel, favorite, home, install, mute, uninstall and
	 * version. Each such pair holds two unrelated numbers.
	 */
	public static final int about = 2131361842;
	public static final int action_complete = 2131361798;
	public static final int app_auto_download_dialog_chexkbox = 2131361879;
	public static final int app_auto_download_dialog_text = 2131361878;
	public static final int app_icon = 2131361858;
	public static final int back = 2131361795;
	public static final int back2 = 2131361827;
	public static final int bdframeview_id = 2131361793;
	public static final int boot_complete_start = 2131361835;
	public static final int boxicon = 2131361872;
	public static final int boxicon1 = 2131361876;
	public static final int boxicon2 = 2131361877;
	public static final int browser_back = 2131361898;
	public static final int browser_cancel = 2131361902;
	public static final int browser_close = 2131361904;
	public static final int browser_emputy = 2131361903;
	public static final int browser_forward = 2131361899;
	public static final int browser_home = 2131361900;
	public static final int browser_refresh = 2131361901;

	public static final int btn_wv_copy = 2131361880;
	public static final int btn_wv_search = 2131361882;
	public static final int button = 2131361857;
	public static final int cancel = 2131361799;
	public static final int cb_boot_complete = 2131361836;
	public static final int cb_stand_status = 2131361838;
	public static final int cb_toggle_xiaobaidian = 2131361834;

	public static final int clean_up_the_garbage = 2131361824;
	public static final int clear_history_relativelayout = 2131361934;
	public static final int data_network = 2131361829;
	public static final int detail_info = 2131361889;
	public static final int detail_title = 2131361888;
	public static final int dialog_customPanel = 2131361926;
	public static final int dialog_custom_content = 2131361927;
	public static final int dialog_icon = 2131361921;
	public static final int dialog_message = 2131361925;
	public static final int dialog_message_content = 2131361924;
	public static final int dialog_title = 2131361922;
	public static final int discovery_empty_view = 2131361886;
	public static final int divider = 2131361923;
	public static final int divider2 = 2131361928;
	public static final int divider3 = 2131361930;
	public static final int divider4 = 2131361932;
	public static final int dock = 2131361805;
	public static final int empty = 2131361801;
	public static final int empty_btn_reload = 2131361890;
	public static final int empty_icon = 2131361887;
	public static final int empty_view = 2131361910;
	public static final int favorite = 2131361812;
	public static final int feedback = 2131361841;
	public static final int feedback_text = 2131361862;
	public static final int float_MainRoot = 2131361893;
	public static final int float_SearchPanel = 2131361915;
	public static final int float_clear_content = 2131361917;
	public static final int float_main = 2131361863;
	public static final int float_search_or_cancel = 2131361916;
	public static final int gridview = 2131361852;
	public static final int head_1 = 2131361794;
	public static final int head_2 = 2131361797;
	public static final int home = 2131361810;
	public static final int icon = 2131361854;
	public static final int imageview = 2131361949;
	public static final int inner = 2131361896;
	public static final int input_root = 2131361918;
	public static final int install = 2131361828;
	/**
	 * item1_icon to item8_icon are consecutive here (2131361815 to 2131361822, entries 0x17 to
	 * 0x1e). This block is not numbered by name, though, as webcontent_error_code at entry 0
	 * shows. Look each one up by name instead of adding an offset to item1_icon.
	 */
	public static final int item1_icon = 2131361815;
	public static final int item2_icon = 2131361816;
	public static final int item3_icon = 2131361817;
	public static final int item4_icon = 2131361818;
	public static final int item5_icon = 2131361819;
	public static final int item6_icon = 2131361820;
	public static final int item7_icon = 2131361821;
	public static final int item8_icon = 2131361822;

	public static final int light_browser_new_bar = 2131361894;
	public static final int linearLayout_check_version = 2131361846;
	public static final int linearlayout = 2131361853;
	public static final int listView = 2131361800;
	public static final int loading_bar = 2131361905;
	public static final int lock_screen = 2131361809;
	public static final int logo = 2131361831;
	public static final int main = 2131361804;
	public static final int main_fragment = 2131361869;
	public static final int main_fragment_content = 2131361906;
	public static final int message = 2131361891;
	public static final int mute = 2131361830;
	public static final int my_favorites = 2131361814;
	public static final int name = 2131361855;
	/**
	 * Buttons and dividers alternate: divider2 0x88, negative_button 0x89, divider3 0x8a,
	 * neutral_button 0x8b, divider4 0x8c, positive_button 0x8d. The three button IDs are therefore
	 * not adjacent.
	 */
	public static final int negative_button = 2131361929;
	public static final int neutral_button = 2131361931;
	public static final int notify_des = 2131361866;
	public static final int notify_img = 2131361864;
	public static final int notify_progress = 2131361867;
	public static final int notify_title = 2131361865;
	public static final int password_edit = 2131361884;
	public static final int positive_button = 2131361933;
	public static final int private_mode_tip_layout = 2131361911;
	public static final int process_termination = 2131361825;
	public static final int progress = 2131361802;
	public static final int progress_indicator = 2131361885;
	public static final int progress_info = 2131361803;
	public static final int progress_txt = 2131361868;
	public static final int recent = 2131361811;
	public static final int recommend1 = 2131361847;
	public static final int recommend2 = 2131361849;
	public static final int recommend3 = 2131361850;
	public static final int recommend4 = 2131361851;
	public static final int remember = 2131361897;
	public static final int scoing = 2131361839;
	public static final int scrollview = 2131361832;
	public static final int search_activity_root = 2131361908;
	public static final int search_close_private_mode = 2131361914;
	public static final int search_layer = 2131361806;
	public static final int search_root_id = 2131361907;
	public static final int search_submit = 2131361808;
	public static final int search_suggestion_empty_privatemode_tips = 2131361913;
	public static final int search_suggestion_empty_tips = 2131361912;
	public static final int search_suggestion_list = 2131361909;
	public static final int searchbox_alert_dialog = 2131361920;
	/**
	 * These share their names with the R$drawable logo buttons but are view IDs (2131361870 for
	 * _48). Passing one where a drawable is expected finds no image.
	 */
	public static final int searchsdk_logo_button_128 = 2131361875;
	public static final int searchsdk_logo_button_48 = 2131361870;
	public static final int searchsdk_logo_button_64 = 2131361871;
	public static final int searchsdk_logo_button_72 = 2131361873;
	public static final int searchsdk_logo_button_96 = 2131361874;
	public static final int select_separator_one = 2131361881;
	public static final int share_app = 2131361840;
	public static final int speech_sound_search = 2131361807;
	public static final int stand_status = 2131361837;
	public static final int start = 2131361843;
	public static final int submit = 2131361860;
	public static final int suggest_container = 2131361861;
	public static final int suggestion_clear_history = 2131361935;
	public static final int suggestion_item_description = 2131361944;
	public static final int suggestion_item_icon1 = 2131361942;
	public static final int suggestion_item_icon2 = 2131361940;
	public static final int suggestion_item_icon3 = 2131361938;
	public static final int suggestion_item_layout = 2131361936;
	/**
	 * Java and XML ids are case-sensitive, so the capital N must appear on both sides.
	 */
	public static final int suggestion_item_local_more_Num = 2131361948;
	public static final int suggestion_item_local_more_layout = 2131361946;
	public static final int suggestion_item_local_more_title = 2131361947;
	public static final int suggestion_item_official_img = 2131361943;
	public static final int suggestion_item_right_icon_area = 2131361937;
	public static final int suggestion_item_title = 2131361945;
	public static final int suggestion_item_vertical_line = 2131361939;
	public static final int suggstion_item_texts = 2131361941;
	public static final int text = 2131361859;
	public static final int textView_label = 2131361848;
	public static final int textView_version = 2131361845;
	public static final int textview = 2131361950;
	public static final int title = 2131361796;
	public static final int toggle_xiaobaidian = 2131361833;
	public static final int tool_box = 2131361813;
	public static final int tools = 2131361823;
	public static final int top_bar = 2131361844;
	public static final int uninstall = 2131361826;
	public static final int username_edit = 2131361883;
	public static final int value = 2131361892;
	public static final int version = 2131361856;
	/**
	 * This is entry 0 (0x7f0a0000), even though it sorts last by name.
	 */
	public static final int webcontent_error_code = 2131361792;
	public static final int webview_content = 2131361895;
}
