package com.pridelin.xiaobaidian;

import android.content.Intent;

import com.pridelin.util.SettingPrefs;

/**
 * 
 * 同步剩余设置参数
 * 
 */
final class SettingsSyncRunnable implements Runnable {
	SettingsSyncRunnable(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	final MainActivity activity;

	/**
	 * Creates the AppSettings singleton before FloatViewService starts, then copies the saved
	 * prefs onto the three switches.
	 */
	public final void run() {
		// 初始化应用设置
		AppSettings.getInstance(this.activity.context);
		// 启动悬浮窗口
		this.activity.startService(new Intent(this.activity.context,
				FloatViewService.class));
		this.activity.floatIconCheck.setChecked(SettingPrefs
				.isFloatIconShow(this.activity.context));
		boolean bootComplete = SettingPrefs
				.isBootComplete(this.activity);
		activity.bootCheck.setChecked(bootComplete);
		boolean standStatus = SettingPrefs.isStandStatus(this.activity);
		activity.standCheck.setChecked(standStatus);
	}
}
