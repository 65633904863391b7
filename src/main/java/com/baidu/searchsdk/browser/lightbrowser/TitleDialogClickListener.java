package com.baidu.searchsdk.browser.lightbrowser;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.searchsdk.util.Utils;

/**
 * Dialog button handler bound to one web view and to a title, message and URL captured when the
 * dialog is built.
 */
final class TitleDialogClickListener implements DialogInterface.OnClickListener {
    final LightBrowserWebView webView;
    final String title;
    final String message;
    final String url;

    TitleDialogClickListener(LightBrowserWebView lightBrowserWebView, String title, String message, String url) {
        this.webView = lightBrowserWebView;
        this.title = title;
        this.message = message;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is not consulted, so every button runs the same steps.
        Context context = this.webView.context;
        String title = this.title;
        String message = this.message;
        String url = this.url;
        this.webView.getTitle();
        Utils.isDisabled();
    }
}
