/*
 * Copies plain text to the clipboard through the ClipData-based ClipboardManager, using the
 * context obtained from ClipboardHelper.
 */
package com.baidu.searchsdk.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

final class ClipboardHoneycomb extends ClipboardHelper{
	private static ClipboardManager clipboardManager = null;
	private static ClipData clipData = null;
	
	public ClipboardHoneycomb() {
		super();
		// The static field is replaced by each new instance.
		clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	@Override
	public void copyText(CharSequence text){
		// The label given to newPlainText is the MIME type string itself.
		clipData = ClipData.newPlainText(ClipDescription.MIMETYPE_TEXT_PLAIN, text);
		clipboardManager.setPrimaryClip(clipData);
	}
}
