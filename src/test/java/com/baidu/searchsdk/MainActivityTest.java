/*
 * Robolectric tests for MainActivity as host: what its light browser loads at start and for
 * BROWSER intents, and how the back key walks through fullscreen, history and finish. Both tests
 * reach the WebView through the first child of the webview_content container.
 */
package com.baidu.searchsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.searchsdk.browser.lightbrowser.LightBrowserView;
import com.pridelin.xiaobaidian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static WebView webView(MainActivity activity) {
        // Assumes that child is a LightBrowserView; any other first child fails the cast.
        return ((LightBrowserView) ((ViewGroup) activity.findViewById(R.id.webview_content)).getChildAt(0)).getWebView();
    }

    private static Intent browserIntent(String url) {
        // key_url may be null, as in the local-data case below, which carries its page in extras
        // instead.
        return new Intent("com.baidu.searchbox.action.BROWSER").putExtra("key_url", url);
    }

    // J26: the host adds MainFragment as "Main" on the home page; BROWSER intents, first or new, load key_url
    // or the local data they carry.
    @Test
    public void hostShowsHomePageAndLoadsBrowserIntents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Main") instanceof MainFragment);
        assertEquals("http://hwsdk.search.example/?from=xiaobaidian&tn=hwsdk&width=320",
                shadowOf(webView(activity)).getLastLoadedUrl());

        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, browserIntent("http://127.0.0.1/first")).setup();
        assertEquals("http://127.0.0.1/first", shadowOf(webView(controller.get())).getLastLoadedUrl());
        // newIntent reuses the running activity, so this checks the onNewIntent path rather than a
        // fresh start.
        controller.newIntent(browserIntent("http://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/next", shadowOf(webView(controller.get())).getLastLoadedUrl());
        controller.newIntent(browserIntent(null).putExtra("EXTRA_URL_LOCAL_DATA", true)
                .putExtra("EXTRA_URL_LOCAL_DATA_URL", "http://127.0.0.1/saved").putExtra("EXTRA_URL_LOCAL_DATA_CONTENT", "<p>saved</p>"));
        ShadowWebView.LoadDataWithBaseURL saved = shadowOf(webView(controller.get())).getLastLoadDataWithBaseURL();
        // Joined with a space so one assertion checks base URL and data together.
        assertEquals("http://127.0.0.1/saved <p>saved</p>", saved.baseUrl + " " + saved.data);
    }

    // J29: back leaves fullscreen, else goes back in history, else closes the host.
    @Test
    public void backLeavesFullscreenThenGoesBackThenClosesHost() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(webView(activity));
        // Two entries give the WebView exactly one step back, so the third back press has no
        // history left.
        web.pushEntryToHistory("http://127.0.0.1/a");
        web.pushEntryToHistory("http://127.0.0.1/b");
        View video = new View(activity);
        // Puts the view into fullscreen; the empty callback means nothing is notified when it is
        // hidden.
        web.getWebChromeClient().onShowCustomView(video, () -> { });
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // Leaving fullscreen detaches the container that held the video, and goBack is not called
        // on that same press.
        assertNull(((View) video.getParent()).getParent());
        assertEquals(0, web.getGoBackInvocations());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());
        // One step back does not finish the host.
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
