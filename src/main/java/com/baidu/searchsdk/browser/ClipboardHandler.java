/*
 * Copies a link to the clipboard when the link handler receives message 103 with a "url" value in
 * its data bundle, then shows a confirmation toast.
 */
package com.baidu.searchsdk.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.searchsdk.search.SearchNavigator;
import com.baidu.searchsdk.web.ResourceUtil;

final class ClipboardHandler extends Handler {
  final BrowserIntentHandler owner;
  ClipboardHandler(BrowserIntentHandler owner) {
    this.owner = owner;
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 103:
      Object data = msg.getData().get("url");
      if (data != null) {
        String text = data.toString();
        if (text.startsWith("search://") ||
            text.startsWith("addwidget://")) {
          text = SearchNavigator.buildUrlFromPath(text);
        }

        android.text.ClipboardManager cm =
            (android.text.ClipboardManager) owner.getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
        // The toast appears only when the clipboard service was obtained and the text was set.
        if (cm != null) {
          cm.setText(text);
          Toast.makeText(owner.getActivity(), ResourceUtil.getResourceId(owner.appContext, "string",
              "text_selection_ok_tip"),
              Toast.LENGTH_SHORT).show();
        }
      }

      break;
    default:
      break;
    }
  }
}
