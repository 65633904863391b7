package com.pridelin.xiaobaidian;

import android.content.DialogInterface;

/**
 * 更多页面应用升级取消监听
 * 
 */
final class MoreUpdateCancelListener implements DialogInterface.OnClickListener {
	MoreUpdateCancelListener(MoreUpdateCallback paramMoreUpdateCallback) {
		this.owner = paramMoreUpdateCallback;
	}

	final MoreUpdateCallback owner;

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Cancelling only closes the dialog; no broadcast is sent.
		paramDialogInterface.dismiss();
	}
}
