/*
 * Updates the dock's toggle label and shortcut icons from the current network state, like
 * NetworkChangeReceiver but without touching busy. It changes views, so it must run on the UI
 * thread.
 */
package com.pridelin.xiaobaidian;

import com.pridelin.util.NetworkChecker;

final class RefreshNetworkStatusRunnable
	implements Runnable
{
	final DockActivity activity;

	RefreshNetworkStatusRunnable(DockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (NetworkChecker.isNetworkAvailable(this.activity.context))
			this.activity.toggleButton.setText(2131492984);
		else
			this.activity.toggleButton.setText(2131492983);
		this.activity.refreshShortcutIcons();
	}
}
