/*
 * Declares no methods; it only types WebViewBridge's callback field.
 */
package com.baidu.searchsdk.web;

public interface WebViewCallback {
}
