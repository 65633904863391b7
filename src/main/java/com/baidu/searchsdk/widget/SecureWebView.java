/*
 * Replaces the platform Java-to-JavaScript bridge with a prompt-based one while isBridgeActive
 * holds. Registered objects are kept in a name map, and injectJsInterfaces turns them into a
 * cached script that defines one JS stub object per name on the page. Each stub method calls
 * prompt() with a JSON message. The installed SecureWebChromeClient hands prompts to
 * handleJsPrompt, which parses the message and passes it to invokeJsInterface, which finds the
 * annotated method by reflection, calls it and answers the prompt. Adding, removing or destroying
 * clears the cached script so the next injection rebuilds it, and only SecureWebChromeClient and
 * SecureWebViewClient subclasses can be installed as clients.
 */
package com.baidu.searchsdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.sdk.common.log.Logger;
import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.util.ConnectionUtils;

abstract public class SecureWebView extends WebView {

    static final boolean debug = SearchConfig.debug & false;
    /**
     * Lowercased prefix used by the injected stubs; handleJsPrompt answers prompts with this
     * prefix with the bare return string instead of the JSON envelope.
     */
    private static final String jsPromptPrefix = "BdboxApp:".toLowerCase();
    /**
     * Static, so it is shared by every instance; isBridgeActive combines it with bridgeEnabled.
     */
    private static boolean jsBridgeAllowed = true;
    private boolean bridgeEnabled = true;
    /**
     * Cached output of injectJsInterfaces; null means the next injection rebuilds it from
     * jsInterfaces.
     */
    private String injectedScript;
    private boolean autoInjectEnabled = true;
    /**
     * Bridge objects by JS name; adding again under the same name replaces the earlier object.
     */
    private HashMap jsInterfaces = new HashMap();

    public SecureWebView(Context context) {
        super(context);
        initWebView();
    }

    /**
     * Builds the envelope returned to prompts that use the "BdboxApp:" prefix. "msg" is added only
     * when non-empty, and "result" only for code 0 with a non-null result. So buildErrorJson(0,
     * null, "5") gives {"error":0,"result":"5"}, and buildErrorJson(102, "x", "5") leaves out the
     * result.
     */
    private static String buildErrorJson(int code, String msg, String result) {
        JSONObject object = new JSONObject();
        try {
            object.put("error", code);
            if (!TextUtils.isEmpty(msg)) {
                object.put("msg", msg);
            }
            if (code == 0 && result != null) {
                object.put("result", result);
            }
        } catch (JSONException e) {
            if (debug) {
                Logger.error(SecureWebView.class.getSimpleName(), e);
            }
        }
        return object.toString();
    }

