package com.pridelin.xiaobaidian;

/**
 * Animation IDs in hex: package 0x7f, type 0x04, entries 0 to 4.
 */
public final class R$anim {
	public static final int searchsdk_grow_fade_in = 0x7f040000;
	public static final int searchsdk_grow_fade_in_from_bottom = 0x7f040001;
	public static final int searchsdk_novel_loading_progress = 0x7f040002;
	public static final int searchsdk_shrink_fade_out = 0x7f040003;
	public static final int searchsdk_shrink_fade_out_from_bottom = 0x7f040004;
}
