/*
 * Classifies the current connection as none (0), Wi-Fi (1) or other (2), and for other connections
 * records in the static isWap whether the network's extra info contains wap in any letter case.
 */
package com.pridelin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
	/**
	 * Updated only on the non-Wi-Fi path, so after a 0 or 1 result it keeps its earlier value.
	 */
	public static boolean isWap = false;

	/**
	 * no network == 0 wifi == 1 other == 2
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return 0;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();

		if (info == null || !info.isAvailable() || !info.isConnected()) {
			return 0;
		}

		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		} else {
			if ((info.getExtraInfo() != null)
					&& info.getExtraInfo().toLowerCase().contains("wap")) {
				isWap = true;
			} else {
				isWap = false;
			}
			return 2;
		}
	}
}
