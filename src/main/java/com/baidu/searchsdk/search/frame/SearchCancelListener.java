/*
 * Turns the search box's cancel event into a SEARCH_CANCEL state, passes it to the frame's action
 * handler, and always returns true.
 */
package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.ui.SearchBoxStateInfo;
import com.baidu.searchsdk.ui.SearchButtonState;
import com.baidu.searchsdk.ui.SearchStateListener;

final class SearchCancelListener implements SearchStateListener {

    final BaseSearchFrame owner;

    SearchCancelListener(final BaseSearchFrame frame) {
        this.owner = frame;
    }

    @Override
    public final boolean onCancel() {
        final SearchBoxStateInfo info = new SearchBoxStateInfo(owner.getContext());
        info.buttonState = SearchButtonState.SEARCH_CANCEL;
        owner.actionHandler.onAction(info);
        return true;
    }

}
