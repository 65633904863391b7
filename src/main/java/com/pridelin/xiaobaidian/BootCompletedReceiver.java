/*
 * Gates the service start on one stored preference; otherwise the broadcast is ignored.
 */
package com.pridelin.xiaobaidian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridelin.util.SettingPrefs;

/**
 * 开机启动：设置了开机启动时，开机后启动 FloatViewService，由它的 onCreate 恢复悬浮图标
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's action is not checked, so any broadcast delivered here is handled alike.
		if (SettingPrefs.isBootComplete(context)) {
			context.startService(new Intent(context, FloatViewService.class));
		}
	}
}
