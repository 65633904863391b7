package com.baidu.searchsdk.search.frame;

import com.baidu.searchsdk.search.SearchListener;

/**
 * Search model listener. A search start is handed to runOnUi as a ResetRunnable.
 */
final class FrameCallback implements SearchListener {
    FrameCallback(BaseSearchFrame frame) {
        this.frame = frame;
    }

    final BaseSearchFrame frame;

    @Override
    public final void onSearchStart() {
        frame.runOnUi(new ResetRunnable(this));
    }

    @Override
    public final void onSearchEnd() {
        // Restart the delay so that only the last of quick successive changes is handled.
        frame.handler.removeCallbacks(frame.suggestionUpdateRunnable);
        // Example: changes at 0, 50 and 120 ms run suggestionUpdateRunnable only once, at 320 ms.
        frame.handler.postDelayed(frame.suggestionUpdateRunnable, 200L);
    }
}
