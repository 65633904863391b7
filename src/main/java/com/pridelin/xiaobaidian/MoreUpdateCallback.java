/*
 * Receives UpdateChecker results for MoreActivity, and both callbacks do nothing once the activity
 * is destroyed. Otherwise they dismiss its loading dialog. A failure shows a toast, and result 0
 * shows a toast saying the app is current. Results 1 and 2 show an update prompt whose confirm
 * button starts the upgrade.
 */
package com.pridelin.xiaobaidian;

import android.app.AlertDialog;
import android.widget.Toast;

import com.pridelin.util.UpdateChecker;
import com.pridelin.util.UpdateListener;

/**
 * 
 * 更多页面升级回调
 * 
 */
final class MoreUpdateCallback implements UpdateListener {
	final MoreActivity activity;

	final UpdateChecker updateHelper;

	MoreUpdateCallback(MoreActivity activity,
			UpdateChecker updateHelper) {

		this.activity = activity;
		this.updateHelper = updateHelper;
	}

	public final void onCheckFailed() {
		if (!this.activity.isDestroyed) {
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity.context,
					R.string.setting_update_failed, Toast.LENGTH_SHORT).show();
		}
	}

	public final void onCheckResult(int result) {
		if (!this.activity.isDestroyed) {
			this.activity.progressDialog.dismiss();
			// Any other result only dismisses the dialog.
			switch (result) {
			case 0:
				Toast.makeText(this.activity.context,
						R.string.setting_update_latest, Toast.LENGTH_SHORT).show();
				break;
			case 2:
			case 1:
				new AlertDialog.Builder(this.activity.context)
						.setTitle(R.string.setting_update_title)
						.setMessage(R.string.setting_update_content)
						.setNegativeButton(R.string.setting_update_cancel,
								new MoreUpdateCancelListener(this))
						.setPositiveButton(
								R.string.setting_update_confirm_button,
								new MoreUpdateConfirmListener(this)).create()
						.show();
				break;
			}
		}
	}
}
