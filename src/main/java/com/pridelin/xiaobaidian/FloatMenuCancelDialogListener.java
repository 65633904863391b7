/*
 * Negative button of the no-web-search dialog in FloatMenuClickListener; it only dismisses the
 * dialog.
 */
package com.pridelin.xiaobaidian;

import android.content.DialogInterface;

final class FloatMenuCancelDialogListener
	implements DialogInterface.OnClickListener
{
	final FloatMenuClickListener parent;

	FloatMenuCancelDialogListener(FloatMenuClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
