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

	public final Object getItem(int paramInt) {
		return this.activity.apkItems.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Constructing the adapter starts a scan at once: SdCardScanThread if DeviceUtil reports the
	 * card mounted, otherwise ApkScanTask.
	 */
	public InstallAppAdapter(InstallAppActivity paramInstallAppActivity) {
		this.activity = paramInstallAppActivity;

		if (DeviceUtil.isSdCardMounted()) {
			SdCardScanThread mSdCardScanThread = new SdCardScanThread(this,
					paramInstallAppActivity);
			mSdCardScanThread.start();
		} else {
			new ApkScanTask(paramInstallAppActivity).execute();
		}
	}

	/**
	 * 生成view
	 */
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		LinearLayout localLinearLayout;
		// Rows are recycled, so every field below is rebound on each call.
		if (paramView == null) {

			localLinearLayout = (LinearLayout) View.inflate(this.activity.context,
					R.layout.install_apk_layout, null);
		} else {

			localLinearLayout = (LinearLayout) paramView;
		}
		ApkInfo localApkInfo = (ApkInfo) this.activity.apkItems.get(paramInt);
		((ImageView) localLinearLayout.findViewById(R.id.install_app_icon))
				.setImageDrawable(localApkInfo.getIcon());
		((TextView) localLinearLayout.findViewById(R.id.install_app_name))
				.setText(localApkInfo.getLabel());
		((TextView) localLinearLayout.findViewById(R.id.install_app_version))
				.setText(this.activity.getString(
						R.string.install_app_version_desc, new Object[] {
								localApkInfo.getVersionName() }));
		TextView localTextView = ((TextView) localLinearLayout
				.findViewById(R.id.install_app_button));
		localTextView.setBackgroundResource(R.drawable.button_bg_blue);
		localTextView.setText(R.string.install_app_install);
		// The tag carries the archive path to the activity's click listener.
		localTextView.setTag(localApkInfo.getPath());
		localTextView.setOnClickListener(this.activity);
		localTextView.setClickable(true);
		return localLinearLayout;
	}
}
