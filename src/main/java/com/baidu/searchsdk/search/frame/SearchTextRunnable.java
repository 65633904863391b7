package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.search.database.SearchCategoryControl;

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
        BaseSearchFrame owner = frame;
        String text = frame.searchInput.getText().toString();
        SearchCategoryControl.SearchableType searchableType = frame.searchableType;
        BaseSearchFrame.requestSuggestionTask(owner, text, SearchManager.getDefaultCategory());
    }
}
