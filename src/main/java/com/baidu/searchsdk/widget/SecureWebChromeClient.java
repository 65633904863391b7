/*
 * Chrome client that feeds page callbacks into the SecureWebView prompt bridge. Prompts go to
 * SecureWebView.handleJsPrompt. Progress and title changes reinject the view's JS interfaces. A
 * console message carrying a BdboxApp: JSON command can trigger a JS callback through the view set
 * by setWebView. One handlingCallback flag, shared by the prompt, progress and title callbacks,
 * blocks re-entry, and subclasses customise behaviour through notifyProgress, notifyTitle and
 * defaultJsPrompt because those callbacks are final.
 */
package com.baidu.searchsdk.widget;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.sdk.common.log.Logger;
import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.util.SearchUrlProvider;

public class SecureWebChromeClient extends WebChromeClient {

    // guards against re-entrant callbacks
    private boolean handlingCallback;
    /**
     * Set by SecureWebView.installChromeClient; while it is null, console commands get no answer.
     */
    private SecureWebView webView;

    private static void flushJsInterfaces(WebView view) {
        if (view instanceof SecureWebView) {
            ((SecureWebView) view).injectJsInterfaces();
        }
    }

    /**
     * Handles a message such as BdboxApp:{"func":"getVersion","callback":"a.b"} by loading a
     * script that calls window.a.b with the SDK version. It returns true only for getVersion with
     * a non-empty callback and a view set. Other funcs, bad JSON or a missing prefix return false,
     * so the message gets normal console handling.
     */
    private boolean handleBdboxCommand(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.startsWith("BdboxApp:")) {
            String jsonString = msg.substring("BdboxApp:".length());
            try {
                JSONObject json = new JSONObject(jsonString);
                String cmd = json.optString("func");
                String callback = json.optString("callback");
                if ("getVersion".equals(cmd)) {
                    if (!TextUtils.isEmpty(callback) && webView != null) {
                        // The version text is appended unquoted, so it reaches the callback as the
                        // JS value that text forms.
                        webView.loadJavascript(buildCallbackScript(callback,
                                String.valueOf(SearchUrlProvider.getInstance(SearchConfig.getAppContext()).getVersion())));
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    // Resolves the callback as a dotted property path from window and calls it with the given argument.
    private static String buildCallbackScript(String callback, String argument) {
        // Trace for "a.b": p=['a','b'], and the loop ends with o=window.a and f=window.a.b, which
        // is called with this=window.a. A missing segment makes f undefined, which ends the loop,
        // and nothing is called. JSONObject.quote turns the name into a JS string literal.
        return "(function(n,v){var o=window,f=window,p=n.split('.');"
                + "for(var i=0;i<p.length&&f!=null;i++){o=f;f=f[p[i]];}"
                + "if(typeof f=='function'){f.call(o,v);}})("
                + JSONObject.quote(callback) + "," + argument + ")";
    }

    /**
     * Subclass hook; the final onProgressChanged calls it after reinjecting interfaces.
     */
    protected void notifyProgress(WebView view, int progress) {
        super.onProgressChanged(view, progress);
    }

    protected void notifyTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    public final void setWebView(SecureWebView view) {
        webView = view;
    }

    /**
     * Fallback that onJsPrompt uses for prompts the bridge does not claim; subclasses override it
     * to handle other prompts.
     */
    protected boolean defaultJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Logging in this legacy overload needs both debug mode and a platform below FROYO; the
        // command check runs either way.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ||
                !SecureWebView.debug) {
        } else {
            Logger.warn("SecureWebView", "line: " + lineNumber + " msg: " + message);
        }
        if (!handleBdboxCommand(message)) {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (SecureWebView.debug) {
            Logger.warn("SecureWebView", "line: " + consoleMessage.lineNumber() + " msg: " + consoleMessage.message());
        }
        // Returning true for a handled command suppresses default console output for it.
        return handleBdboxCommand(consoleMessage.message()) || super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean handled;
        // A prompt that arrives while another callback is being handled bypasses the bridge and
        // gets the platform default.
        if (this.handlingCallback) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        this.handlingCallback = true;
        if (SecureWebView.debug) {
            Logger.debug("SecureWebView", "onJsPrompt: " + url);
            Logger.debug("SecureWebView", "msg: " + message);
        }
        if ((view instanceof SecureWebView) && ((SecureWebView) view).handleJsPrompt(url, message, result)) {
            handled = true;
        } else {
            handled = defaultJsPrompt(view, url, message, defaultValue, result);
        }
        this.handlingCallback = false;
        return handled;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Re-entrant updates are dropped, so neither the reinjection nor notifyProgress runs for
        // them.
        if (this.handlingCallback) {
            return;
        }
        this.handlingCallback = true;
        if (SecureWebView.debug) {
            Logger.debug("SecureWebView", "onProgressChanged: " + newProgress);
        }
        flushJsInterfaces(view);
        notifyProgress(view, newProgress);
        this.handlingCallback = false;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // Re-entrant title updates are dropped the same way, skipping notifyTitle.
        if (this.handlingCallback) {
            return;
        }
        this.handlingCallback = true;
        if (SecureWebView.debug) {
            Logger.debug("SecureWebView", "onReceivedTitle: " + title);
        }
        flushJsInterfaces(view);
        notifyTitle(view, title);
        this.handlingCallback = false;
    }

}
