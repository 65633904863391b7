/*
 * Dialog button listener for DockActivity that dismisses the dialog and does nothing else.
 */
package com.pridelin.xiaobaidian;

import android.content.DialogInterface;

final class DockDismissDialogListener
	implements DialogInterface.OnClickListener
{
	final DockActivity activity;

	DockDismissDialogListener(DockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
