/*
 * Chrome client installed by LightBrowserWebView that lets SecureWebChromeClient process progress
 * and title events first, then routes them on to the web view's userChromeClient when one is set.
 * JavaScript alerts, confirms, prompts and geolocation requests go to the web view's
 * promptHandler, and its return values are passed back to WebView. Fullscreen video is shown by
 * wrapping the supplied view in a FullscreenContainer on the Activity's decor view. The state this
 * stores on the web view (customView, the container, the callback and savedOrientation) is what
 * hideCustomView later undoes.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.widget.SecureWebChromeClient;

final class LightBrowserWebChromeClient extends SecureWebChromeClient {
	final LightBrowserWebView webView;

	LightBrowserWebChromeClient(LightBrowserWebView view) {
		this.webView = view;
	}

	@Override
	protected final void notifyProgress(WebView view, int progress) {
		// The superclass hook runs before the user client, so its handling always comes first.
		super.notifyProgress(view, progress);
		if (this.webView.userChromeClient != null) {
			this.webView.userChromeClient.onProgressChanged(view, progress);
		}
	}

	@Override
	protected final void notifyTitle(WebView view, String title) {
		super.notifyTitle(view, title);
		if (this.webView.userChromeClient != null) {
			this.webView.userChromeClient.onReceivedTitle(view, title);
		}
	}

	@Override
	protected final boolean defaultJsPrompt(WebView view, String url,
			String message, String defaultValue, JsPromptResult result) {
		// The helper's return value tells WebView whether the prompt was handled.
		return this.webView.promptHandler.showPrompt(url, message, defaultValue,
				result);
	}

	@Override
	public final View getVideoLoadingProgressView() {
		// Inflated on first use and cached on webView, so later calls return the same view.
		if (this.webView.videoLoadingView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.webView
					.asWebView().getContext());
			this.webView.videoLoadingView = inflater.inflate(
					ResourceUtil.getResourceId(this.webView.getContext(), "layout",
							"searchsdk_browser_video_loading_progress"), null);
		}
		return this.webView.videoLoadingView;
	}

	@Override
	public final void onGeolocationPermissionsHidePrompt() {
		this.webView.promptHandler.hideGeolocationPrompt();
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		this.webView.promptHandler.showGeolocationPrompt(origin, callback);
	}

	@Override
	public final void onHideCustomView() {
		// hideCustomView removes the container and restores the window flags and orientation.
		this.webView.hideCustomView();
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return this.webView.promptHandler.showAlert(url, message, result);
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return this.webView.promptHandler.showConfirm(url, message, result);
	}

	@Override
	public final void onShowCustomView(View view, int requestedOrientation,
			WebChromeClient.CustomViewCallback callback) {
		Context context = this.webView.getContext();
		Activity activity = null;
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		// Nothing is shown when the web view is not hosted by an Activity, since the decor view
		// and the orientation both come from it.
		if (activity == null) {
			return;
		}
		// Only one custom view is shown at a time: a second request is told at once that its view
		// was hidden, and that view is not added.
		if (this.webView.customView != null) {
			callback.onCustomViewHidden();
			return;
		}

		// Saved before the orientation changes, so hideCustomView can restore it.
		this.webView.savedOrientation = activity.getRequestedOrientation();
		// The container is added last to the window's decor FrameLayout with fill-parent params,
		// so it covers the whole window on top of the existing content.
		FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
		this.webView.customViewContainer = new FullscreenContainer(activity);
		this.webView.customViewContainer.addView(view,
				LightBrowserWebView.fillParams);
		decor.addView(this.webView.customViewContainer,
				LightBrowserWebView.fillParams);
		this.webView.customView = view;
		LightBrowserWebView.setFullscreen(activity, true);
		this.webView.customViewCallback = callback;
		activity.setRequestedOrientation(requestedOrientation);
	}

	@Override
	public final void onShowCustomView(View view,
			WebChromeClient.CustomViewCallback callback) {
		// Without an explicit orientation, the current requested orientation is passed on, so
		// entering fullscreen leaves the rotation unchanged.
		Context context = this.webView.asWebView().getContext();
		Activity activity = null;
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		if (activity != null) {
			onShowCustomView(view, activity.getRequestedOrientation(), callback);
		}
	}

}
