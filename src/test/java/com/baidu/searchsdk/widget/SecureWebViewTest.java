/*
 * Drives the web view's page-to-app bridge through its WebChromeClient under Robolectric, the way
 * the WebView itself would call it. The test starts MainActivity, takes the WebView from the
 * LightBrowserView inside webview_content, and passes it console messages and JS prompts that
 * carry "BdboxApp:" calls. Answers are read back from the last URL loaded into the view, which is
 * a javascript: callback, or from the JsPromptResult the bridge fills in. A second phase registers
 * an interface while SDK_INT reads 16, then puts the real level back before any prompt is sent.
 */
package com.baidu.searchsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.searchsdk.MainActivity;
import com.baidu.searchsdk.browser.lightbrowser.LightBrowserView;
import com.pridelin.xiaobaidian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SecureWebViewTest {

    // J33: the BdboxApp console call gets the version through its callback; bridge prompts get their answer.
    @Test
    public void bdboxAppCallsAnswerThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first child of webview_content is cast to LightBrowserView, so a change in that
        // layout fails here with a ClassCastException.
        WebView webView = ((LightBrowserView) ((ViewGroup) activity.findViewById(R.id.webview_content)).getChildAt(0)).getWebView();
        // The shadow hands back the client the view installed, so every call below reaches the
        // bridge code directly.
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

        // A true return means the bridge consumed the message instead of letting it reach the log.
        assertTrue(chrome.onConsoleMessage(new ConsoleMessage("BdboxApp:{func:'getVersion',callback:'app.cb'}", "page", 1,
                ConsoleMessage.MessageLevel.LOG)));
        String script = shadowOf(webView).getLastLoadedUrl();
        // The answer is a script whose call ends with the callback name and 1 as arguments; the
        // script itself is the assertion's failure message.
        assertTrue(script, script.startsWith("javascript:") && script.endsWith("(\"app.cb\",1)"));

        JsPromptResult[] answers = { null };
        JsPromptResult call = new JsPromptResult(result -> answers[0] = (JsPromptResult) result);
        assertTrue(chrome.onJsPrompt(webView, "http://127.0.0.1/", "BdboxApp:{obj:'Bdbox',func:'f',args:[1]}", "", call));
        assertEquals(call, answers[0]);
        // No object named Bdbox is registered, so the reply is the error 101 JSON instead of a
        // method result.
        assertEquals("{\"error\":101,\"msg\":\"interface:Bdbox not found!\"}", call.getStringResult());
        JsPromptResult query = new JsPromptResult(result -> { });
        assertTrue(chrome.onJsPrompt(webView, "http://127.0.0.1/", "bdboxapp:{obj:'Bdbox'}", "", query));
        // This prompt uses a lower-case prefix and has no func; the expected outcome is a
        // cancelled prompt, not an answer.
        assertTrue(shadowOf(query).wasCancelled());

        // a registered interface (the prompt bridge serves it below API 17): a decimal reaches its String
        // parameter; args with no func are answered as an unknown method
        int sdk = Build.VERSION.SDK_INT;
        // ReflectionHelpers overwrites the final static field, and the saved value is restored on
        // the next line but one, so only addJavascriptInterface sees level 16.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
        webView.addJavascriptInterface(new Echo(), "Page");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        JsPromptResult echo = new JsPromptResult(result -> { });
        // The JSON number 1.5 arrives in echo's String parameter as "1.5", and echo returns it
        // unchanged inside an error 0 reply.
        chrome.onJsPrompt(webView, "http://127.0.0.1/", "BdboxApp:{obj:'Page',func:'echo',args:[1.5]}", "", echo);
        assertEquals("{\"error\":0,\"result\":\"1.5\"}", echo.getStringResult());
        JsPromptResult noFunc = new JsPromptResult(result -> { });
        assertTrue(chrome.onJsPrompt(webView, "http://127.0.0.1/", "BdboxApp:{obj:'Page',args:['a']}", "", noFunc));
        // Only the error 102 prefix is checked, so the message text after it may vary.
        assertTrue(noFunc.getStringResult(), noFunc.getStringResult().startsWith("{\"error\":102"));
    }

    public static class Echo {
        @JavascriptInterface
        public String echo(String text) {
            return text;
        }
    }
}
