/*
 * Backs the install list with the activity's apkItems and starts filling that list when it is
 * created. With an SD card mounted, a SdCardScanThread runs the library scanner; otherwise
 * ApkScanTask walks external storage. Each row shows the icon, label and version, and its install
 * button carries the APK path and sends clicks to the activity.
 */
package com.pridelin.xiaobaidian;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridelin.util.ApkInfo;
import com.pridelin.util.DeviceUtil;

/**
 * 
 * 安装app适配器
 * 
 */
final class InstallAppAdapter extends BaseAdapter {
	final InstallAppActivity activity;

	@Override
	public final int getCount() {
		return activity.apkItems.size();
	}

	public final Object getItem(int position) {
		return this.activity.apkItems.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public InstallAppAdapter(InstallAppActivity activity) {
		this.activity = activity;

		// SdCardScanThread always sends message 0 when it finishes. ApkScanTask adds items one at
		// a time and sends that message only when storage reports mounted.
		if (DeviceUtil.isSdCardMounted()) {
			SdCardScanThread scanThread = new SdCardScanThread(this,
					activity);
			scanThread.start();
		} else {
			new ApkScanTask(activity).execute();
		}
	}

	/**
	 * 生成view
	 */
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		LinearLayout itemLayout;
		// A recycled convertView is reused, so a row is inflated only when no view is passed in.
		if (convertView == null) {

			itemLayout = (LinearLayout) View.inflate(this.activity.context,
					R.layout.install_apk_layout, null);
		} else {

			itemLayout = (LinearLayout) convertView;
		}
		ApkInfo apkInfo = (ApkInfo) this.activity.apkItems.get(position);
		((ImageView) itemLayout.findViewById(R.id.install_app_icon))
				.setImageDrawable(apkInfo.getIcon());
		((TextView) itemLayout.findViewById(R.id.install_app_name))
				.setText(apkInfo.getLabel());
		((TextView) itemLayout.findViewById(R.id.install_app_version))
				.setText(this.activity.getString(
						R.string.install_app_version_desc, new Object[] {
								apkInfo.getVersionName() }));
		TextView installButton = ((TextView) itemLayout
				.findViewById(R.id.install_app_button));
		installButton.setBackgroundResource(R.drawable.button_bg_blue);
		installButton.setText(R.string.install_app_install);
		// The APK path rides on the button's tag for the activity, which is the button's click
		// listener.
		installButton.setTag(apkInfo.getPath());
		installButton.setOnClickListener(this.activity);
		installButton.setClickable(true);
		return itemLayout;
	}
}
