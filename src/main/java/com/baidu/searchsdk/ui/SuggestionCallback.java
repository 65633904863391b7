package com.baidu.searchsdk.ui;

import com.baidu.searchsdk.search.database.Suggestion;

/**
 * Told when a suggestion row is chosen, or its text is to fill the search box.
 */
public interface SuggestionCallback {
    void onSuggestionClick(Suggestion suggestion);

    void onSuggestionFill(Suggestion suggestion);
}
