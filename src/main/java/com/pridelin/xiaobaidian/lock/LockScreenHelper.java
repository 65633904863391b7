/*
 * Locks the screen through DevicePolicyManager when this app's AdminReceiver is an active device
 * admin. Otherwise it opens the system screen that asks the user to enable it and returns without
 * locking, so a later call is needed to actually lock.
 */
package com.pridelin.xiaobaidian.lock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class LockScreenHelper {
	public static void lockScreen(Context context) {
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName who = new ComponentName(context, AdminReceiver.class);
		boolean admin = dpm.isAdminActive(who);
		if (!admin) {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, who);
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "------ 其他描述 ------");
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, 0);
			} else {
				// Starting an activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(intent);
			}
		}
		if (admin) {
			dpm.lockNow();
		}
	}
}
