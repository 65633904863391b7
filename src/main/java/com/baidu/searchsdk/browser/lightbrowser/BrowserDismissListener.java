/*
 * Callback interface with a single method, onDismiss, which takes no arguments and returns
 * nothing.
 */
package com.baidu.searchsdk.browser.lightbrowser;

public interface BrowserDismissListener
{
    public abstract void onDismiss();
}
