/*
 * Sums the cache sizes of installed apps and asks the system to free storage, both through package
 * manager methods found by name at run time. queryTotalCache resets the shared static totalSize,
 * then requests stats for each installed package. The stats observer adds each reported cache size
 * to totalSize as callbacks arrive, so the sum is complete only after all callbacks have run, not
 * when queryTotalCache returns. clearCache requests the release and reports its end through the
 * static handler, which callers must assign before calling it.
 */
package com.pridelin.library.clearcache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class ClearAppCache {
	/**
	 * Receives message 0 when clearCache ends; every exit path of clearCache sends to it, so it
	 * must be set before clearCache runs.
	 */
	public static Handler handler;
	/**
	 * Running total in bytes, written by the stats observer callbacks and reset to 0 at the start
	 * of queryTotalCache.
	 */
	public static long totalSize = 0;   
	private static IPackageStatsObserver.Stub mStatsObserver = new IPackageStatsObserver.Stub() {
		   
		@Override
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
				throws RemoteException {  
			if (pStats.packageName.contains("androidesk")) {
			}

			// On API 17 and later, 12 KB (10 KB plus 2 KB) is taken off each reported cache size
			// and the result is clamped at zero; a 5 KB report counts as 0 and a 20 KB report as 8
			// KB.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				pStats.cacheSize -= (10 * 1024 + 2 * 1024);
				if (pStats.cacheSize < 0) {
					pStats.cacheSize = 0;
				}
			}
			totalSize += pStats.cacheSize;
		}
	};

	/**
	 * 将字节数转化为对应的字符串
	 * 
	 * @param size
	 * @return
	 */
	public static String convertStorage(long size) {
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;

		// Uses the largest unit the size reaches, in powers of 1024. MB and KB values above 100
		// drop the decimal, so 1,572,864 bytes gives "1.5 MB" and 157,286,400 bytes gives "150
		// MB". Sizes under 1024 print as whole bytes. String.format uses the default locale, so
		// the decimal separator can be a comma.
		if (size >= gb) {
			return String.format("%.1f GB", (float) size / gb);
		} else if (size >= mb) {
			float f = (float) size / mb;
			return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
		} else if (size >= kb) {
			float f = (float) size / kb;
			return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
		} else {
			return String.format("%d B", size);
		}
	}

	/**
	 * 获取手机存储空间的大小
	 * 
	 * @return 存储空间大小
	 */
	@SuppressWarnings("deprecation")
	private static long getEnvironmentSize() {
		File rootDir = Environment.getDataDirectory();
		String dir = rootDir.getPath();
		StatFs sf = new StatFs(dir);
		// The int block getters are widened to long before multiplying, so the product of block
		// size and count does not overflow int.
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		return blockSize * blockCount;
	}

	/**
	 * 查询一个app的缓存大小
	 * 
	 * @param pkgName
	 *            包名
	 * @param pm
	 *            PackageManager
	 */
	private static void queryPkgCacheSize(String pkgName, PackageManager pm) throws Exception {
		try {
			if(TextUtils.isEmpty(pkgName)) {
				return;
			}
			try {
				Method mGetSizeInfoMethod = null;
				// Takes the first public method named getPackageSizeInfo. If none exists, the
				// query silently does nothing. The invoke passes a package name and the observer;
				// if the first match takes other parameters, invoke throws and the exception
				// reaches the caller.
				for (Method method : pm.getClass().getMethods()) {
					if (method.getName().equals("getPackageSizeInfo")) {
						mGetSizeInfoMethod = method;
						break;
					}
				}
				// 第一个参数既是包名
				if(mGetSizeInfoMethod!=null) {
				 mGetSizeInfoMethod.invoke(pm, pkgName, mStatsObserver);
				}
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * 获取总的缓存数据
	 * 
	 * @param context
	 */
	public static void queryTotalCache(Context context) {
		// Reset so each call starts its sum from zero.
		totalSize = 0;
		PackageManager pm = context.getPackageManager();
		@SuppressWarnings("deprecation")
		List<ApplicationInfo> packInfos = pm
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_ACTIVITIES);
		// A failure for one package is swallowed so the loop goes on to the next one.
		for (ApplicationInfo aInfo : packInfos) {
			try {
				queryPkgCacheSize(aInfo.packageName, pm);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 清除手机缓存
	 * 
	 * @param context
	 *            上下文
	 */
	public static void clearCache(Context context) {
		try {
			// 得到PackageManager
			PackageManager pm = context.getPackageManager();
			// 清除缓存的方法
			Method mFreeStorageAndNotify = null;
			// freeStorageAndNotify is found by name, like getPackageSizeInfo; the requested amount
			// is the data partition's total size minus one byte.
			for (Method method : pm.getClass().getMethods()) {
				if (method.getName().equals("freeStorageAndNotify")) {
					mFreeStorageAndNotify = method;
					break;
				}
			}
			// 参数一、希望释放的空间
			Long size = getEnvironmentSize() - 1;
			// 参数二、回调，清理结束后通知handler
			if(mFreeStorageAndNotify!=null) {
				// The completion callback, the missing-method branch and the catch all send
				// message 0. The handler therefore gets the same signal whether the release ran,
				// was unavailable or threw.
				mFreeStorageAndNotify.invoke(pm, size, new IPackageDataObserver.Stub() {
					@Override
					public void onRemoveCompleted(String packageName,
							boolean succeeded) throws RemoteException {
						handler.sendEmptyMessage(0);
					};
				});
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(0);
		}
	}
}
