package com.pridelin.xiaobaidian;

/**
 * These are color resource IDs, not ARGB values. 2131230721 minus 0x7f000000 (2130706432) is
 * 0x80001, which gives package 0x7f, type 0x08, entry 1. Resolve each through Resources before
 * drawing with it.
 */
public final class R$color {
	public static final int background = 2131230721;
	public static final int barcode_result_share_color = 2131230745;
	public static final int barcode_result_share_color_disable = 2131230746;
	public static final int black = 2131230733;
	public static final int browser_error_page_button_color = 2131230729;
	public static final int browser_error_page_button_color_night = 2131230730;
	public static final int browser_error_page_button_text_color = 2131230726;
	public static final int browser_error_page_button_text_color_night = 2131230727;
	public static final int browser_error_page_text_color = 2131230728;
	/**
	 * This has the same name as R$drawable.button_text_color but is a separate resource, so the
	 * two IDs are not interchangeable.
	 */
	public static final int button_text_color = 2131230742;
	public static final int dialog_blue_line = 2131230737;
	public static final int dialog_gray = 2131230736;
	public static final int dialog_gray_line = 2131230738;
	public static final int dialog_night_bg = 2131230740;
	public static final int dialog_night_text = 2131230739;
	public static final int dialog_text = 2131230735;
	public static final int geolocation_permissions_prompt_background = 2131230734;
	public static final int localsearch_lookall_color = 2131230744;
	public static final int refurbish_button_color = 2131230731;
	public static final int searchbox_text = 2131230741;
	public static final int searchsdk_clear_history_button_color_selector = 2131230747;
	public static final int searchsdk_suggestion_description_textcolor = 2131230748;


	public static final int searchsdk_suggestion_item_blue_ball_color = 2131230749;
	public static final int searchsdk_suggestion_item_bottom_selector = 2131230750;
	public static final int searchsdk_suggestion_item_description_color = 2131230751;
	public static final int searchsdk_suggestion_item_more_color = 2131230752;
	public static final int searchsdk_suggestion_item_more_num_color = 2131230753;
	public static final int searchsdk_suggestion_item_red_ball_color = 2131230754;
	public static final int searchsdk_suggestion_item_tile_color = 2131230755;
	public static final int searchsdk_suggestion_title_textcolor = 2131230756;



	public static final int text_disable_1 = 2131230723;
	public static final int text_disable_2 = 2131230725;
	public static final int text_enable_1 = 2131230722;
	public static final int text_enable_2 = 2131230724;
	public static final int title_text_color = 2131230743;
	/**
	 * Entry 0 of the block is still a valid ID. The value 0 names no resource.
	 */
	public static final int transparent = 2131230720;
	public static final int white = 2131230732;

}
