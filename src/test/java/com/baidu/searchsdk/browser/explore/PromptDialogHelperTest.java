/*
 * Robolectric tests for the host's JavaScript dialogs, geolocation prompt and HTTP sign-in. Each
 * test fires WebChromeClient or WebViewClient callbacks by hand, presses buttons on the latest
 * AlertDialog, and then checks the answers handed back to the page, the callbacks recorded and the
 * dialogs shown.
 */
package com.baidu.searchsdk.browser.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.searchsdk.MainActivity;
import com.baidu.searchsdk.browser.lightbrowser.LightBrowserView;
import com.pridelin.xiaobaidian.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogHelperTest {
    private static final String PAGE = "http://127.0.0.1/page";
    private MainActivity activity;
    private WebView webView;
    /**
     * Collects each JsResult whose receiver is told it completed; in these tests only confirmed
     * results arrive here, and cancels are read through wasCancelled instead.
     */
    private final List<JsResult> answered = new ArrayList<>();

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = ((LightBrowserView) ((ViewGroup) activity.findViewById(R.id.webview_content)).getChildAt(0)).getWebView();
    }

    private JsPromptResult result() {
        // Every result shares answered as its receiver, so the list order shows which answers came
        // in and in what sequence.
        return new JsPromptResult(answered::add);
    }

    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs the work the click posted to the main looper, so the dialog's listeners have
        // finished before the caller asserts.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    // J31: alert, confirm and prompt show the helper's dialogs and answer the page; back cancels.
    @Test
    public void jsDialogsAnswerThePage() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        JsPromptResult alert = result(), confirm = result(), prompt = result(), backed = result();
        assertTrue(chrome.onJsAlert(webView, PAGE, "hello", alert));
        // The title is formatted with the host of PAGE, not the full URL.
        assertEquals(activity.getString(R.string.js_dialog_title, "127.0.0.1"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        chrome.onJsConfirm(webView, PAGE, "sure?", confirm);
        // Negative on a confirm must cancel the result, not confirm it with false.
        click(AlertDialog.BUTTON_NEGATIVE);
        chrome.onJsPrompt(webView, PAGE, "name?", "default", prompt);
        EditText value = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.value);
        assertEquals("default", value.getText().toString());
        value.setText("typed");
        click(AlertDialog.BUTTON_POSITIVE);
        chrome.onJsAlert(webView, PAGE, "hello", backed);
        // cancel acts like the back key: the alert closes without any button being pressed.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(alert, prompt), answered);
        assertTrue(alert.getResult());
        assertEquals("typed", prompt.getStringResult());
        assertTrue(shadowOf(confirm).wasCancelled() && shadowOf(backed).wasCancelled());
    }

    // J31: the geolocation prompt shares or refuses, can remember, and goes when the page hides it.
    @Test
    public void geolocationPromptSharesRefusesAndHides() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<String> calls = new ArrayList<>();
        chrome.onGeolocationPermissionsShowPrompt("http://o/", (origin, allow, retain) -> calls.add(origin + allow + retain));
        ((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remember)).setChecked(true);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.geolocation_permissions_prompt_toast_allowed),
                ShadowToast.getTextOfLatestToast());
        chrome.onGeolocationPermissionsShowPrompt("http://o/", (origin, allow, retain) -> calls.add(origin + allow + retain));
        click(AlertDialog.BUTTON_NEGATIVE);
        // This callback must never run: hiding the prompt closes the dialog without an answer, so
        // no hidden entry appears.
        chrome.onGeolocationPermissionsShowPrompt("http://o/", (origin, allow, retain) -> calls.add("hidden"));
        chrome.onGeolocationPermissionsHidePrompt();

        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(List.of("http://o/truetrue", "http://o/falsefalse"), calls);
    }

    private static final class Handler extends HttpAuthHandler {
        String answer;

        @Override
        public boolean useHttpAuthUsernamePassword() {
            // Returning true lets the client reuse stored credentials without asking.
            return true;
        }

        @Override
        public void proceed(String name, String password) {
            answer = name + ":" + password;
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    // J31: HTTP sign-in asks, stores what is typed, then reuses it; another host is refused.
    @Test
    public void httpSignInAsksStoresAndReuses() {
        WebView page = new WebView(activity) {
            // Holds one credential pair in memory and ignores host and realm, so any host reads
            // back the last pair saved.
            String[] stored;

            @Override
            public String getUrl() {
                return "http://127.0.0.1/secret";
            }

            @Override
            public void setHttpAuthUsernamePassword(String host, String realm, String name, String password) {
                stored = new String[] { name, password };
            }

            @Override
            public String[] getHttpAuthUsernamePassword(String host, String realm) {
                return stored;
            }
        };
        Handler first = new Handler(), second = new Handler(), other = new Handler();
        // No pair is stored yet, so the helper must ask through a dialog.
        shadowOf(webView).getWebViewClient().onReceivedHttpAuthRequest(page, first, "127.0.0.1", "realm");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.username_edit)).setText("ann");
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("pw");
        click(AlertDialog.BUTTON_POSITIVE);
        // Now the stored pair is reused, so no new dialog appears.
        shadowOf(webView).getWebViewClient().onReceivedHttpAuthRequest(page, second, "127.0.0.1", "realm");
        // The store would return ann and pw here too, yet the request for another host is
        // cancelled without a dialog.
        shadowOf(webView).getWebViewClient().onReceivedHttpAuthRequest(page, other, "elsewhere", "realm");

        assertEquals("ann:pw", first.answer);
        assertEquals("ann:pw", second.answer);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("cancel", other.answer);
    }
}
