package com.pridelin.xiaobaidian;

/**
 * These are entries 0x7f060000 and 0x7f060001. Read them through Resources.getXml.
 */
public final class R$xml {

	public static final int lock_screen = 2131099648;
	public static final int searchable = 2131099649;
}
