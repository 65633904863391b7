/*
 * Applies switch changes from the main settings screen. The float icon switch and the standing
 * notification switch save their state and send a show or hide action to FloatViewService. The
 * boot switch saves its flag through SettingPrefs.
 */
package com.pridelin.xiaobaidian;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.pridelin.util.SettingPrefs;

/**
 * 
 * 悬浮窗的开关监听
 * 
 */
final class FloatSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	FloatSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	/**
	 * One listener serves three switches, told apart by view id. Each stores the switch's new
	 * state.
	 */
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Intent intent;
		switch (buttonView.getId()) {
		case R.id.floatIconCheck:
			// The float icon state is written twice in the same "setting" file: as floatingWindow
			// through AppSettings, which also updates its cached field, and as float_icon_show.
			AppSettings.getInstance(this.activity.context).setFloatingWindow(isChecked);
			this.activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
					.putBoolean("float_icon_show", isChecked).commit();
			// The toggle shows the opposite action, so it reads close while the icon is on.
			this.activity.floatToggleButton.setText(isChecked ? R.string.close : R.string.open);
			intent = new Intent(this.activity, FloatViewService.class);
			if (isChecked) {
				intent.setAction("com.pridelin.xiaobaidian.showfloaticon");
			} else {
				intent.setAction("com.pridelin.xiaobaidian.hidefloaticon");
			}
			this.activity.startService(intent);
			break;
		case R.id.standCheck:
			this.activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
					.putBoolean("stand_status", isChecked).commit();
			intent = new Intent(this.activity, FloatViewService.class);
			if (isChecked) {
				intent.setAction("com.pridelin.xiaobaidian.shownotifyaticon");
			} else {
				intent
						.setAction("com.pridelin.xiaobaidian.cancelnotifyaticon");
			}
			this.activity.startService(intent);
			break;
		case R.id.bootCheck:
			SettingPrefs.setBootComplete(this.activity.context, isChecked);
			break;
		default:
			break;
		}
	}
}
