/*
 * Holds the floating-window settings for the whole process, backed by the private "setting"
 * preferences file. The first getInstance call reads the flags and dock coordinates into fields,
 * and later reads come from those fields. Each setter updates its field and then commits the value
 * to preferences.
 */
package com.pridelin.xiaobaidian;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 设置sharepreference类
 * 数据保存在data/data/包名/shared_prefs/setting.xml
 * 
 */
public final class AppSettings {

	private static AppSettings instance = null;

	private SharedPreferences prefs;

	private boolean docked = false;

	/**
	 * 通知开关
	 */
	private boolean notification = true;
	
	/**
	 * 悬浮框开关
	 */
	private boolean floatingWindow = true;

	/**
	 * 悬浮框位置坐标x
	 */
	private int dockX = 0;

	/**
	 * 悬浮框位置坐标y
	 */
	private int dockY = 0;

	private AppSettings(Context context) {
		prefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		notification = prefs.getBoolean("notification", true);
		floatingWindow = prefs.getBoolean("floatingWindow", true);
		dockX = prefs.getInt("dock_x", 0);
		dockY = prefs.getInt("dock_y", 0);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; the context passed on
	 * later calls is ignored.
	 */
	public static synchronized AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings(context);
		}
		return instance;
	}

	/**
	 * 悬浮窗口位置坐标修改，提交修改
	 * @param dockX 悬浮窗口坐标x
	 * @param dockY 悬浮窗口坐标y
	 */
	public void setDockPosition(int dockX, int dockY) {
		this.dockX = dockX;
		this.dockY = dockY;
		// The two coordinates go in separate edits, and each commit writes synchronously before
		// the next one starts.
		prefs.edit().putInt("dock_x", this.dockX).commit();
		prefs.edit().putInt("dock_y", this.dockY).commit();
	}

	public void setFloatingWindow(boolean floating) {
		this.floatingWindow = floating;
		prefs.edit().putBoolean("floatingWindow", this.floatingWindow).commit();
	}

	/**
	 * 获取悬浮窗口开关标志
	 * @return true show/false hide
	 */
	public boolean getFloatingWindow() {
		return floatingWindow;
	}
	
	/**
	 * 获取悬浮窗口坐标x
	 * @return x坐标
	 */
	public int getDockX() {
		return dockX;
	}
	
	/**
	 *  获取悬浮窗口坐标y
	 * @return y坐标
	 */
	public int getDockY() {
		return dockY;
	}
}
