/*
 * Searches with the current query of the listener's activity frame when run. The query is read
 * from the frame at run time.
 */
package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.ui.SearchBoxStateInfo;

final class ReportSearchRunnable implements Runnable {
    ReportSearchRunnable(ActivitySearchActionListener owner, SearchBoxStateInfo event) {
        this.owner = owner;
        this.event = event;
    }

    final ActivitySearchActionListener owner;

    final SearchBoxStateInfo event;

    @Override
    public final void run() {
        ActivitySearchFrame frame = owner.frame;
        ActivitySearchFrame.searchCurrentQuery(frame);
    }
}
