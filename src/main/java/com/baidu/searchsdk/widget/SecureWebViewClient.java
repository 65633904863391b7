/*
 * View client that keeps the SecureWebView prompt bridge present on pages and filters some
 * requests. Page start, page finish and history updates reinject the view's JS interfaces before
 * passing on to the notifyPageStarted and notifyPageFinished hooks or to the platform. One
 * handlingCallback flag, shared by those callbacks and onLoadResource, drops re-entrant calls.
 * HTTP auth challenges reach subclasses only for the current page's host, and on older platforms
 * file URLs are filtered in shouldInterceptRequest.
 */
package com.baidu.searchsdk.widget;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.sdk.common.log.Logger;
import com.baidu.searchsdk.util.ConnectionUtils;
import com.baidu.searchsdk.util.UrlUtils;

public class SecureWebViewClient extends WebViewClient {

    // guards against re-entrant callbacks
    private boolean handlingCallback;

    private static void flushJsInterfaces(WebView view) {
        if (view instanceof SecureWebView) {
            ((SecureWebView) view).injectJsInterfaces();
        }
    }

    /**
     * Subclass hook, reached only for challenges that pass the host check in
     * onReceivedHttpAuthRequest.
     */
    protected void notifyHttpAuth(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    protected void notifyPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    protected void notifyPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Re-entrant calls return without reaching super.
        if (this.handlingCallback) {
            return;
        }
        this.handlingCallback = true;
        if (SecureWebView.debug) {
            Logger.debug("SecureWebView", "doUpdateVisitedHistory: " + url);
        }
        flushJsInterfaces(view);
        super.doUpdateVisitedHistory(view, url, isReload);
        this.handlingCallback = false;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        // Shares the re-entry flag but does not reinject interfaces.
        if (this.handlingCallback) {
            return;
        }
        this.handlingCallback = true;
        if (SecureWebView.debug) {
            Logger.debug("SecureWebView", "onLoadResource: " + url);
        }
        super.onLoadResource(view, url);
        this.handlingCallback = false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (this.handlingCallback) {
            return;
        }
        this.handlingCallback = true;
        if (SecureWebView.debug) {
            Logger.debug("SecureWebView", "onPageFinished: " + url);
        }
        flushJsInterfaces(view);
        notifyPageFinished(view, url);
        this.handlingCallback = false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.handlingCallback) {
            return;
        }
        this.handlingCallback = true;
        if (SecureWebView.debug) {
            Logger.debug("SecureWebView", "onPageStarted: " + url);
        }
        flushJsInterfaces(view);
        notifyPageStarted(view, url, favicon);
        this.handlingCallback = false;
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // A null view, or a host that UrlUtils.isSameHost rejects against the view's current URL,
        // cancels the challenge.
        if (view != null && UrlUtils.isSameHost(view.getUrl(), host)) {
            notifyHttpAuth(view, handler, host, realm);
        } else {
            handler.cancel();
        }
    }

    // On older platforms file:// requests are blocked here unless file access is allowed.
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Applies only when ConnectionUtils.needsFileUrlBlock() holds and the API level is below
        // 16; otherwise every request goes to super.
        if (ConnectionUtils.needsFileUrlBlock() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            boolean allowed = false;
            try {
                // If reading the setting throws, allowed stays false and file URLs are blocked;
                // initWebView sets the setting to false.
                allowed = view.getSettings().getAllowFileAccess();
            } catch (Exception e) {
            }
            String path = null;
            if (url != null) {
                path = url.toLowerCase();
            }
            // Asset and resource URLs, and a null URL, skip the filter and go to super.
            if (path != null && !path.startsWith("file:///android_asset/") && !path.startsWith(
                    "file:///android_res/")) {
                if (allowed || !path.startsWith("file://")) {
                    return super.shouldInterceptRequest(view, url);
                }
                return new WebResourceResponse(null, null, null);
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

}
