package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.ui.SearchBoxStateInfo;

/**
 * Opens the event's keyword as a URL and then finishes the hosting activity, through
 * ActivitySearchFrame.openQueryAsUrl.
 */
final class VisitRunnable implements Runnable {
    VisitRunnable(ActivitySearchActionListener owner, SearchBoxStateInfo event) {
        this.owner = owner;
        this.event = event;
    }

    final ActivitySearchActionListener owner;

    final SearchBoxStateInfo event;

    @Override
    public final void run() {
        ActivitySearchFrame.openQueryAsUrl(owner.frame, event);
    }
}
