package com.pridelin.xiaobaidian;

public final class R$styleable {

	/**
	 * The index constants below must match each ID's position in this array.
	 */
	public static final int[] PopupWindow = { 2130771968, 2130771969 };
	public static final int PopupWindow_popupAnimationStyle = 1;
	public static final int PopupWindow_popupBackground = 0;
}
