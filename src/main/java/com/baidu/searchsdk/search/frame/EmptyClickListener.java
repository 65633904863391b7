/*
 * Click listener that keeps a frame reference but does nothing when clicked.
 */
package com.baidu.searchsdk.search.frame;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(BaseSearchFrame frame) {
        this.frame = frame;
    }

    final BaseSearchFrame frame;

    @Override
    public final void onClick(View view) {
    }
}
