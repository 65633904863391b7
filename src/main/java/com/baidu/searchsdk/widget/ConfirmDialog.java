/*
 * Wraps a platform Dialog whose layout and views are looked up by resource name at run time, so
 * the class does not need the host's R constants. Callers chain the setters, each returning this,
 * and then call show. Each button setter labels its button and wraps the caller's listener in a
 * click listener that also receives this wrapper.
 */
package com.baidu.searchsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.searchsdk.web.ResourceUtil;

/**
 * Dialog with a title, a message and up to two buttons; a button shows once it is set.
 */
public class ConfirmDialog {

    /**
     * Package-private, unlike the view fields, so other classes in this package can reach the
     * dialog itself.
     */
    final Dialog dialog;

    private final TextView title;

    private final TextView message;

    private final Button positiveButton;

    private final Button negativeButton;

    public ConfirmDialog(Context context) {
        dialog = new Dialog(context);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtil.getResourceId(context, "layout", "searchsdk_searchbox_alert_dialog"));
        // These lookups only work after setContentView, since they search the inflated layout.
        title = (TextView) dialog.findViewById(ResourceUtil.getResourceId(context, "id", "dialog_title"));
        message = (TextView) dialog.findViewById(ResourceUtil.getResourceId(context, "id", "dialog_message"));
        positiveButton = (Button) dialog.findViewById(ResourceUtil.getResourceId(context, "id", "positive_button"));
        negativeButton = (Button) dialog.findViewById(ResourceUtil.getResourceId(context, "id", "negative_button"));
    }

    public ConfirmDialog setTitle(int textId) {
        title.setText(textId);
        return this;
    }

    public ConfirmDialog setMessage(int textId) {
        message.setText(textId);
        return this;
    }

    public ConfirmDialog setMessage(Spanned text) {
        message.setText(text);
        return this;
    }

    public ConfirmDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
        positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negativeButton.setText(textId);
        negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
        negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
