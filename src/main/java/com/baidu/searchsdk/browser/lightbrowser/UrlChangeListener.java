/*
 * Callback that receives a changed URL as its single string argument.
 */
package com.baidu.searchsdk.browser.lightbrowser;

interface UrlChangeListener {
    void onUrlChanged(String str);
}
