/*
 * Cancel button for MoreActivity's update prompt: it dismisses the dialog and does nothing else.
 */
package com.pridelin.xiaobaidian;

import android.content.DialogInterface;

/**
 * 更多页面应用升级取消监听
 * 
 */
final class MoreUpdateCancelListener implements DialogInterface.OnClickListener {
	MoreUpdateCancelListener(MoreUpdateCallback owner) {
		this.owner = owner;
	}

	final MoreUpdateCallback owner;

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
