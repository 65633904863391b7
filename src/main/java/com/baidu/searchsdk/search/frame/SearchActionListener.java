/*
 * Maps the button state of a search box event to actions on a fragment-hosted frame.
 */
package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.ui.SearchBoxListener;
import com.baidu.searchsdk.ui.SearchBoxStateInfo;
import com.baidu.searchsdk.ui.SuggestionAdapter;
import com.baidu.searchsdk.util.Utils;

final class SearchActionListener implements SearchBoxListener {
    SearchActionListener(FragmentSearchFrame frame) {
        this.frame = frame;
    }

    final FragmentSearchFrame frame;

    @Override
    public final void onAction(SearchBoxStateInfo event) {
        // A null event is ignored.
        if (event != null) {
            switch (event.buttonState) {
                case SEARCH_GO:
                    // For GO, onSearchAction runs before the search; for VISIT it runs after the
                    // URL is opened.
                    SuggestionAdapter.onSearchAction();
                    FragmentSearchFrame.searchCurrentQuery(frame);
                    break;
                case SEARCH_VISIT:
                    // openQueryAsUrl already restores the fragment's previous mode.
                    FragmentSearchFrame.openQueryAsUrl(frame, event);
                    SuggestionAdapter.onSearchAction();
                    break;
                case SEARCH_CANCEL:
                    // The keyboard is hidden before the fragment leaves search mode.
                    Utils.hideSoftInput(frame.getContext(), frame.searchInput);
                    frame.afterSearch();
                    break;
                case ABOUT_SETTINGS:
                    FragmentSearchFrame.onAboutSettings();
                    SuggestionAdapter.onSearchAction();
                    frame.afterSearch();
                    break;
                // Any other button state does nothing.
                default:
                    break;
            }

        }
    }

}
