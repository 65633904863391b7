/*
 * Saves the checkbox state under "appAutoDownloadAccessFlag" in the app's default shared
 * preferences.
 */
package com.baidu.searchsdk.ui;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/**
 * The auto-download dialog's checkbox: it stores whether later taps download without asking.
 */
final class CheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final ItemClickListener owner;

  CheckedChangeListener(ItemClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    // commit() writes the preference before this returns, and the application context gives the
    // same default preferences file to every reader.
    PreferenceManager.getDefaultSharedPreferences(button.getContext().getApplicationContext()).edit().putBoolean("appAutoDownloadAccessFlag", isChecked).commit();
  }
}
