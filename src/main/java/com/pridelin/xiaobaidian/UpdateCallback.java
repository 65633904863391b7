/*
 * Handles UpdateChecker results for MainActivity. With level fixed at 1, results are acted on only
 * while the activity has window focus, and failures do nothing. Result 0 shows nothing, because
 * its toast needs level 2. Results 1 and 2 show an update prompt.
 */
package com.pridelin.xiaobaidian;

import android.app.AlertDialog;
import android.widget.Toast;

import com.pridelin.util.UpdateChecker;
import com.pridelin.util.UpdateListener;

/**
 * 
 * 升级回调
 */
final class UpdateCallback implements UpdateListener {
	final MainActivity activity;

	final int level = 1;

	final UpdateChecker updateHelper;

	UpdateCallback(MainActivity activity,
			UpdateChecker updateHelper) {

		this.activity = activity;
		this.updateHelper = updateHelper;
	}

	public final void onCheckFailed() {
	}

	public final void onCheckResult(int result) {
		// Example: at level 1 with no window focus, the result is skipped entirely.
		if ((this.level != 1) || (this.activity.hasWindowFocus())) {
			switch (result) {
			case 0: // 已经是最新版本
				if (this.level == 2) {
					Toast.makeText(this.activity.context,
							R.string.setting_update_latest, Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
			case 1:
				new AlertDialog.Builder(this.activity.context)
						.setTitle(R.string.setting_update_title)
						.setMessage(R.string.setting_update_content)
						.setNegativeButton(
								R.string.setting_update_cancel_button,
								new UpdateCancelListener(this)).setPositiveButton(
								R.string.setting_update_confirm_button,
								new UpdateConfirmListener(this)).create()
						.show();
				break;
			default:
				break;
			}
		}
	}
}
