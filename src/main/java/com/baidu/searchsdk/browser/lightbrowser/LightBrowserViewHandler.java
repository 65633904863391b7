/*
 * Handler that applies page-load results to a LightBrowserView, switching between the page, the
 * loading view and the empty view according to the message code. Messages with any other code are
 * ignored.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class LightBrowserViewHandler extends Handler
{

    LightBrowserViewHandler(LightBrowserView view)
    {
        browserView = view;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // what 1 is load success. what 2 is a failure with the web view hidden. what 3 shows the
        // error page and leaves visibility alone. arg1 goes to toggleEmptyView.
        switch (msg.what)
        {
        case 1:
            if(LightBrowserView.debug)
                Log.d("LightBrowserView", "onLoadSuccess !! ");
            // On success the empty view is removed and the loading view hidden before the page is
            // made visible; the web view may be null, so it is checked first.
            browserView.removeEmptyView();
            browserView.hideLoadingView();
            if(browserView.webView != null)
                browserView.webView.setVisibility(View.VISIBLE);
            break;
        case 2:
            if(LightBrowserView.debug)
                Log.d("LightBrowserView", "onLoadFailed !! ");
            browserView.toggleEmptyView(msg.arg1);
            if(browserView.webView != null)
                browserView.webView.setVisibility(View.GONE);
            break;
        case 3:
            if(LightBrowserView.debug)
                Log.d("LightBrowserView", "onLoadFailed !! ");
            browserView.toggleEmptyView(msg.arg1);
            break;
        default:
            break;
        }
    }

    final LightBrowserView browserView;
}
