package com.pridelin.xiaobaidian;

/**
 * Style IDs in block 0x7f0d, where AppTheme (2131558400) is 0x7f0d0000, entry 0. Apply one via
 * setTheme or a style attribute, because the ID is not the style itself.
 */
public final class R$style {

	public static final int AppBaseTheme = 2131558409;
	public static final int AppTheme = 2131558400;
	public static final int BdWaitingDialog = 2131558401;
	public static final int ButtonTitle = 2131558413;
	public static final int ContentOverlay = 2131558410;
	public static final int ItemStyle = 2131558414;
	public static final int ItemStyle_2 = 2131558415;
	public static final int MyAlertDialog = 2131558417;
	public static final int MyCheckBox = 2131558416;
	public static final int NoTitleDialog = 2131558403;
	public static final int PopupWindow_DropDownDown = 2131558404;
	public static final int PopupWindow_DropDownUp = 2131558405;
	public static final int Theme_IOSched = 2131558411;
	public static final int Theme_transparent = 2131558412;
	public static final int searchbox_edittext_style = 2131558402;
	public static final int title_bar_btn_cancel = 2131558407;
	public static final int title_bar_btn_edit = 2131558408;
	public static final int title_bar_title = 2131558406;
}
