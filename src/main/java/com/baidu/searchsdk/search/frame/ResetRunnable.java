package com.baidu.searchsdk.search.frame;

/**
 * When run, passes the callback's frame to hideOverlay.
 */
final class ResetRunnable implements Runnable {
    ResetRunnable(FrameCallback callback) {
        this.callback = callback;
    }

    final FrameCallback callback;

    @Override
    public final void run() {
        BaseSearchFrame.hideOverlay(this.callback.frame);
    }
}
