/*
 * Dialog click handler that dismisses the dialog, opens a market search through the parent's
 * service and then collapses that service's panel.
 */
package com.pridelin.xiaobaidian;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class FloatMenuConfirmDialogListener
	implements DialogInterface.OnClickListener
{
	final FloatMenuClickListener parent;

	FloatMenuConfirmDialogListener(FloatMenuClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=voice+search"));
		// Android requires this flag when an activity is started from outside an activity.
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.parent.service.startActivity(marketIntent);
		this.parent.service.collapsePanel();
	}
}
