package com.pridelin.xiaobaidian;

import android.content.Intent;
import android.widget.CompoundButton;

import com.pridelin.util.SettingPrefs;

/**
 * 
 * 同步剩余设置参数
 * 
 */
final class SettingsSyncRunnable implements Runnable {
	SettingsSyncRunnable(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	/**
	 * Creates the AppSettings singleton before FloatViewService starts, then copies the saved
	 * prefs onto the button and the three switches. The switches are listened to only after the
	 * copy, so copying changes no setting.
	 */
	public final void run() {
		// 初始化应用设置
		AppSettings settings = AppSettings.getInstance(this.activity.context);
		// 启动悬浮窗口，悬浮图标开着时直接显示
		Intent intent = new Intent(this.activity.context, FloatViewService.class);
		if (settings.getFloatingWindow()) {
			this.activity.floatToggleButton.setText(R.string.close);
			intent.setAction("com.pridelin.xiaobaidian.showfloaticon");
		} else {
			this.activity.floatToggleButton.setText(R.string.open);
		}
		this.activity.startService(intent);
		this.activity.floatIconCheck.setChecked(SettingPrefs
				.isFloatIconShow(this.activity.context));
		boolean bootComplete = SettingPrefs
				.isBootComplete(this.activity);
		activity.bootCheck.setChecked(bootComplete);
		boolean standStatus = SettingPrefs.isStandStatus(this.activity);
		activity.standCheck.setChecked(standStatus);

		CompoundButton.OnCheckedChangeListener listener = new FloatSwitchListener(activity);
		activity.floatIconCheck.setOnCheckedChangeListener(listener);
		activity.bootCheck.setOnCheckedChangeListener(listener);
		activity.standCheck.setOnCheckedChangeListener(listener);
	}
}
