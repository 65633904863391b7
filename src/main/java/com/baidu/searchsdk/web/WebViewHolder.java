/*
 * Wraps a WebView, stored as a plain Object, together with the view's own context and a state
 * field that starts at -1.
 */
package com.baidu.searchsdk.web;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.searchsdk.SearchConfig;

public final class WebViewHolder {
	private static final boolean debug = true & SearchConfig.DEBUG;
	private Context context;
	private Object webView;
	private int state = -1;

	public WebViewHolder(WebView webview) {
		webView = webview;
		context = webview.getContext();
	}
}
