/*
 * Loads installed apps off the UI thread into the activity's appItems, then sends message 0 to its
 * handler.
 */
package com.pridelin.xiaobaidian;

/**
 * 
 * 全部程序读取类
 * 
 */
final class AppLoadThread extends Thread {
	AppLoadThread(UninstallAppActivity activity) {
		this.activity = activity;
	}

	final UninstallAppActivity activity;

	public final void run() {
		activity.appItems = UninstallAppActivity.loadInstalledApps(activity,
				activity.context);
		this.activity.handler.sendEmptyMessage(0);
	}
}
