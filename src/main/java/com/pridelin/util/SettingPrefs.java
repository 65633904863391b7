/*
 * Reads and writes boolean flags in the private shared preferences file named setting, opening it
 * again on every call, so callers share these values only through that file.
 */
package com.pridelin.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingPrefs {
	public static void setBootComplete(Context context, boolean bootComplete) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// commit() writes to disk before returning; the success value it returns is ignored.
		settingPrefs.edit().putBoolean("boot_complete", bootComplete).commit();
	}
	
	public static boolean isBootComplete(Context context) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// A key that was never written reads as true, so every getter here defaults to on.
		return settingPrefs.getBoolean("boot_complete", true);
	}

	public static void setFloatServiceAlive(Context context, boolean alive) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		settingPrefs.edit().putBoolean("float_service_alive", alive).commit();
	}

	public static boolean isStandStatus(Context context) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return settingPrefs.getBoolean("stand_status", true);
	}

	public static boolean isFloatIconShow(Context context) {
		SharedPreferences settingPrefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		return settingPrefs.getBoolean("float_icon_show", true);
	}
}
