/*
 * Click listener that, on any click, reloads the given LightBrowserView and then shows its loading
 * view.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.view.View;

final class ClickDismissListener
    implements android.view.View.OnClickListener
{

    ClickDismissListener(LightBrowserView view)
    {
        browserView = view;
    }

    @Override
    public final void onClick(View view)
    {
        browserView.reload();
        browserView.showLoadingView();
    }

    final LightBrowserView browserView;
}
