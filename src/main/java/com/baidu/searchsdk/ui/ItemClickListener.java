/*
 * Reads the tapped suggestion from the view's tag and routes it. An app item downloads at once if
 * the stored access flag is set. On the first such tap the flag is stored and a confirmation
 * dialog is built instead; its OK goes to AutoDownloadDialogListener and its cancel to
 * CancelClickListener. Any other suggestion goes to onSuggestionFill.
 */
package com.baidu.searchsdk.ui;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.searchsdk.search.database.AppSearchItem;
import com.baidu.searchsdk.search.database.Suggestion;
import com.baidu.searchsdk.web.ResourceUtil;

/**
 * Handles taps on a suggestion's add icon. App items go through the auto-download flow; all others
 * fill the search box through the adapter callback.
 */
final class ItemClickListener
  implements View.OnClickListener
{
  final SuggestionAdapter adapter;

  ItemClickListener(SuggestionAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    Suggestion suggestion = (Suggestion)view.getTag();
    // A tap is ignored if the view has no tagged suggestion or the adapter has no callback, even
    // for app items that never use the callback.
    if ((suggestion == null) || (this.adapter.clickCallback == null))
      return;
    if (suggestion instanceof AppSearchItem)
    {
      if (PreferenceManager.getDefaultSharedPreferences(view.getContext().getApplicationContext()).getBoolean("appAutoDownloadAccessFlag", false))
      {
        view.setEnabled(false);
        SuggestionAdapter.startAutoDownload(view.getContext(), (AppSearchItem)suggestion);
      }
      else
      {
        // The flag is written before the user answers, so the dialog appears at most once even if
        // it is cancelled; commit writes it synchronously.
        PreferenceManager.getDefaultSharedPreferences(view.getContext().getApplicationContext()).edit().putBoolean("appAutoDownloadAccessFlag", true).commit();
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        AutoDownloadDialogListener dialogListener = new AutoDownloadDialogListener(this.adapter);
        dialogListener.setTarget(view, suggestion);
        builder.setPositiveButton(ResourceUtil.getResourceId(this.adapter.context, "string", "app_auto_download_dialog_ok"), dialogListener);
        builder.setNegativeButton(ResourceUtil.getResourceId(this.adapter.context, "string", "app_auto_download_dialog_cancel"), new CancelClickListener(this));
        builder.setView(LayoutInflater.from(view.getContext()).inflate(ResourceUtil.getResourceId(this.adapter.context, "layout", "searchsdk_app_auto_download_dialog"), null));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog's views are looked up on the shown dialog, where the inflated content has
        // been attached.
        TextView textView = (TextView)dialog.findViewById(ResourceUtil.getResourceId(this.adapter.context, "id", "app_auto_download_dialog_text"));
        // The text is the prefix string, then the app name in quotes, then a question mark.
        textView.setText(view.getContext().getString(ResourceUtil.getResourceId(this.adapter.context, "string", "app_auto_download_dialog_text_prefix")) + "\"" + suggestion.getText1() + "\"?");
        CheckBox checkBox = (CheckBox)dialog.findViewById(ResourceUtil.getResourceId(this.adapter.context, "id", "app_auto_download_dialog_chexkbox"));
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
      }
    }
    else
    {
      // All other suggestions fill the search box through the callback.
      this.adapter.clickCallback.onSuggestionFill(suggestion);
    }
  }
}
