/*
 * Confirm button for MainActivity's update prompt. It dismisses the dialog, then sends the upgrade
 * broadcast with the URL from the owner's UpdateChecker.
 */
package com.pridelin.xiaobaidian;

import android.content.DialogInterface;

import com.pridelin.util.AppUpdateReceiver;

/**
 * 
 * 升级确认监听
 * 
 */
final class UpdateConfirmListener implements
		DialogInterface.OnClickListener {
	UpdateConfirmListener(UpdateCallback owner) {
		this.owner = owner;
	}

	final UpdateCallback owner;

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		AppUpdateReceiver.sendUpgradeBroadcast(this.owner.activity.context,
				this.owner.updateHelper.getUrl());
	}
}
