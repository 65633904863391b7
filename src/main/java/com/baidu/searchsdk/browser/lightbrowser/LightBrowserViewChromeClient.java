/*
 * Chrome client for LightBrowserView that drives its loading view from page progress. It also
 * passes progress and title events on to the view's own webChromeClient, if one is set. The base
 * WebChromeClient handler runs before each forward.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 浏览器实例Client实现类.
 */
final class LightBrowserViewChromeClient extends WebChromeClient
{
    /** 浏览器实例. */
    final LightBrowserView browserView;

    /**
     * 构造函数.
     * 
     * @param view
     *            Browser实例.
     */
    LightBrowserViewChromeClient(LightBrowserView view)
    {
        browserView = view;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        // When no loading view exists yet, showLoadingView is called before the visibility check
        // below reads loadingView.
        if (browserView.loadingView == null)
        {
            browserView.showLoadingView();
        }
        // The loading view is hidden once progress passes 40 while it shows, so at 41 but not
        // at 40.
        if (browserView.loadingView.getVisibility() == View.VISIBLE
                && newProgress > 40)
        {
            browserView.hideLoadingView();
        }
        // Forwarding happens after the loading view update, and only when a client has been set.
        if (browserView.webChromeClient != null)
        {
            browserView.webChromeClient.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public final void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        if (browserView.webChromeClient != null)
        {
            browserView.webChromeClient.onReceivedTitle(view, title);
        }
    }

}
