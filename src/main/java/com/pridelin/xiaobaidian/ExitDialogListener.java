/*
 * Dialog click handler that dismisses the dialog, opens a market search and then finishes the
 * DockActivity.
 */
package com.pridelin.xiaobaidian;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ExitDialogListener
	implements DialogInterface.OnClickListener
{
	final DockActivity activity;

	ExitDialogListener(DockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Dismissed before finish so the dialog does not outlive its activity's window.
		dialog.dismiss();
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=voice+search")));
		this.activity.finish();
	}
}
