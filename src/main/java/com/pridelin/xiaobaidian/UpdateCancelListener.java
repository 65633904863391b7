/*
 * Cancel button for MainActivity's update prompt: it only dismisses the dialog.
 */
package com.pridelin.xiaobaidian;

import android.content.DialogInterface;

/**
 * 
 * 升级取消监听
 *
 */
final class UpdateCancelListener implements
		DialogInterface.OnClickListener {
	UpdateCancelListener(UpdateCallback owner) {
		this.owner = owner;
	}

	final UpdateCallback owner;

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
