/*
 * The frame's queryRunnable, scheduled by postSuggestionUpdate, starts a history update for the
 * current query in the default category.
 */
package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.search.SearchManager;

final class SearchUpdateRunnable implements Runnable {

    final BaseSearchFrame owner;

    SearchUpdateRunnable(final BaseSearchFrame frame) {
        this.owner = frame;
    }

    @Override
    public final void run() {
        BaseSearchFrame.requestSuggestionTask(owner, owner.getQuery(), SearchManager.getDefaultCategory());
    }

}
