/*
 * Keeps the service's network toggle label in step with connectivity. On each connectivity-change
 * broadcast it shows the online or offline text and clears the service's switchingNetwork flag.
 */
package com.pridelin.xiaobaidian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pridelin.util.NetworkChecker;

/**
 * 
 * 网络链接广播接收类
 * 
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	ConnectivityReceiver(FloatViewService service) {
		this.service = service;
	}

	final FloatViewService service;

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Nothing is touched, not even the flag, until the service has both its context and
			// its toggle button.
			if ((service.appContext != null) && (service.toggleButton != null)) {
				if (NetworkChecker.isNetworkAvailable(service.appContext)) {
					service.toggleButton
							.setText(R.string.bookmark_popup_online_mode);
				} else {
					service.toggleButton
							.setText(R.string.bookmark_popup_offline_mode);
				}
				service.switchingNetwork = false;
			}
		}
	}
}
