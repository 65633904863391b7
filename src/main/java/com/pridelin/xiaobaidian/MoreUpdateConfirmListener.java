package com.pridelin.xiaobaidian;

import android.content.DialogInterface;

import com.pridelin.util.AppUpdateReceiver;

/**
 * 
 * 更多页面应用升级确认监听
 *
 */
final class MoreUpdateConfirmListener implements
		DialogInterface.OnClickListener {
	MoreUpdateConfirmListener(MoreUpdateCallback paramMoreUpdateCallback) {
		this.owner = paramMoreUpdateCallback;
	}

	final MoreUpdateCallback owner;

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Dismisses the dialog, then broadcasts the download URL from the checker that ran this
		// check.
		paramDialogInterface.dismiss();
		AppUpdateReceiver.sendUpgradeBroadcast(this.owner.activity.context,
				this.owner.updateHelper.getUrl());
	}
}
