package com.pridelin.xiaobaidian;

/**
 * 2131165184 is 0x7f070000. Read it through Resources, not as data.
 */
public final class R$array {

	public static final int favorites = 2131165184;
	public static final int favorites_urls = 2131165185;
}
