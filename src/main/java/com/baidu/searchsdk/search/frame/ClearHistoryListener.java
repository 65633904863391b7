/*
 * Confirms clearing of history through the frame reached as owner.owner. It wipes the box and
 * stops pending work before it empties the database, then refreshes the history list and the
 * buttons.
 */
package com.baidu.searchsdk.search.frame;

import android.content.DialogInterface;

import com.baidu.searchsdk.ui.SuggestionType;

/**
 * Dialog confirmation that empties the search box and clears the history database.
 */
final class ClearHistoryListener implements DialogInterface.OnClickListener {
    ClearHistoryListener(ClearHistoryClickListener owner) {
        this.owner = owner;
    }

    final ClearHistoryClickListener owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The stored query is set to "" first, so the getQuery call below passes an empty query.
        owner.owner.setQuery("");
        // The Editable is cleared in place when there is one; otherwise the text is replaced.
        if (owner.owner.searchInput.getEditableText() != null) {
            owner.owner.searchInput.getEditableText().clear();
        } else {
            owner.owner.searchInput.setText("");
        }
        owner.owner.searchModel.cancelQuery();
        owner.owner.searchBoxLayout.hideClearButton();
        owner.owner.searchDatabase.clear();
        // A null list with type HISTORY empties the history items shown.
        owner.owner.suggestionAdapter.updateItems(null, SuggestionType.HISTORY, owner.owner.getQuery());
        owner.owner.searchBoxLayout.updateButtonState();
    }
}
