/*
 * Click handler for a download confirmation dialog. On any button it is attached to, it opens the
 * captured URL in the given LightBrowserWebView through the static LightBrowserWebView.openUrl.
 * The content disposition, MIME type, user agent and length are stored with the URL but not read
 * by onClick.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final LightBrowserWebView webView;
    final String url;
    final String contentDisposition;
    final String mimeType;
    final String userAgent;
    final long contentLength;

    DownloadConfirmListener(LightBrowserWebView lightBrowserWebView, String url, String contentDisposition,
            String mimeType, String userAgent, long contentLength) {
        this.webView = lightBrowserWebView;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.userAgent = userAgent;
        this.contentLength = contentLength;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is not checked, so every button this listener is set on does the same
        // thing.
        LightBrowserWebView.openUrl(this.webView, this.url);
    }
}
