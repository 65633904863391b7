/*
 * Holds the result of one remote update check: checkUpdate stores the context and listener, then
 * starts a VersionCheckTask on the fixed XML address, whose parser fills url, versionName and
 * updateFlag through the setters before the task reports back.
 */
package com.pridelin.util;

import android.content.Context;

public final class UpdateChecker {
	Context context;
	UpdateListener listener;
	private String url;
	String versionName;
	boolean updateFlag = false;
	private final String xmlUrl = "https://setup.app-update.example/swpoint.xml";

	public final String getUrl() {
		return this.url;
	}

	public final void checkUpdate(Context context, UpdateListener listener) {
		this.context = context;
		this.listener = listener;
		VersionCheckTask task = new VersionCheckTask(this);
		task.execute(new String[] { this.xmlUrl });
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Only 1 or 0 change the flag; any other text leaves the previous value.
	 */
	public final void setUpdateFlag(String flag) {
		if (flag.equalsIgnoreCase("1")) {
			this.updateFlag = true;
			return;
		}
		if (flag.equalsIgnoreCase("0")) {
			this.updateFlag = false;
			return;
		}
	}
}
