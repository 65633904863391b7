package com.pridelin.xiaobaidian;

/**
 * These are resource IDs, not the numbers themselves. Read the values with Resources.getInteger.
 */
public final class R$integer {

	public static final int font_size_big = 2131427334;
	public static final int font_size_sildeview_height = 2131427331;
	public static final int font_size_sildeview_left_default = 2131427328;
	public static final int font_size_sildeview_right_default = 2131427329;
	public static final int font_size_sildeview_width = 2131427330;
	public static final int font_size_small = 2131427332;
	public static final int font_size_standard = 2131427333;
	public static final int slide_anim_duration = 2131427335;
}
