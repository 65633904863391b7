/*
 * Background worker that loads history matching one query and category from the search database.
 * It parses the rows into a list and marks the first web suggestion. It then clears the frame's
 * suggestion task and hands the list to HistoryResultRunnable on frame.handler. Last, it refreshes
 * the search URL cache.
 */
package com.baidu.searchsdk.search.frame;

import android.database.Cursor;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.search.database.ShortcutListParser;

final class HistoryUpdateThread extends Thread {
    private String category;
    private final String query;

    public HistoryUpdateThread(BaseSearchFrame frame, String query, String category) {
        super();
        this.category = null;
        this.frame = frame;
        this.category = category;
        this.query = query;
        // The name makes the thread easy to spot in thread dumps.
        this.setName("UpdateHistoryWorker");
    }

    final BaseSearchFrame frame;

    @Override
    public final void run() {
        // Background priority, so the database work yields to the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Without a database the run logs in debug and stops, and the URL cache is not refreshed
        // either.
        if (this.frame.searchDatabase == null) {
            if (BaseSearchFrame.DEBUG) {
                Log.e("SearchActivity", "History control is not correctly initialized!");
            }

        } else {
            Cursor cursor = this.frame.searchDatabase.queryHistory(this.query, this.category);
            this.frame.getContext();
            List results = ShortcutListParser.fromCursor(cursor);
            BaseSearchFrame.markFirstWebSuggestion(results);
            BaseSearchFrame.clearSuggestionTask(this.frame);
            // Read now, after the database work. Example: the worker starts for "ab" and the user
            // has since typed "abc", so the strings differ and the results are dropped.
            String currentQuery = this.frame.getQuery();
            // Only publish results that still match the text in the search box.
            if (TextUtils.equals(this.query, currentQuery) && this.frame.handler != null) {
                // Also dropped when the frame has no handler.
                this.frame.handler.post(new HistoryResultRunnable(this, results));
            }

            // Done whether or not results were posted.
            SearchManager.refreshSearchUrlCache(this.frame.getApplication());
        }
    }
}
