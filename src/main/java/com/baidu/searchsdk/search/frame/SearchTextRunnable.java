package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.search.SearchManager;

/**
 * Runs requestSuggestionTask with the text in the box when this runs. The category is always
 * SearchManager.getDefaultCategory().
 */
final class SearchTextRunnable implements Runnable {
    SearchTextRunnable(BaseSearchFrame frame) {
        this.frame = frame;
    }

    final BaseSearchFrame frame;

    @Override
    public final void run() {
        String text = frame.searchInput.getText().toString();
        BaseSearchFrame.requestSuggestionTask(frame, text, SearchManager.getDefaultCategory());
    }
}
