/*
 * Refreshes the NORMAL suggestion list from the frame's current query. Empty text clears the list.
 * Otherwise it shows the search model's suggestions and then checks web items.
 */
package com.baidu.searchsdk.search.frame;

import android.text.TextUtils;

import com.baidu.searchsdk.ui.SuggestionType;

final class SuggestionUpdateRunnable implements Runnable {
    SuggestionUpdateRunnable(BaseSearchFrame frame) {
        this.frame = frame;
    }

    final BaseSearchFrame frame;

    @Override
    public final void run() {
        if (TextUtils.isEmpty(frame.getQuery())) {
            frame.suggestionAdapter.updateItems(null, SuggestionType.NORMAL, frame.getQuery());
        } else if (frame.searchModel != null) {
            frame.suggestionAdapter.updateItems(frame.searchModel.getSuggestions(), SuggestionType.NORMAL, frame.getQuery());
            // Runs only after the adapter holds the new suggestions.
            frame.checkWebItems();
        }
    }
}
