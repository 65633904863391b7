/*
 * Brings up the soft keyboard on the search box and records the time in
 * SearchManager.lastSearchTime. It works only when the frame's canSearch is false. It refocuses
 * the box when the input method is not attached to it, then asks for the keyboard with a result
 * receiver on frame.handler.
 */
package com.baidu.searchsdk.search.frame;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchsdk.search.SearchManager;

final class ShowKeyboardRunnable implements Runnable {
    ShowKeyboardRunnable(BaseSearchFrame frame) {
        this.frame = frame;
    }

    final BaseSearchFrame frame;

    @Override
    public final void run() {
        // For ActivitySearchFrame this means the activity is not finishing or is null;
        // FragmentSearchFrame always passes.
        if (!frame.canSearch()) {
            SearchManager.lastSearchTime = System.currentTimeMillis();
            InputMethodManager inputMethodManager = (InputMethodManager) this.frame.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // If the service is unavailable, nothing more is done.
            if (inputMethodManager != null) {
                // True when the search box is the input method's current target.
                boolean active = inputMethodManager.isActive(this.frame.searchInput);
                if (BaseSearchFrame.DEBUG) {
                    Log.i("SearchActivity", new StringBuilder().append("searchbox isActive:").append(active).toString());
                }

                // Re-acquire focus so the input method attaches to the search box.
                if (!active) {
                    this.frame.searchInput.clearFocus();
                    this.frame.searchInput.requestFocus();
                }

                // Flag 0 asks for a plain show. The outcome is delivered to
                // InvokeResultReceiver on frame.handler.
                boolean shown = inputMethodManager.showSoftInput(this.frame.searchInput, 0, new InvokeResultReceiver(this, this.frame.handler));
                if (BaseSearchFrame.DEBUG) {
                    Log.i("SearchActivity", new StringBuilder().append("invoke input method:").append(shown).toString());
                }

            }
        }
    }
}
