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
	FloatSwitchListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	final MainActivity activity;

	/**
	 * One listener serves three switches, told apart by view id. Each stores the switch's new
	 * state.
	 */
	public final void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		Intent localIntent;
		switch (paramCompoundButton.getId()) {
		case R.id.floatIconCheck:
			AppSettings.getInstance(this.activity.context).setFloatingWindow(paramBoolean);
			this.activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
					.putBoolean("float_icon_show", paramBoolean).commit();
			this.activity.floatToggleButton.setText(paramBoolean ? R.string.close : R.string.open);
			// Icon changes go to FloatViewService as start intents carrying an action.
			// startService also starts the service if it is not running.
			localIntent = new Intent(this.activity, FloatViewService.class);
			if (paramBoolean) {
				localIntent.setAction("com.pridelin.xiaobaidian.showfloaticon");
			} else {
				localIntent.setAction("com.pridelin.xiaobaidian.hidefloaticon");
			}
			this.activity.startService(localIntent);
			break;
		case R.id.standCheck:
			this.activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
					.putBoolean("stand_status", paramBoolean).commit();
			localIntent = new Intent(this.activity, FloatViewService.class);
			if (paramBoolean) {
				localIntent.setAction("com.pridelin.xiaobaidian.shownotifyaticon");
			} else {
				localIntent
						.setAction("com.pridelin.xiaobaidian.cancelnotifyaticon");
			}
			this.activity.startService(localIntent);
			break;
		case R.id.bootCheck:
			// The boot switch only saves the preference.
			SettingPrefs.setBootComplete(this.activity.context, paramBoolean);
			break;
		default:
			break;
		}
	}
}
