package com.pridelin.xiaobaidian;

import android.graphics.drawable.Drawable;

/**
 * One app row; label, package and version start empty rather than null, and versionCode at zero.
 */
final class UninstallAppInfo
{
	public Drawable icon;
	final UninstallAppActivity activity;
	public String label;
	public String packageName;
	public int versionCode;
	public String version;

	UninstallAppInfo(UninstallAppActivity activity)
	{
		this.activity = activity;
		this.label = "";
		this.packageName = "";
		this.version = "";
		this.versionCode = 0;
	}
}
