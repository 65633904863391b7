/*
 * Copies text through the older android.text.ClipboardManager, whose setText takes the text
 * directly.
 */
package com.baidu.searchsdk.util;

import android.content.Context;
import android.text.ClipboardManager;

@SuppressWarnings("deprecation")
final class ClipboardLegacy extends ClipboardHelper {

	/**
	 * Static, so each new instance overwrites it.
	 */
	private static ClipboardManager clipboardManager = null;

	public ClipboardLegacy() {
		super();
		clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public void copyText(CharSequence text) {
		clipboardManager.setText(text);
	}
}
