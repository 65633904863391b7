/*
 * Robolectric tests for link handling in the host's WebViewClient and in
 * BrowserIntentHandler.handleSchemeUrl. Each test starts a fresh MainActivity, drives
 * shouldOverrideUrlLoading directly and then reads what the WebView loaded, which activity
 * started, or which tracking request reached a local HTTP server.
 */
package com.baidu.searchsdk.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.searchsdk.MainActivity;
import com.baidu.searchsdk.browser.lightbrowser.LightBrowserView;
import com.pridelin.xiaobaidian.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserIntentHandlerTest {
    private static final String NATIVE = "intent://open#Intent;scheme=demo;package=com.example.demo;end";
    /**
     * i.minversion=5 adds an integer extra minversion of 5 to the parsed intent; with version 3
     * installed below, this link must fall back to its web URL.
     */
    private static final String NATIVE_V5 = "intent://open#Intent;scheme=demo;package=com.example.demo;i.minversion=5;end";
    private MainActivity activity;
    private WebView webView;
    private ShadowWebView web;
    private WebViewClient client;

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = ((LightBrowserView) ((ViewGroup) activity.findViewById(R.id.webview_content)).getChildAt(0)).getWebView();
        web = shadowOf(webView);
        client = web.getWebViewClient();
    }

    private static String openUrl(String nativeUrl, String webUrl, String trackUrl) throws Exception {
        // Each part is form-encoded so its own ? and & stay inside the parameter; tjurl is left
        // out when trackUrl is null.
        return "bds://openurl?nativeurl=" + URLEncoder.encode(nativeUrl, "UTF-8") + "&weburl="
                + URLEncoder.encode(webUrl, "UTF-8") + (trackUrl == null ? "" : "&tjurl=" + URLEncoder.encode(trackUrl, "UTF-8"));
    }

    // J32: search:// runs a search in the browser; bds://openurl starts the app (if new enough) and pings, or
    // loads the web URL.
    @Test
    public void searchAndOpenUrlLinks() throws Exception {
        assertTrue(client.shouldOverrideUrlLoading(webView, "search://hello%20world?a=b"));
        // The space arrives as %20 and is expected back form-encoded as +, and the ?a=b tail must
        // not end the loaded URL.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("hello+world"));

        assertTrue(client.shouldOverrideUrlLoading(webView, openUrl(NATIVE, "http://127.0.0.1/web", null)));
        assertEquals("http://127.0.0.1/web", web.getLastLoadedUrl());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.demo";
        app.activityInfo.name = "com.example.demo.Open";
        for (String uri : new String[] { NATIVE, NATIVE_V5 }) {
            // Registered as parseUri output plus CATEGORY_BROWSABLE so the package manager
            // resolves an intent built the same way from the link.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    Intent.parseUri(uri, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE), app);
        }
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.demo";
        installed.versionCode = 3;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // The app resolves, but its version 3 is below minversion 5, so the web URL is loaded.
        assertTrue(client.shouldOverrideUrlLoading(webView, openUrl(NATIVE_V5, "http://127.0.0.1/old", null)));
        assertEquals("http://127.0.0.1/old", web.getLastLoadedUrl());
        BlockingQueue<String> pings = new ArrayBlockingQueue<>(1);
        // Port 0 takes any free port; the real one is read back when the tracking URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            // Recorded after the reply is sent; the queue holds one entry, so a second ping would
            // make add throw inside the server thread.
            pings.add(exchange.getRequestURI().toString());
        });
        server.start();
        try {
            String track = "http://127.0.0.1:" + server.getAddress().getPort() + "/track?id=1";
            assertTrue(client.shouldOverrideUrlLoading(webView, openUrl(NATIVE, "http://127.0.0.1/web2", track)));
            assertEquals("com.example.demo", shadowOf(activity).getNextStartedActivity().getPackage());
            // The ping arrives on another thread, so the test waits up to 20 seconds for it.
            assertEquals("/track?id=1", pings.poll(20, TimeUnit.SECONDS));
            // Still the earlier URL: starting the app means web2 is never loaded.
            assertEquals("http://127.0.0.1/old", web.getLastLoadedUrl());
        } finally {
            server.stop(0);
        }
    }

    // J32: other schemes go to the app that handles them; with none the WebView gets the link.
    @Test
    public void otherSchemesGoToTheirApp() {
        ShadowActivity started = shadowOf(activity);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
        assertEquals("tel:123", started.getNextStartedActivity().getDataString());
        // From here on, an intent that no activity resolves throws ActivityNotFoundException in
        // Robolectric instead of being recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With no handler, shouldOverrideUrlLoading returns false and the WebView keeps the link.
        assertFalse(client.shouldOverrideUrlLoading(webView, "market://details?id=none"));
    }

    // Outside the host, bds://openurl's web URL goes to this app's browser intent.
    @Test
    public void openUrlFromAnotherActivityStartsThisAppsBrowser() throws Exception {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Called with a plain Activity rather than the host; the web URL then leaves as an intent
        // limited to this app's package.
        assertTrue(BrowserIntentHandler.handleSchemeUrl(other, openUrl(NATIVE, "http://127.0.0.1/web", null)));
        Intent intent = shadowOf(other).getNextStartedActivity();
        assertEquals("com.baidu.searchbox.action.BROWSER", intent.getAction());
        assertEquals(activity.getPackageName(), intent.getPackage());
        assertEquals("http://127.0.0.1/web", intent.getStringExtra("key_url"));
    }
}
