/*
 * Suggestion variant whose display text is primaryText unless that is null or empty, in which case
 * fallbackText is returned. Both start as empty strings.
 */
package com.baidu.searchsdk.search.database;

import android.text.TextUtils;

public final class NamedSuggestion extends Suggestion {
	
	private String primaryText;
	private String fallbackText;
	
	public NamedSuggestion() {
		primaryText = "";
		fallbackText = "";
	}

	public final String getDisplayText() {
		return (!TextUtils.isEmpty(primaryText)) ? primaryText : fallbackText;
	}
}
