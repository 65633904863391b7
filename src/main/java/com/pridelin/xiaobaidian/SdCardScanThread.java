/*
 * Scans external storage with ApkScanner on its own thread. Results with status 1 whose path does
 * not contain .Trash-0 are added to the activity's apkItems. It then sends message 0 to the
 * activity's handler.
 */
package com.pridelin.xiaobaidian;

import android.os.Environment;

import com.pridelin.util.ApkInfo;
import com.pridelin.util.ApkScanner;

import java.util.List;

/**
 * 
 * 扫描sd卡上的安装包
 */
final class SdCardScanThread extends Thread {
	final InstallAppAdapter adapter;

	final InstallAppActivity activity;

	SdCardScanThread(InstallAppAdapter adapter,
			InstallAppActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	public final void run() {
		ApkScanner scanner = new ApkScanner(adapter.activity.context);
		scanner.scanApks(Environment.getExternalStorageDirectory());
		List<ApkInfo> apkInfos = scanner.getApkInfos();
		for (int i = 0; i < apkInfos.size(); i++) {

			if (apkInfos.get(i).getStatus() == 1
					&& !apkInfos.get(i).getPath().contains(".Trash-0"))
				adapter.activity.apkItems.add(apkInfos.get(i));
		}
		adapter.activity.handler.sendEmptyMessage(0);
	}
}
