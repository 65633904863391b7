/*
 * Handles the clear-history control by showing a confirmation dialog. The clear action lives in
 * ClearHistoryListener, which runs only from the positive button; the negative button has no
 * listener and just closes the dialog. The resource ids are looked up by name from the owner's
 * context on each click.
 */
package com.baidu.searchsdk.search.frame;

import android.view.View;

import com.baidu.searchsdk.web.ResourceUtil;
import com.baidu.searchsdk.widget.ConfirmDialog;

final class ClearHistoryClickListener implements View.OnClickListener {

    final BaseSearchFrame owner;

    ClearHistoryClickListener(final BaseSearchFrame frame) {
        this.owner = frame;
    }

    @Override
    public final void onClick(final View v) {
        final ClearHistoryListener confirmListener = new ClearHistoryListener(this);
        int clearSearchHistoryId = ResourceUtil.getResourceId(owner.getContext(), "string", "clear_search_history");
        int cancelId = ResourceUtil.getResourceId(owner.getContext(), "string", "cancel");
        int confirmCleanId = ResourceUtil.getResourceId(owner.getContext(), "string", "confirm_clean");
        int messageId = ResourceUtil.getResourceId(owner.getContext(), "string", "confirm_clean_search_history");
        new ConfirmDialog(owner.getContext()).setTitle(clearSearchHistoryId)
                .setNegativeButton(cancelId,
                        null)
                .setPositiveButton(confirmCleanId, confirmListener)
                .setMessage(messageId).show();
    }

}
