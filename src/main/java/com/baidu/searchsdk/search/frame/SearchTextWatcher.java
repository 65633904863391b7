/*
 * Keeps the frame in step with the search box after each edit. It re-enables history and
 * suggestions, stores the text and updates the buttons. It then branches on empty text, and
 * suggestion requests are held back until the view is initialized.
 */
package com.baidu.searchsdk.search.frame;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.searchsdk.search.SearchManager;
import com.baidu.searchsdk.ui.SuggestionType;

final class SearchTextWatcher implements TextWatcher {
    SearchTextWatcher(BaseSearchFrame frame) {
        this.frame = frame;
    }

    final BaseSearchFrame frame;

    @Override
    public final void afterTextChanged(Editable editable) {
        // History and suggestions are re-enabled before the new text is stored with setQuery.
        frame.searchModel.enableHistory();
        frame.searchModel.enableSuggestions();
        String text = editable.toString();
        // Runs before setQuery, so both fields still hold values from before this edit; the time
        // is recorded only when previousQuery is empty and query is not.
        if ((frame.previousQuery == null || frame.previousQuery.length() == 0)
                && frame.query != null && frame.query.length() > 0) {
            SearchManager.lastSearchTime = System.currentTimeMillis();
        }
        frame.setQuery(text);
        // Called after setQuery so the button state reflects the new text.
        frame.searchBoxLayout.updateButtonState();
        // Clearing the box resets suggestions and the layout. requestSuggestionTask runs only once the view
        // is initialized.
        if (TextUtils.isEmpty(text)) {
            // Cancels any query still running for the old text.
            frame.searchModel.cancelQuery();
            frame.searchBoxLayout.hideClearButton();
            frame.suggestionAdapter.updateItems(null, SuggestionType.NORMAL, frame.getQuery());
            if (frame.viewInitialized) {
                BaseSearchFrame.requestSuggestionTask(frame, text, SearchManager.getDefaultCategory());
            }
        } else {
            // Non-empty text shows the clear button again.
            frame.searchBoxLayout.showClearButton();
            if (frame.viewInitialized) {
                frame.postSuggestionUpdate();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
