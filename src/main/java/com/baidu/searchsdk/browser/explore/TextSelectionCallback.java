package com.baidu.searchsdk.browser.explore;

/**
 * Receives the text chosen in the copy popup.
 */
public interface TextSelectionCallback {
	void copySelectedText(String text);
}
