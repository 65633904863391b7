/*
 * WebViewClient for LightBrowserWebView that adds two things to SslTolerantWebViewClient: HTTP
 * authentication handling, and forwarding of page events to a client set with installViewClient.
 * Page start, finish and error events run the superclass code first, then the user client if one
 * is set.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import com.baidu.searchsdk.widget.SslTolerantWebViewClient;

final class LightBrowserWebViewClient extends SslTolerantWebViewClient {
	final LightBrowserWebView webView;

	LightBrowserWebViewClient(LightBrowserWebView view) {
		this.webView = view;
	}

	@Override
	protected final void notifyHttpAuth(WebView view,
			HttpAuthHandler httpAuthHandler, String host, String realm) {

		String name = null, password = null;
		// Stored credentials are read only when the handler allows reuse, and they count only if
		// exactly a name and a password come back.
		if ((httpAuthHandler.useHttpAuthUsernamePassword()) && (view != null)) {
			String[] up = view.getHttpAuthUsernamePassword(host, realm);
			if ((up != null) && (up.length == 2)) {
				name = up[0];
				password = up[1];
			}
		}

		if ((name != null) && (password != null)) {
			if (LightBrowserWebView.debugEnabled) {
				Log.d("LightBrowserWebView",
						"OnReceivedHttpAuthRequest Reuse Http Auth Username & PassWord");
			}
			httpAuthHandler.proceed(name, password);
		} else {
			// With no stored pair, the dialog appears only while the browser is on screen;
			// otherwise the request is cancelled rather than left pending.
			if (webView.isShown()) {
				if (LightBrowserWebView.debugEnabled) {
					Log.d("LightBrowserWebView",
							"OnReceivedHttpAuthRequest show Http Auth dialog ");
				}
				webView.promptHandler.showHttpAuthDialog(view, httpAuthHandler,
						host, realm);
			} else {
				httpAuthHandler.cancel();
			}
		}
	}

	@Override
	protected final void notifyPageFinished(WebView view, String url) {
		super.notifyPageFinished(view, url);
		if (this.webView.userWebViewClient != null) {
			this.webView.userWebViewClient.onPageFinished(view, url);
		}
	}

	@Override
	protected final void notifyPageStarted(WebView view, String url,
			Bitmap favicon) {
		super.notifyPageStarted(view, url, favicon);
		if (this.webView.userWebViewClient != null) {
			this.webView.userWebViewClient.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (this.webView.userWebViewClient != null) {
			this.webView.userWebViewClient.onReceivedError(view, errorCode,
					description, failingUrl);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// The webView parameter shadows the field, so this.webView is the browser. A true from the
		// user client overrides loading; otherwise the superclass decides.
		return (this.webView.userWebViewClient != null
				&& this.webView.userWebViewClient.shouldOverrideUrlLoading(
						webView, url) ? true : super.shouldOverrideUrlLoading(
				webView, url));
	}

}
