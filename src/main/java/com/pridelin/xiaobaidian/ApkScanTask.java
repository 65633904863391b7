/*
 * Walks external storage on a background thread and collects APK files whose package is not
 * installed on the device. Each match is handed to the install list as soon as it is found.
 * doInBackground returns -1 when storage is not mounted and 0 after a full walk, and onPostExecute
 * signals the activity's handler only for 0. Matches go through publishItems, which posts a
 * PublishItemRunnable so that apkItems and the adapter are changed on the handler's thread.
 */
package com.pridelin.xiaobaidian;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.os.Environment;

import com.pridelin.util.ApkInfo;

import java.io.File;

/**
 * 
 * 扫描外部存储中未安装的apk安装包
 */
final class ApkScanTask extends AsyncTask {
	final InstallAppActivity activity;

	ApkScanTask(InstallAppActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns 2 when the archive's versionCode is above the installed one. Returns 0 when the
	 * package is installed at the same or a higher code, and 1 when the lookup throws
	 * NameNotFoundException. Example: archive code 5 against installed code 3 gives 2, and a
	 * package that is not installed gives 1.
	 */
	private static int compareVersion(PackageManager packageManager,
			String packageName, int versionCode) {
		int j = 1;
		try {
			PackageInfo installedInfo = packageManager
					.getPackageInfo(packageName, 0);
			if (installedInfo != null) {
				j = installedInfo.versionCode;
				if (versionCode > j) {
					return 2;
				}
				return 0;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return j;
	}

	/**
	 * 递归扫描文件夹中的apk文件
	 */
	private void scanDirectory(PackageManager packageManager,
			File file) {
		PackageInfo packageInfo;
		
		// destroyed is checked at every file and folder, so setting it unwinds the recursion early.
		if (activity.destroyed) {
			return;
		} else if (file.isFile()) {
			String fileNameString = file.getName();
			if (fileNameString.toLowerCase().endsWith(".apk")) {
				ApkInfo apkInfo = new ApkInfo();

				String filePath = file.getAbsolutePath();
				packageInfo = packageManager.getPackageArchiveInfo(
						filePath, PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					ApplicationInfo appInfo = packageInfo.applicationInfo;
					// Pointing both source dirs at the archive path lets loadIcon and loadLabel
					// read their resources from the APK file.
					appInfo.sourceDir = filePath;
					appInfo.publicSourceDir = filePath;
					apkInfo.setIcon(appInfo.loadIcon(packageManager));
					apkInfo.setLabel(appInfo.loadLabel(packageManager)
							.toString());
					String packageName = packageInfo.packageName;
					apkInfo.setPackageName(packageName);
					apkInfo.setPath(file.getAbsolutePath());
					apkInfo.setVersionName(packageInfo.versionName);
					int versionCode = packageInfo.versionCode;
					apkInfo.setVersionCode(versionCode);
					// Only result 1, the not-installed case, is listed, so archives that upgrade
					// or match an installed app are skipped.
					if (compareVersion(packageManager, packageName,
							versionCode) == 1) {
						publishItems(apkInfo);
					}
				}
			}
		} else {
			// 文件夹继续往下搜
			File[] listApkFile = file.listFiles();
			// listFiles gives null for a folder it cannot read, and such a folder is skipped.
			if (listApkFile != null && listApkFile.length > 0) {
				int arrayNum = listApkFile.length;
				for (int i = 0; i < arrayNum; i++) {
					scanDirectory(packageManager, listApkFile[i]);
				}
			}
		}
	}

	protected final Object doInBackground(Object[] params) {
		PackageManager packageManager = activity.context.getPackageManager();
		String storageState = Environment.getExternalStorageState();
		Integer res;
		if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
			res = Integer.valueOf(-1);
		} else {
			scanDirectory(packageManager,
					Environment.getExternalStorageDirectory());
			res = Integer.valueOf(0);
		}
		return res;
	}

	protected final void onPostExecute(Object result) {
		Integer res = (Integer) result;
		super.onPostExecute(res);
		if (res != -1) {
			activity.handler.sendEmptyMessage(0);
		}

	}

	protected final void onProgressUpdate(Object[] params) {
		publishItems((ApkInfo[]) params);
	}

	private void publishItems(ApkInfo... items) {
		super.onProgressUpdate(items);
		activity.handler.post(new PublishItemRunnable(this, items));
	}
}
