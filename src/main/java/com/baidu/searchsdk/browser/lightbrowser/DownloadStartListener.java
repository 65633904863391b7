/*
 * Handles download requests from a LightBrowserWebView by asking the user before anything else
 * happens. Utils.isVideoMimeType judges video content from the disposition and MIME type. Video
 * gets a dialog whose positive button goes to TitleDialogClickListener and whose negative button
 * goes to DownloadConfirmListener. Any other file gets a confirm dialog that names the guessed
 * file and its formatted size, with DownloadRetryListener on the confirm button and no listener on
 * the cancel button. Each listener receives the URL, disposition and MIME type captured here.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.baidu.searchsdk.util.Utils;
import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.widget.ConfirmDialog;

final class DownloadStartListener
    implements DownloadListener
{

    DownloadStartListener(LightBrowserWebView view)
    {
        webView = view;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        // Logs every argument, but only when the package debug flag is set.
        if(LightBrowserWebView.debugEnabled)
        {
            Log.i("LightBrowserWebView", (new StringBuilder()).append("onDownloadStart :: url = ").append(url).append(",ua = ").append(userAgent).append(",contentDisposition = ").append(contentDisposition).append(",mimetype = ").append(mimetype).append(",contentLength = ").append(contentLength).toString());
        }
        if(Utils.isVideoMimeType(contentDisposition, mimetype))
            (new ConfirmDialog(webView.getContext())).setTitle(ResourceUtil.getResourceId(webView.getContext(), "string", "video_dlg_title")).setMessage(ResourceUtil.getResourceId(webView.getContext(), "string", "video_dlg_content")).setPositiveButton(ResourceUtil.getResourceId(webView.getContext(), "string", "video_dlg_play"), new TitleDialogClickListener(webView, url, contentDisposition, mimetype)).setNegativeButton(ResourceUtil.getResourceId(webView.getContext(), "string", "video_dlg_download"), new DownloadConfirmListener(webView, url, contentDisposition, mimetype, userAgent, contentLength)).show();
        else
        {
            // Stays empty if guessing the name throws, so the message then shows the label with no
            // file name.
            String quotedName = "";
            try
            {
                // A guessed name such as report.pdf becomes "report.pdf"? with quotes and a
                // trailing question mark.
                quotedName = String.format("\"%s\"?", new Object[] {
                    URLUtil.guessFileName(url, contentDisposition, mimetype)
                });
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            String size = Utils.formatSize(contentLength);
            Resources resources = webView.getResources();
            StringBuffer stringbuffer = new StringBuffer();
            // The message is HTML: the size line follows a line break tag inside a small tag, and
            // Html.fromHtml turns it into styled text below the name.
            stringbuffer.append(resources.getString(ResourceUtil.getResourceId(webView.getContext(), "string", "confirm_download_filename_label"))).append(quotedName).append("<br><small>").append(resources.getString(ResourceUtil.getResourceId(webView.getContext(), "string", "confrim_downlaod_filesize_label"))).append(size).append("</small>");
            Spanned spanned = Html.fromHtml(stringbuffer.toString());
            (new ConfirmDialog(webView.getContext())).setTitle(ResourceUtil.getResourceId(webView.getContext(), "string", "confirm_download_title")).setMessage(spanned).setPositiveButton(ResourceUtil.getResourceId(webView.getContext(), "string", "confirm_download_sure_btn"), new DownloadRetryListener(webView, url, contentDisposition, mimetype, userAgent, contentLength)).setNegativeButton(ResourceUtil.getResourceId(webView.getContext(), "string", "dialog_nagtive_button_text"), null).show();
        }
    }

    final LightBrowserWebView webView;
}
