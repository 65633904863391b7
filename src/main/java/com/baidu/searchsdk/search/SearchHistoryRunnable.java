/*
 * Deferred task that records one web query in search history through
 * SearchManager.addWebSearchHistory, using the query and context captured when it was created.
 */
package com.baidu.searchsdk.search;

import android.content.Context;

final class SearchHistoryRunnable implements Runnable {
    final String query;
    final Context context;

    SearchHistoryRunnable(String query, Context context) {
        this.query = query;
        this.context = context;
    }

    @Override
    public final void run() {
        SearchManager.addWebSearchHistory(this.query, this.context);
    }
}
