/*
 * Application subclass whose onCreate adds nothing to the default.
 */
package com.pridelin.xiaobaidian;

import android.app.Application;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

	}
}
