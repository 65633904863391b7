/*
 * Message handler on the frame's looper with a single recognized code: message 1001 turns history
 * on and suggestions off in the model, then schedules the debounced update. Any other code is
 * ignored, and searchModel must be non-null when 1001 arrives.
 */
package com.baidu.searchsdk.search.frame;

import android.os.Handler;
import android.os.Message;

final class FrameHandler extends Handler {

    final BaseSearchFrame owner;

    FrameHandler(final BaseSearchFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1001:
                owner.searchModel.enableHistory();
                owner.searchModel.disableSuggestions();
                owner.postSuggestionUpdate();
                break;
            default:
                break;
        }
    }

}
