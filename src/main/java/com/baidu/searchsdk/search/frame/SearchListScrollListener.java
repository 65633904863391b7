/*
 * Hides the soft keyboard when the suggestion list starts, flings or stops scrolling; scroll
 * positions are ignored.
 */
package com.baidu.searchsdk.search.frame;

import android.widget.AbsListView;

import com.baidu.searchsdk.util.Utils;

final class SearchListScrollListener implements AbsListView.OnScrollListener {
    SearchListScrollListener(BaseSearchFrame frame) {
        this.frame = frame;
    }

    final BaseSearchFrame frame;

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on each state change, including the return to idle.
        Utils.hideSoftInput(frame.activity, frame.searchInput);
    }
}
