package com.baidu.searchsdk.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Text the search box offers to visit as an address: a web URL, or any "scheme://..." address.
 */
final class MatchPatterns {
	static final Pattern primaryPattern = Patterns.WEB_URL;
	static final Pattern fallbackPattern = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.\\-]*://\\S+");
}
