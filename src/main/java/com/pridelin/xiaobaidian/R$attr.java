package com.pridelin.xiaobaidian;

/**
 * Both IDs also appear in R$styleable.PopupWindow, so keep the two in step.
 */
public final class R$attr {

	public static final int popupAnimationStyle = 2130771969;
	public static final int popupBackground = 2130771968;
}
