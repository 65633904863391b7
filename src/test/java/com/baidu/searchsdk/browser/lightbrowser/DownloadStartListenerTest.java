/*
 * Drives the WebView's download listener inside a started MainActivity and checks the dialog that
 * each download raises and the intent its buttons start. The zip download's confirm button starts
 * an ACTION_VIEW of its URL. For a video, the positive button starts a view typed video/mp4, and
 * the negative button starts a view of the same URL with no type. Each step reads the next started
 * intent from the activity's shadow, so the clicks must come in the same order as the checks.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.baidu.searchsdk.MainActivity;
import com.pridelin.xiaobaidian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadStartListenerTest {

    // J30: a file asks with its name and size and goes to the system; a video offers Play and Download.
    @Test
    public void fileIsConfirmedAndVideoPlaysOrDownloads() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The browser view is the first child of webview_content. The listener is read back from
        // the WebView's shadow, so calling it plays the WebView's part.
        LightBrowserView browser = (LightBrowserView) ((ViewGroup) activity.findViewById(R.id.webview_content)).getChildAt(0);
        DownloadListener downloads = shadowOf(browser.getWebView()).getDownloadListener();
        ShadowActivity started = shadowOf(activity);

        downloads.onDownloadStart("http://127.0.0.1/files/a.zip", "agent", null, "application/zip", 1536);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
        // 1536 bytes make 1536 / 1024 = 1.5, so the message shows 1.5KB next to the file name,
        // which is quoted and followed by a question mark.
        assertTrue(message, message.contains("\"a.zip\"?") && message.contains("1.5KB"));
        dialog.findViewById(R.id.positive_button).performClick();
        Intent intent = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/files/a.zip", intent.getDataString());

        downloads.onDownloadStart("http://127.0.0.1/v.mp4", "agent", null, "video/mp4", 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        intent = started.getNextStartedActivity();
        assertEquals("http://127.0.0.1/v.mp4", intent.getDataString());
        assertEquals("video/mp4", intent.getType());

        downloads.onDownloadStart("http://127.0.0.1/v.mp4", "agent", null, "video/mp4", 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        intent = started.getNextStartedActivity();
        assertEquals("http://127.0.0.1/v.mp4", intent.getDataString());
        // The negative button leaves the type unset, while the positive one set video/mp4; that
        // difference is what tells the two intents apart.
        assertEquals(null, intent.getType());
    }
}
