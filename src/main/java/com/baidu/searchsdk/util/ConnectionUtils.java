package com.baidu.searchsdk.util;

import android.os.Build;

/**
 * Platform-level checks for the browser and the task helpers.
 */
public final class ConnectionUtils {
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** setDisplayZoomControls exists from API 11. */
	public static boolean isBuiltInZoomSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** From API 11 the WebView shows its own text selection UI. */
	public static boolean isSystemTextSelection() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** From API 17 only @JavascriptInterface methods are exposed, so the platform bridge is safe. */
	public static boolean hasNativeBridge() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/** searchBoxJavaBridge_ is registered by the WebView on API 11 to 16. */
	public static boolean needsBridgeRemoval() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** The caller limits the block to API levels below 16. */
	public static boolean needsFileUrlBlock() {
		return true;
	}

	public static boolean isNetworkDisabled() {
		return false;
	}
}
