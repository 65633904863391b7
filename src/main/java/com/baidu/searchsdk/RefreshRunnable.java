/*
 * Resumes the fragment's browser view when run, skipping a null view; MainFragment.reloadBrowser
 * posts it.
 */
package com.baidu.searchsdk;

final class RefreshRunnable implements Runnable {

    final MainFragment fragment;

    RefreshRunnable(MainFragment frag) {
        fragment = frag;
    }

    @Override
    public final void run() {
        if (fragment.browserView != null) {
            fragment.browserView.resume();
        }
    }
}
