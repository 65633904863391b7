/*
 * Static helpers read network state and switch Wi-Fi through WifiManager; the constructor ignores
 * its context, so instances hold no state.
 */
package com.pridelin.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class NetworkChecker {

	public NetworkChecker(Context context) {
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.getNetworkType(context) != 0;
	}

	/**
	 * Only Wi-Fi is switched, through the application context's WifiManager.
	 */
	public static void setNetworkEnabled(Context context, boolean enabled) {
		((WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE)).setWifiEnabled(enabled);
	}

	public boolean isWifiEnabled(Context context) {
		return ((WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE)).isWifiEnabled();
	}
}
