package com.baidu.searchsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.searchsdk.SearchConfig;

/**
 * Builds the SDK's request URLs: adds the common "from" parameter and gives the SDK version.
 */
public final class SearchUrlProvider {
	private static SearchUrlProvider instance;
	private Context context;

	/**
	 * The context may be null; the first non-null one is kept for getVersion.
	 */
	public static synchronized SearchUrlProvider getInstance(Context context) {
		if (instance == null) {
			instance = new SearchUrlProvider();
		}
		if (instance.context == null && context != null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * The suggest category already holds the URL prefix that the query is appended to.
	 */
	public static String getBaseUrl(String category) {
		return category;
	}

	public String appendCommonParams(String url) {
		return Utils.appendQueryParam(url, "from", SearchConfig.from);
	}

	/**
	 * The app's versionCode, or 0 while no context is known.
	 */
	public int getVersion() {
		if (context == null) {
			return 0;
		}
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
