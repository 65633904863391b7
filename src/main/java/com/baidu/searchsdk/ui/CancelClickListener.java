/*
 * Closes the auto-download dialog when its negative button is tapped.
 */
package com.baidu.searchsdk.ui;

import android.content.DialogInterface;

/**
 * Negative-button handler for the auto-download dialog.
 */
final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final ItemClickListener owner;

  CancelClickListener(ItemClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Closing the dialog is all it does; the stored auto-download setting is not touched.
    dialog.dismiss();
  }
}
