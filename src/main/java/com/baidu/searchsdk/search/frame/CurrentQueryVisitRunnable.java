package com.baidu.searchsdk.search.frame;

/**
 * Reads the frame's query when this runs, not when it is posted, and passes it to access$1100.
 */
final class CurrentQueryVisitRunnable implements Runnable {
    CurrentQueryVisitRunnable(BaseSearchFrame frame) {
        this.frame = frame;
    }

    final BaseSearchFrame frame;

    @Override
    public final void run() {
        BaseSearchFrame.access$1100(frame, frame.getQuery());
    }
}
