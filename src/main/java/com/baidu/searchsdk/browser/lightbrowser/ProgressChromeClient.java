/*
 * Sends each progress change to the frame's progress display and refreshes the navigation buttons
 * at every step, so button state is recomputed many times during one load. Received titles go only
 * to the base client.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
    final LightBrowserFrameWorkView frameView;

    ProgressChromeClient(LightBrowserFrameWorkView lightBrowserFrameWorkView) {
        this.frameView = lightBrowserFrameWorkView;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        this.frameView.setProgress(newProgress);
        this.frameView.updateNavigationButtons();
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}