    // Builds a JS object whose methods forward their calls to the Java object through prompt().
    private static void appendInterfaceScript(StringBuilder jsScript, Object obj, String name) {
        // Invalid input appends nothing, so the combined script just lacks this name.
        if (jsScript == null || obj == null || TextUtils.isEmpty(name)) {
            if (debug) {
                Logger.warn("SecureWebView", "createJsScript: invalid params:");
                Logger.warn("SecureWebView", "script=" + jsScript);
                Logger.warn("SecureWebView", "obj=" + obj + ", interfaceName=" + name);
                return;
            }
            return;
        }
        Class clz = obj.getClass();
        if (debug) {
            jsScript.append("if(typeof(window." + name + ")!='undefined'){");
            jsScript.append("console.log('window." + name + " is exist!!');}else{");
        } else {
            // The stub is defined only when window has no property of that name, so an existing
            // one, including one from an earlier injection into the same page, is kept.
            jsScript.append("if(typeof(window." + name + ")=='undefined'){");
        }
        jsScript.append("window.").append(name).append("={");
        // getMethods lists public methods, inherited ones included; only methods annotated with
        // @JavascriptInterface get a stub.
        Method[] methods = clz.getMethods();
        HashSet stubbedNames = new HashSet();
        for (Method method : methods) {
            try {
                if (method.getAnnotation(JavascriptInterface.class) != null) {
                    String methodName = method.getName();
                    // Overloads share one stub; invokeJsInterface later picks the overload from
                    // the argument types.
                    if (!stubbedNames.contains(methodName)) {
                        stubbedNames.add(methodName);
                        jsScript.append(methodName).append(":function(){");
                        // Only non-void methods hand the prompt's answer back to the JS caller.
                        if (method.getReturnType() != Void.TYPE) {
                            jsScript.append("return ");
                        }
                        // For name N and method m the stub runs
                        // prompt('bdboxapp:'+JSON.stringify({obj:'N',func:'m',args:[...]})), which
                        // reaches handleJsPrompt through the chrome client's onJsPrompt.
                        jsScript.append("prompt('").append(jsPromptPrefix).append("'+");
                        jsScript.append("JSON.stringify({");
                        jsScript.append("obj:'").append(name).append("',");
                        jsScript.append("func:'").append(methodName).append("',");
                        jsScript.append("args:Array.prototype.slice.call(arguments)");
                        jsScript.append("})");
                        jsScript.append(");");
                        jsScript.append("},");
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            } catch (Exception e) {
            }
        }
        // Drops the comma after the last stub. With no annotated methods the last character is
        // '{', which leaves an empty object, window.N={};.
        int pos = jsScript.length() - 1;
        if (jsScript.charAt(pos) == ',') {
            jsScript.deleteCharAt(pos);
        }
        jsScript.append("};");
        jsScript.append("}");
    }

    /*
     * Calls a registered interface method by reflection and answers the prompt.
     * Error codes: 100 call refused or failed, 101 unknown interface, 102 unknown method.
     */
    private boolean invokeJsInterface(JsPromptResult result, boolean wrapResult, String name, String func, Object[] args) {
        // The name comes from the prompt's obj field; a name that was removed or never registered
        // falls into the 101 branch.
        Object target = this.jsInterfaces.get(name);
        if (target == null) {
            if (debug) {
                Logger.warn("SecureWebView", "not exist js interface:" + name);
            }
            // With wrapResult false the prompt is cancelled, so the stub caller gets no error
            // text.
            if (wrapResult) {
                result.confirm(buildErrorJson(101, "interface:" + name + " not found!", null));
            } else {
                result.cancel();
            }
            return true;
        }
        if (args == null && func == null) {
            // only asks whether the interface exists
            if (debug) {
                Logger.info("SecureWebView", "interface query: found for " + name);
            }
            // Answered with code 0 and result "true".
            if (wrapResult) {
                result.confirm(buildErrorJson(0, "interface:" + name + " found!", Boolean.TRUE.toString()));
            } else {
                result.cancel();
            }
            return true;
        }
        Class[] types = null;
        // JSON Integer maps to int, Boolean to boolean, and anything else to String. So
        // [3,"a",true] looks up (int,String,boolean), and a double such as 1.5 is looked up and
        // passed as the String "1.5".
        int len = args != null ? args.length : 0;
        if (len > 0) {
            types = new Class[len];
            for (int i = 0; i < len; i++) {
                Class clz = args[i].getClass();
                types[i] = clz == Integer.class ? int.class
                        : clz == Boolean.class ? boolean.class : String.class;
                // Converting here keeps each value matching the String slot chosen in types, for
                // example a Double or a nested JSONObject.
                if (types[i] == String.class) {
                    args[i] = args[i].toString();
                }
                if (debug) {
                    Logger.info("SecureWebView", "type:" + types[i].getName());
                }
            }
        }
        try {
            // With no args, types stays null and only a no-argument method matches. Args with no
            // func are answered as an unknown method.
            if (func == null) {
                throw new NoSuchMethodException();
            }
            // getMethod needs an exact public match on the name and the mapped types, so a method
            // taking long or double can never be reached from JS.
            Method method = target.getClass().getMethod(func, types);
            // A matching public method without the annotation is refused with code 100 even though
            // it exists.
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                if (debug) {
                    Logger.warn("SecureWebView", "function has no @JavascriptInterface");
                    return false;
                }
                if (wrapResult) {
                    result.confirm(buildErrorJson(100, func + " is protected from JS calling!", null));
                } else {
                    result.cancel();
                }
                return true;
            }
            Object ret = method.invoke(target, args);
            String retString;
            // A null return, which includes every void method, becomes an empty string.
            if (ret == null || ret.getClass() == Void.TYPE) {
                retString = "";
            } else {
                retString = ret.toString();
            }
            if (debug) {
                Logger.debug("SecureWebView", "called ok: " + retString);
            }
            // Wrapped callers read the value from "result"; stub callers get the plain string from
            // prompt().
            if (wrapResult) {
                result.confirm(buildErrorJson(0, null, retString));
            } else {
                result.confirm(retString);
            }
            return true;
        } catch (NoSuchMethodException e) {
            if (debug) {
                StringBuilder sb = new StringBuilder(func);
                sb.append("(");
                if (len > 0) {
                    sb.append("'").append(args[0]).append("'");
                    for (int i = 1; i < len; i++) {
                        sb.append(",'").append(args[i]).append("'");
                    }
                }
                Logger.warn("SecureWebView", "obj has no function:" + sb.append(")").toString());
            }
            if (wrapResult) {
                result.confirm(buildErrorJson(102, func + " not found, check the method name or arguments.", null));
            } else {
                result.cancel();
            }
            return true;
        } catch (IllegalArgumentException e) {
            if (debug) {
                Logger.error("SecureWebView", e);
                return false;
            }
        } catch (IllegalAccessException e) {
            if (debug) {
                Logger.error("SecureWebView", e);
                return false;
            }
        } catch (InvocationTargetException e) {
            if (debug) {
                Logger.error("SecureWebView", e);
                return false;
            }
        }
        if (wrapResult) {
            result.confirm(buildErrorJson(100, func + " call failed!", null));
        } else {
            result.cancel();
        }
        return true;
    }

    public SecureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public SecureWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    /**
     * Runs from every constructor. It installs the default secure clients and turns off file
     * access, a setting that SecureWebViewClient.shouldInterceptRequest also reads. It removes the
     * searchBoxJavaBridge_ interface when ConnectionUtils.needsBridgeRemoval() holds and
     * ConnectionUtils.hasNativeBridge() does not.
     */
    private void initWebView() {
        SecureWebChromeClient cc = new SecureWebChromeClient();
        SecureWebViewClient vc = new SecureWebViewClient();
        installChromeClient(cc);
        installViewClient(vc);
        getSettings().setAllowFileAccess(false);
        if (ConnectionUtils.needsBridgeRemoval() && !ConnectionUtils.hasNativeBridge()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    /**
     * Sets the back-reference that console command handling needs to load callback scripts before
     * the client is installed; any other WebChromeClient type gets a RuntimeException.
     */
    private void installChromeClient(WebChromeClient cc) {
        if (cc instanceof SecureWebChromeClient) {
            ((SecureWebChromeClient) cc).setWebView(this);
            super.setWebChromeClient(cc);
            return;
        }
        throw new RuntimeException("WebViewClient must be extended from SecureWebChromeClient!!");
    }

    /**
     * Accepts only SecureWebViewClient subclasses, so page callbacks keep triggering interface
     * injection.
     */
    private void installViewClient(WebViewClient vc) {
        if (vc instanceof SecureWebViewClient) {
            super.setWebViewClient(vc);
            return;
        }
        throw new RuntimeException("WebViewClient must be extended from SecureWebViewClient!!");
    }

    /**
     * The prompt bridge is used only when both flags are set and ConnectionUtils.hasNativeBridge()
     * is false; otherwise add and remove go to the platform methods.
     */
    private boolean isBridgeActive() {
        return this.bridgeEnabled && !ConnectionUtils.hasNativeBridge() && jsBridgeAllowed;
    }

    /**
     * Returns false for an empty message or one with neither prefix, so the chrome client falls
     * back to defaultJsPrompt. "BdboxApp:" asks for the JSON envelope, and the lowercase stub
     * prefix asks for the raw string.
     */
    public final boolean handleJsPrompt(String url, String msg, JsPromptResult result) {
        String promptMessage;
        if (debug) {
            Logger.debug("SecureWebView", "handle url: " + url);
            Logger.debug("SecureWebView", "handle msg: " + msg);
        }
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        boolean wrapResult = true;
        // The test is case-sensitive, so the mixed-case prefix never matches the lowercase one.
        if (msg.startsWith("BdboxApp:")) {
            promptMessage = msg.substring("BdboxApp:".length());
        } else if (!msg.startsWith(jsPromptPrefix)) {
            return false;
        } else {
            promptMessage = msg.substring(jsPromptPrefix.length());
            wrapResult = false;
        }
        try {
            // Malformed JSON or a missing "obj" throws JSONException, which cancels the prompt. A
            // missing func or args gives null, and when both are null invokeJsInterface treats the
            // call as an existence query.
            JSONObject json = new JSONObject(promptMessage);
            String obj = json.getString("obj");
            String func = json.optString("func", null);
            JSONArray arr = json.optJSONArray("args");
            Object[] params = null;
            if (arr != null) {
                int len = arr.length();
                params = new Object[len];
                for (int i = 0; i < len; i++) {
                    // Elements keep their org.json types, which invokeJsInterface maps to
                    // parameter types.
                    params[i] = arr.get(i);
                }
                if (debug) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(obj).append(".").append(func).append("(");
                    if (len > 0) {
                        sb.append("\"").append(params[0]).append("\"");
                        for (int i2 = 1; i2 < len; i2++) {
                            sb.append(",\"").append(params[i2]).append("\"");
                        }
                    }
                    Logger.debug("SecureWebView", "call: " + sb.append(")").toString());
                }
            }
            return invokeJsInterface(result, wrapResult, obj, func, params);
        } catch (JSONException e) {
            if (debug) {
                Logger.error(SecureWebView.class.getSimpleName(), e);
                return false;
            }
            result.cancel();
            return true;
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (!isBridgeActive()) {
            super.addJavascriptInterface(object, name);
            return;
        }
        if (debug) {
            Logger.debug("SecureWebView", "addJavascriptInterface to map: <" + name + ", " + object + ">");
        }
        if (object != null && !TextUtils.isEmpty(name)) {
            this.jsInterfaces.put(name, object);
            // Clearing the cache makes the next injection include this name.
            this.injectedScript = null;
        }
    }

    /**
     * Runs the code through a javascript: URL; used both for interface injection and for console
     * command callbacks.
     */
    public final void loadJavascript(String code) {
        super.loadUrl("javascript:" + code);
    }

    @Override
    public void destroy() {
        // Drops the bridge objects and cached script before the platform teardown.
        this.jsInterfaces.clear();
        this.injectedScript = null;
        super.destroy();
    }

    public final WebView asWebView() {
        return this;
    }

    /**
     * Both clients call this on page start and finish, history updates, progress and title
     * changes. It reloads the cached script if one exists and otherwise rebuilds it, and an empty
     * map still loads the empty wrapper function. Because each stub block skips names already on
     * window, repeated injection into one page adds only the missing names, and an object replaced
     * under the same name still gets calls because stubs dispatch by name.
     */
    public final void injectJsInterfaces() {
        if (this.autoInjectEnabled && isBridgeActive()) {
            if (this.injectedScript != null) {
                loadJavascript(this.injectedScript);
                return;
            }
            Iterator iterator = this.jsInterfaces.keySet().iterator();
            StringBuilder script = new StringBuilder();
            script.append("(function JsAddJavascriptInterface_(){");
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                appendInterfaceScript(script, this.jsInterfaces.get(name), name);
            }
            if (debug) {
                script.append("console.log('addJavascript done!');");
            }
            this.injectedScript = script.append("}").append(")()").toString();
            if (debug) {
                Logger.debug("SecureWebView", this.injectedScript);
            }
            loadJavascript(this.injectedScript);
            if (debug) {
                Logger.debug("SecureWebView", "impactJavascriptInterfaces done!");
            }
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (!isBridgeActive()) {
            super.removeJavascriptInterface(name);
            return;
        }
        // Removes only the Java side; a stub already defined on the current page stays, and its
        // calls get the 101 not-found answer.
        this.jsInterfaces.remove(name);
        this.injectedScript = null;
        if (debug) {
            Logger.debug("SecureWebView", "removeJavascriptInterface from map: " + name);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Routed through installChromeClient, so no other client type can replace the one that
        // feeds prompts to handleJsPrompt.
        installChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        installViewClient(client);
    }
}
