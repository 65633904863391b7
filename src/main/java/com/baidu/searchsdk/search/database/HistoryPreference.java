/*
 * Reports whether history is disabled by reading the boolean "nohistory" from the "settings"
 * preferences on the first call. The value is kept in static fields and returned without
 * rereading, so a later change is not seen in the same process.
 */
package com.baidu.searchsdk.search.database;

import android.content.Context;
import android.content.SharedPreferences;

public final class HistoryPreference {

	private static boolean needsLoad = true;
	private static boolean noHistory = false;
	
	public static boolean isNoHistory(Context context) {
		if(needsLoad) {
			SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
			noHistory = settings.getBoolean("nohistory", false);
			needsLoad = false;
		}
		return noHistory;
	}
}
