/*
 * On a connectivity broadcast, sets the dock's toggle label by whether a network is available and
 * refreshes the shortcut icons. It then clears the activity's busy flag; other actions are
 * ignored.
 */
package com.pridelin.xiaobaidian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pridelin.util.NetworkChecker;

final class NetworkChangeReceiver extends BroadcastReceiver
{
	final DockActivity activity;

	NetworkChangeReceiver(DockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			if (NetworkChecker.isNetworkAvailable(this.activity.context))
				this.activity.toggleButton.setText(2131492984);
			else
				this.activity.toggleButton.setText(2131492983);
			this.activity.refreshShortcutIcons();
			// busy is cleared after the label and icons reflect the new state.
			this.activity.busy = false;
		}
	}
}
