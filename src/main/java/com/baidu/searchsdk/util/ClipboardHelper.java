package com.baidu.searchsdk.util;

import android.content.Context;

/**
 * Copies text to the clipboard, through the API of the running platform level.
 */
public abstract class ClipboardHelper {
	static Context context;

	public static ClipboardHelper getInstance(Context context) {
		ClipboardHelper.context = context.getApplicationContext();
		return ConnectionUtils.hasHoneycomb() ? new ClipboardHoneycomb() : new ClipboardLegacy();
	}

	public abstract void copyText(CharSequence text);
}
