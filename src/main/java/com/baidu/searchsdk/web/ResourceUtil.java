package com.baidu.searchsdk.web;

import android.content.Context;

/**
 * Looks up the app's resources by type and name, e.g. ("layout", "searchsdk_main_fragment").
 */
public final class ResourceUtil {
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
