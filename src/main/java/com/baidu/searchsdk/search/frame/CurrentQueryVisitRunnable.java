package com.baidu.searchsdk.search.frame;

/**
 * Reads the frame's query when this runs, not when it is posted, and passes it to updateSuggestions.
 */
final class CurrentQueryVisitRunnable implements Runnable {
    CurrentQueryVisitRunnable(BaseSearchFrame frame) {
        this.frame = frame;
    }

    final BaseSearchFrame frame;

    @Override
    public final void run() {
        BaseSearchFrame.updateSuggestions(frame, frame.getQuery());
    }
}
