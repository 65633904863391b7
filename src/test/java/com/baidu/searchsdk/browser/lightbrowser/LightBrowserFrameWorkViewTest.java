/*
 * Starts MainActivity under Robolectric, finds the LightBrowserFrameWorkView and its WebView in
 * the layout, and replays WebViewClient and WebChromeClient callbacks by hand to check how the
 * frame reacts. The page helper feeds one load's callbacks in WebView order, then idles the main
 * looper so that posted UI work runs before the checks. The tests cover toolbar state against the
 * shadow's history, the loading and error views, fullscreen custom views, and long presses. The
 * long-press test runs under a shadow that answers requestFocusNodeHref. Setup runs before each
 * test, so every test gets a fresh activity and shadow.
 */
package com.baidu.searchsdk.browser.lightbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.baidu.searchsdk.MainActivity;
import com.baidu.searchsdk.search.SearchManager;
import com.pridelin.xiaobaidian.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LightBrowserFrameWorkViewTest {
    private MainActivity activity;
    private LightBrowserFrameWorkView frame;
    private LightBrowserWebView webView;
    private ShadowWebView web;
    private WebViewClient client;
    private WebChromeClient chrome;

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The frame view is the grandparent of webview_content, so this cast depends on that
        // layout nesting.
        frame = (LightBrowserFrameWorkView) activity.findViewById(R.id.webview_content).getParent().getParent();
        webView = frame.browserView.webView;
        web = shadowOf(webView);
        // These are the clients the frame installed on the WebView, read back so the tests can
        // call them as the engine would.
        client = web.getWebViewClient();
        chrome = web.getWebChromeClient();
    }

    /** The callbacks a page gives while it loads, as the WebView would call them. */
    private void page(String url, int error) {
        client.onPageStarted(webView, url, null);
        // Zero means success. Any other value is passed as the WebViewClient error code before
        // progress reaches 100 and the page finishes.
        if (error != 0) {
            client.onReceivedError(webView, error, "failed", url);
        }
        chrome.onProgressChanged(webView, 100);
        client.onPageFinished(webView, url);
        // Runs the work that the callbacks posted to the main looper, so button and view state has
        // settled when the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    // J27: back and forward follow the history, refresh and cancel swap, home clears the history, close ends the host.
    @Test
    public void toolbarFollowsHistoryLoadingHomeAndClose() {
        String home = web.getLastLoadedUrl();
        // The shadow's history gets the home page and then the search URL, which makes back
        // possible and forward not.
        web.pushEntryToHistory(home);
        web.pushEntryToHistory("http://127.0.0.1/s?word=a+b");
        page("http://127.0.0.1/s?word=a+b", 0);
        // The search box shows the word parameter decoded, with + turned into a space: word=a+b
        // shows as "a b".
        assertEquals("a b", ((EditText) frame.findViewById(R.id.SearchTextInput)).getText().toString());
        assertTrue(frame.backButton.isEnabled() && frame.homeButton.isEnabled());
        assertFalse(frame.forwardButton.isEnabled());

        frame.backButton.performClick();
        page(home, 0);
        assertEquals(home, webView.getOriginalUrl());
        frame.forwardButton.performClick();
        // Forward is only counted on the shadow here. No page callbacks follow it, so the frame
        // state stays as it was after the back step.
        assertEquals(1, web.getGoForwardInvocations());

        // Progress below 100 counts as loading: refresh is hidden in favour of cancel, and home is
        // disabled. Progress 100 swaps them back before refresh is clicked.
        chrome.onProgressChanged(webView, 50);
        assertEquals(View.GONE, frame.refreshButton.getVisibility());
        assertEquals(View.VISIBLE, frame.cancelButton.getVisibility());
        assertFalse(frame.homeButton.isEnabled());
        chrome.onProgressChanged(webView, 100);
        frame.refreshButton.performClick();
        assertEquals(1, web.getReloadInvocations());

        frame.loadUrl("http://127.0.0.1/other");
        // After another page has loaded, home loads the URL that setup loaded first. The history
        // is cleared once that home page finishes, which then disables back.
        frame.homeButton.performClick();
        assertEquals(home, web.getLastLoadedUrl());
        page(home, 0);
        assertTrue(web.wasClearHistoryCalled());
        assertFalse(frame.backButton.isEnabled());

        frame.findViewById(R.id.browser_close).performClick();
        assertTrue(activity.isFinishing());
    }

    // J28: the loading view shows while loading; an error shows the error page, whose reload loads the page again.
    @Test
    public void loadingViewAndErrorPageWithReload() {
        LightBrowserView browser = frame.browserView;
        client.onPageStarted(webView, "http://127.0.0.1/x", null);
        assertEquals(View.VISIBLE, browser.loadingView.getVisibility());
        // At 41 percent the loading view is already gone, though the page has not finished.
        chrome.onProgressChanged(webView, 41);
        assertEquals(View.GONE, browser.loadingView.getVisibility());

        page("http://127.0.0.1/x", WebViewClient.ERROR_CONNECT);
        // On an error the empty view is added as a child of the browser view and the WebView is
        // hidden.
        assertSame(browser, browser.emptyView.getParent());
        assertEquals(View.GONE, webView.getVisibility());

        // Reload on the error page calls the WebView's reload once, detaches the empty view and
        // shows the loading view again. A clean load then brings the WebView back and hides the
        // loading view.
        browser.emptyView.findViewById(R.id.empty_btn_reload).performClick();
        assertEquals(1, web.getReloadInvocations());
        assertNull(browser.emptyView.getParent());
        assertEquals(View.VISIBLE, browser.loadingView.getVisibility());
        page("http://127.0.0.1/x", 0);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, browser.loadingView.getVisibility());
    }

    // J34: a fullscreen video covers the screen; hiding it restores the window.
    @Test
    public void fullscreenVideoCoversScreenAndLeaves() {
        View video = new View(activity);
        boolean[] hidden = { false };
        // The callback sets hidden[0], so the test can see that the frame called it when the
        // custom view was hidden.
        chrome.onShowCustomView(video, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, () -> hidden[0] = true);
        // The video is wrapped in a container that is added straight to the window's decor view,
        // so it covers the whole screen.
        View container = (View) video.getParent();
        assertSame(activity.getWindow().getDecorView(), container.getParent());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Hiding removes the container, calls the callback, clears FLAG_FULLSCREEN and returns the
        // requested orientation to unspecified.
        chrome.onHideCustomView();
        assertNull(container.getParent());
        assertTrue(hidden[0]);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    /** Plays the WebView engine's part in requestFocusNodeHref: the pressed link goes into the message's "url". */
    @Implements(WebView.class)
    public static class LinkWebView extends ShadowWebView {
        @Implementation
        protected void requestFocusNodeHref(Message hrefMsg) {
            // Puts the hit-test extra under "url" and sends the message to its handler, so the
            // frame receives the link as if the engine had looked it up.
            hrefMsg.getData().putString("url", getHitTestResult().getExtra());
            hrefMsg.sendToTarget();
        }
    }

    /**
     * Sets what the press hits and sends only an ACTION_DOWN at (10, 10), with no ACTION_UP. It
     * then advances the main looper by two seconds, so that delayed work the frame posts on the
     * press gets to run.
     */
    private void longPress(int hitType, String extra) {
        web.setHitTestResult(ShadowWebView.createHitTestResult(hitType, extra));
        long now = SystemClock.uptimeMillis();
        webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // J35: a long press on a page gives the selection tip; one on a link puts the link on the clipboard with a toast.
    @Test
    @Config(shadows = LinkWebView.class)
    public void longPressGivesSelectionTipAndCopiesLink() {
        longPress(WebView.HitTestResult.UNKNOWN_TYPE, null);
        assertEquals(activity.getString(R.string.text_selection_tip), ShadowToast.getTextOfLatestToast());

        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "search://query/some%20words");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(SearchManager.SEARCH_URL_TEMPLATE + "some%20words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.text_selection_ok_tip), ShadowToast.getTextOfLatestToast());
    }
}
