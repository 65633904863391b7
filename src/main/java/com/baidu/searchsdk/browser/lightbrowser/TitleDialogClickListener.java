package com.baidu.searchsdk.browser.lightbrowser;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.baidu.searchsdk.util.Utils;

/**
 * The video dialog's Play button: hands the video's URL and MIME type, captured when the dialog is
 * built, to a player app.
 */
final class TitleDialogClickListener implements DialogInterface.OnClickListener {
    final LightBrowserWebView webView;
    final String url;
    final String contentDisposition;
    final String mimeType;

    TitleDialogClickListener(LightBrowserWebView lightBrowserWebView, String url, String contentDisposition, String mimeType) {
        this.webView = lightBrowserWebView;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // With no player installed, tryStartActivity only shows a toast.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(this.url), this.mimeType);
        Utils.tryStartActivity(this.webView.context, intent);
    }
}
