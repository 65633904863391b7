package com.pridelin.xiaobaidian;

/**
 * Dimension IDs in block 0x7f09 run from entry 0x00 (width, 2131296256) to 0x1b
 * (searchbox_sao_icon_size, 2131296283). Read sizes with getDimension or getDimensionPixelSize,
 * because the ID itself is no length.
 */
public final class R$dimen {
	public static final int activity_horizontal_margin = 2131296276;
	public static final int activity_vertical_margin = 2131296277;
	public static final int bottom_toolbar_height = 2131296263;
	public static final int browser_float_searchbox_shadow = 2131296261;
	public static final int browser_float_toolbar_shadow = 2131296262;
	public static final int browser_progress_bar_height = 2131296264;
	public static final int browser_progressbar_offset = 2131296270;
	public static final int context_menu_item_height = 2131296268;
	public static final int context_menu_item_margin = 2131296269;
	public static final int context_menu_item_tv_font_size = 2131296258;
	public static final int context_menu_item_width = 2131296267;
	public static final int float_searchbox_height = 2131296259;
	public static final int home_tab_item_shadow_height = 2131296271;
	public static final int list_item_horizontal_distance = 2131296257;
	public static final int list_padding_lift = 2131296272;
	public static final int list_padding_right = 2131296273;
	public static final int search_popupwindow_edge_left = 2131296275;

	public static final int searchbox_height = 2131296278;
	public static final int searchbox_input_height = 2131296260;
	public static final int searchbox_logo_height = 2131296265;
	public static final int searchbox_logo_icon_left_margin = 2131296280;
	public static final int searchbox_logo_icon_size = 2131296279;
	public static final int searchbox_logo_width = 2131296266;
	public static final int searchbox_sao_icon_size = 2131296283;
	public static final int searchbox_voice_icon_right_margin = 2131296282;
	public static final int searchbox_voice_icon_size = 2131296281;
	public static final int shadow_height = 2131296274;
	/**
	 * This is entry 0. Like the rest, 2131296256 is an ID, never a pixel count.
	 */
	public static final int width = 2131296256;
}
