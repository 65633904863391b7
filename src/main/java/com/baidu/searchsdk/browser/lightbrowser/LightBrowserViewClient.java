/*
 * Wraps an optional outer WebViewClient held by LightBrowserView, doing the view's own bookkeeping
 * first and then forwarding each callback to the outer client. An error code travels between
 * callbacks as a WebView tag: onReceivedError stores it, onPageStarted clears it when the load
 * went through shouldOverrideUrlLoading, and onPageFinished reads it to report either a loaded
 * page or an error. shouldOverrideUrlLoading and onPageStarted also keep the view's url and
 * loading flag, which onPageFinished matches against.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.searchsdk.browser.BrowserIntentHandler;
import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.widget.ActivityNotStartedException;

final class LightBrowserViewClient extends WebViewClient {
    final LightBrowserView view;

    LightBrowserViewClient(LightBrowserView lightBrowserView) {
        this.view = lightBrowserView;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (LightBrowserView.debug) {
            Log.i("LightBrowserView", "onPageFinished originalUrl = " + webView.getOriginalUrl());
            Log.i("LightBrowserView", "onPageFinished url = " + url);
        }
        Object tag = webView.getTag(ResourceUtil.getResourceId(this.view.getContext(), "id", "webcontent_error_code"));
        // A missing tag counts as no error, code 0.
        int errorCode = tag == null ? 0 : ((Integer) tag).intValue();
        // A finish counts for the tracked page when its URL or original URL equals the tracked
        // url, or its URL contains it; e.g. tracked "page/p" matches a finish at "page/p#top". A
        // finish that does not match reports neither success nor error.
        if (TextUtils.equals(url, this.view.url) || TextUtils.equals(webView.getOriginalUrl(), this.view.url) ||
                (url != null && url.contains(this.view.url))) {
            if (errorCode == 0) {
                this.view.notifyPageLoaded(url);
            } else {
                this.view.sendErrorMessage();
            }
        }
        // The loading view is hidden on every finish, matching or not.
        this.view.hideLoadingView();
        if (this.view.webViewClient != null) {
            this.view.webViewClient.onPageFinished(webView, url);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (LightBrowserView.debug) {
            Log.i("LightBrowserView", "onPageStart url = " + url);
        }
        // shouldOverrideUrlLoading sets loading, so a start it leads to clears any stale error
        // code; other starts keep whatever onReceivedError stored.
        if (this.view.loading) {
            webView.setTag(ResourceUtil.getResourceId(this.view.getContext(), "id",
                    "webcontent_error_code"), Integer.valueOf(0));
        }
        // The started URL becomes the one the next onPageFinished matches against.
        this.view.loading = false;
        this.view.url = url;
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        // The loading view shows only when no empty view is visible and history
        // is at its newest entry or unavailable. Example: size 3 with current index 1 (after going
        // back) shows none.
        if ((this.view.emptyView == null || this.view.emptyView.getVisibility() != View.VISIBLE) &&
                (backForwardList == null || backForwardList.getCurrentIndex() == backForwardList.getSize() - 1)) {
            this.view.showLoadingView();
        }
        if (this.view.webViewClient != null) {
            this.view.webViewClient.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Stored before forwarding so the following onPageFinished sees this code and reports an
        // error.
        webView.setTag(ResourceUtil.getResourceId(this.view.getContext(), "id", "webcontent_error_code"),
                Integer.valueOf(errorCode));
        if (LightBrowserView.debug) {
            Log.d("LightBrowserView", "onReceivedError " + errorCode + ", url = " + failingUrl);
        }
        if (this.view.webViewClient != null) {
            this.view.webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean handled = true;
        if (LightBrowserView.debug) {
            Log.i("LightBrowserView", "shouldOverrideUrlLoading" + url);
        }
        // Recorded before any client decides, so even a URL taken by the outer client or the
        // scheme handler becomes the tracked url.
        this.view.loading = true;
        this.view.url = url;
        // The outer client gets the first say; if it takes the URL, true is returned and nothing
        // below runs.
        if (this.view.webViewClient == null || !this.view.webViewClient.shouldOverrideUrlLoading(webView, url)) {
            try {
                // A scheme URL that the handler opens elsewhere is consumed here without showing
                // the loading view.
                if (BrowserIntentHandler.handleSchemeUrl(webView.getContext(), url)) {
                    return handled;
                }
            } catch (ActivityNotStartedException e) {
                // When the target activity fails to start, the URL falls through to normal loading
                // below.
                if (LightBrowserView.debug) {
                    Log.e("LightBrowserView", "shouldOverriderUrlLoading Activity Not Start Exception : " +
                            url);
                }
            }
            this.view.showLoadingView();
            // The base client's answer decides whether the WebView loads the URL itself.
            handled = super.shouldOverrideUrlLoading(webView, url);
        }
        return handled;
    }
}
