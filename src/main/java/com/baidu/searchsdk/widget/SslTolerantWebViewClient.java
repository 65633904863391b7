/*
 * Secure view client that cancels every SSL error and lets BaseWebView.handleUrl claim
 * navigations.
 */
package com.baidu.searchsdk.widget;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public class SslTolerantWebViewClient extends SecureWebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Cancelling stops loading the resource that failed.
        handler.cancel();

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // A true result consumes the navigation; false, or an ActivityNotStartedException,
            // leaves WebView to load the URL itself.
            if (BaseWebView.handleUrl(view.getContext(), url)) {
                return true;
            }
        } catch (ActivityNotStartedException e) {
            return false;
        }
        return false;
    }


}
