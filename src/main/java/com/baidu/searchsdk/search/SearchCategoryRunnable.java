/*
 * Background task that reloads the search URL template, refilling SearchManager's cache off the
 * calling thread; the returned template is discarded.
 */
package com.baidu.searchsdk.search;

import android.content.Context;

final class SearchCategoryRunnable implements Runnable {
    final Context context;

    SearchCategoryRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        SearchManager.loadSearchTemplate(this.context);
    }
}
