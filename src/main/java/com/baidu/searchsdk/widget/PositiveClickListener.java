/*
 * Turns a view click into the positive button of a ConfirmDialog: the optional listener gets
 * BUTTON_POSITIVE on the wrapped dialog, then that dialog is dismissed.
 */
package com.baidu.searchsdk.widget;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    final DialogInterface.OnClickListener listener;

    PositiveClickListener(ConfirmDialog dialog,
                          DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog.dialog, DialogInterface.BUTTON_POSITIVE);
        }
        // Dismissal runs with or without a listener.
        dialog.dialog.dismiss();
    }
}
