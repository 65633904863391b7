package com.pridelin.xiaobaidian;

import android.content.DialogInterface;

/**
 * 
 * 升级取消监听
 *
 */
final class UpdateCancelListener implements
		DialogInterface.OnClickListener {
	UpdateCancelListener(UpdateCallback paramUpdateCallback) {
		this.owner = paramUpdateCallback;
	}

	final UpdateCallback owner;

	/**
	 * Cancelling only closes the dialog; no broadcast is sent.
	 */
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
