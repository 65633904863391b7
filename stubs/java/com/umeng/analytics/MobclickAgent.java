/*
 * Stand-in for the analytics service's agent (com.umeng.analytics.MobclickAgent): only the static
 * methods this app calls. It records nothing and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
