/*
 * Applies history results on the thread of frame.handler, where HistoryUpdateThread posts it. The
 * first result checks the search tip and marks history as initialized, so that step happens once.
 */
package com.baidu.searchsdk.search.frame;

import java.util.List;

import com.baidu.searchsdk.ui.SuggestionType;

final class HistoryResultRunnable implements Runnable {
    HistoryResultRunnable(HistoryUpdateThread worker, List results) {
        this.worker = worker;
        this.results = results;
    }

    final HistoryUpdateThread worker;

    final List results;

    @Override
    public final void run() {
        boolean shown;
        if (!this.worker.frame.historyInitialized) {
            this.worker.frame.checkSearchTip();
            BaseSearchFrame.markHistoryInitialized(this.worker.frame);
        }

        if (this.worker.frame.suggestionAdapter != null) {
            this.worker.frame.suggestionAdapter.updateItems(this.results, SuggestionType.HISTORY, this.worker.frame.getQuery());
            // Once true, hasSuggestionShown stays true. Otherwise it becomes true only for a
            // non-empty list: null or empty gives false, and three items give true.
            if (!this.worker.frame.hasSuggestionShown) {
                shown = this.results != null && this.results.size() > 0;
            } else {
                shown = true;
            }

            this.worker.frame.hasSuggestionShown = shown;
        }

    }
}
