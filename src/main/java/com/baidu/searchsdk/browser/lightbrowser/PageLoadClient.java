/*
 * Keeps the frame's toolbar and progress in step with page loads. A page start resets progress to
 * 0, refreshes the navigation buttons and removes the loading view. A finish refreshes the buttons
 * again once loading is done.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageLoadClient extends WebViewClient {
    final LightBrowserFrameWorkView frameView;

    PageLoadClient(LightBrowserFrameWorkView lightBrowserFrameWorkView) {
        this.frameView = lightBrowserFrameWorkView;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.frameView.updateNavigationButtons();
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.frameView.setProgress(0);
        this.frameView.updateNavigationButtons();
        this.frameView.removeLoadingView();
    }
}
