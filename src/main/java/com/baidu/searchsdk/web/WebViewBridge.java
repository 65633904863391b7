/*
 * Holds a WebView with the application context derived from the given context, and a callback slot
 * that starts as null.
 */
package com.baidu.searchsdk.web;

import android.content.Context;
import android.webkit.WebView;

public final class WebViewBridge {
	private Context appContext;
	private WebView webView;
	private WebViewCallback callback;

	public WebViewBridge(Context context, WebView webview) {
		appContext = context.getApplicationContext();
		webView = webview;
		callback = null;
	}
}
