package com.baidu.searchsdk.util;

import android.content.Context;

/**
 * Loads the SDK's resources before the browser view is built. They ship in the app's own res/,
 * so there is nothing left to load.
 */
public final class ResourceLoader {
	private static ResourceLoader instance;

	public static synchronized ResourceLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceLoader();
		}
		return instance;
	}

	public void load() {
	}
}
