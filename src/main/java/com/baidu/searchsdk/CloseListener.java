/*
 * Installed by MainFragment.showBrowser on the browser view, this listener finishes the fragment's
 * host activity when the browser is dismissed.
 */
package com.baidu.searchsdk;

import com.baidu.searchsdk.browser.lightbrowser.BrowserDismissListener;

final class CloseListener implements BrowserDismissListener {

    final MainFragment fragment;

    CloseListener(MainFragment argFragment) {
        fragment = argFragment;
    }

    @Override
    public final void onDismiss() {
        fragment.activity.finish();
    }
}
