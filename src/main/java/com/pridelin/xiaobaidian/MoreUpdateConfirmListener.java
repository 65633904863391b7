/*
 * Confirm button for MoreActivity's update prompt. It dismisses the dialog, then sends an upgrade
 * broadcast carrying the URL from the owner's UpdateChecker.
 */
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
	MoreUpdateConfirmListener(MoreUpdateCallback owner) {
		this.owner = owner;
	}

	final MoreUpdateCallback owner;

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		AppUpdateReceiver.sendUpgradeBroadcast(this.owner.activity.context,
				this.owner.updateHelper.getUrl());
	}
}
