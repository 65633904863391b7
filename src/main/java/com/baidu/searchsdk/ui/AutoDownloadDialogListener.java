/*
 * Confirms the app auto-download dialog. setTarget must run before the dialog is shown so that
 * onClick has the tapped view and suggestion. onClick disables that view, starts the download for
 * the suggestion (cast to AppSearchItem) and then dismisses the dialog.
 */
package com.baidu.searchsdk.ui;

import android.content.DialogInterface;
import android.view.View;

import com.baidu.searchsdk.search.database.AppSearchItem;
import com.baidu.searchsdk.search.database.Suggestion;

final class AutoDownloadDialogListener
  implements DialogInterface.OnClickListener
{
  final SuggestionAdapter adapter;
  private View anchorView = null;
  private Suggestion item = null;

  AutoDownloadDialogListener(SuggestionAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void setTarget(View anchorView, Suggestion item)
  {
    this.anchorView = anchorView;
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.anchorView.setEnabled(false);
    SuggestionAdapter.startAutoDownload(this.anchorView.getContext(), (AppSearchItem)this.item);
    dialog.dismiss();
  }
}
