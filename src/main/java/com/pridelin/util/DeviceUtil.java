package com.pridelin.util;

import android.os.Build;
import android.os.Environment;

import com.pridelin.xiaobaidian.recentsapp.ServiceLocator;

public final class DeviceUtil {
	public static boolean isNotificationSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * True only where the status bar service can be reached and still has toggleRecentApps.
	 */
	public static boolean supportsSystemRecentApps() {
		Object statusBarService = ServiceLocator.getService("statusbar",
				"com.android.internal.statusbar.IStatusBarService$Stub");
		if (statusBarService == null) {
			return false;
		}
		try {
			statusBarService.getClass().getMethod("toggleRecentApps");
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	/**
	 * The MediaStore files table (content://media/external/file) exists from API 11 on.
	 */
	public static boolean isExternalMediaAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && isSdCardMounted();
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean supportsParallelExecution() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
