package com.baidu.searchsdk.search.frame;

/**
 * When run, passes the callback's frame to access$2400.
 */
final class ResetRunnable implements Runnable {
    ResetRunnable(FrameCallback callback) {
        this.callback = callback;
    }

    final FrameCallback callback;

    @Override
    public final void run() {
        BaseSearchFrame.access$2400(this.callback.frame);
    }
}
