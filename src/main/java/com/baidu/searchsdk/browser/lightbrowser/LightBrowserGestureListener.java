package com.baidu.searchsdk.browser.lightbrowser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.baidu.searchsdk.util.ConnectionUtils;

/**
 * Gesture hooks for LightBrowserWebView: a long press on an unidentified spot shows the
 * selection tip, a long press on a link copies its address, and a tap clears any active selection.
 */
final class LightBrowserGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LightBrowserWebView webView;

    LightBrowserGestureListener(LightBrowserWebView lightBrowserWebView) {
        this.webView = lightBrowserWebView;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // getHitTestResult can throw NullPointerException. It is caught so a long press never
        // crashes; the result then stays null and nothing happens.
        WebView.HitTestResult hitTestResult = null;
        try {
            hitTestResult = this.webView.getHitTestResult();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (hitTestResult != null) {
            int type = hitTestResult.getType();
            if (!this.webView.isSelectionActive() && !ConnectionUtils.isNetworkDisabled()) {
                // UNKNOWN_TYPE means the press hit nothing the WebView classifies.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    this.webView.showSelectionTip();
                } else if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                        || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    this.webView.requestFocusNodeHref(this.webView.linkHandler.obtainMessage(103));
                }
            }
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        if (this.webView.isSelectionActive()) {
            this.webView.resetSelection();
        }
        // Returning false leaves the tap unconsumed, so normal tap handling still runs.
        return false;
    }
}
