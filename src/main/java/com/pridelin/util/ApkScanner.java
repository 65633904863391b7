/*
 * Finds APK files, reads each one's package details from the archive, and records them with an
 * install status in a list the caller reads through getApkInfos. When
 * DeviceUtil.isExternalMediaAvailable returns true, scanApks ignores its argument and queries the
 * media store for paths ending in .apk. Otherwise it walks the given file tree recursively. Each
 * archive the package manager can parse becomes an ApkInfo whose status compares its version code
 * with the installed package. Results accumulate across calls, since nothing removes entries from
 * the list.
 */
package com.pridelin.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ApkScanner {
    /**
     * Status codes copied into ApkInfo; getInstallStatus returns one of these three.
     */
    private static int STATUS_SAME = 0;
    private static int STATUS_NOT_INSTALLED = 1;
    private static int STATUS_UPGRADABLE = 2;

    /**
     * Raw list of ApkInfo. The getter returns this same list object, so a caller holding it sees
     * later additions.
     */
    private List apkInfos = new ArrayList();

    /**
     * Compares an archive's version code with the installed package of the same name. A higher
     * archive code gives upgradable, an equal or lower one gives same, and a missing package gives
     * not installed. For example, archive 12 against installed 10 gives upgradable, and archive 10
     * against installed 12 gives same.
     */
    final private static int getInstallStatus(final PackageManager pm, final String sourcePkgName, final int sourceVersionCode) {
        int state = STATUS_SAME;
        try {
            // A package that is not installed normally surfaces as NameNotFoundException, handled
            // below, rather than as null.
            final PackageInfo packageInfo = pm.getPackageInfo(sourcePkgName, 0 /* basic information only */);
            if (packageInfo == null) {
                // not install
                state = STATUS_NOT_INSTALLED;
            } else {
                if (sourceVersionCode > packageInfo.versionCode) {
                    // need to update
                    state = STATUS_UPGRADABLE;
                } else {
                    // beta same
                    state = STATUS_SAME;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // not installed
            state = STATUS_NOT_INSTALLED;
        }
        return state;
    }

    private Context context;

    public ApkScanner(final Context context) {
        super();
        this.context = context;
    }

    public final List getApkInfos() {
        return this.apkInfos;
    }

    public final void scanApks(final File file) {
    	// The media-store branch does not use the file argument; the recursive walk below happens
    	// only when this check is false.
    	if(DeviceUtil.isExternalMediaAvailable()) {
            final ContentResolver cr = this.context.getContentResolver();
            // Matches any row whose _data path ends in .apk; SQLite LIKE ignores ASCII case, so
            // .APK matches too.
            final Cursor c = cr.query(Uri.parse("content://media/external/file"), null, "_data LIKE '%.apk'", null, null);
            if (c != null) {
                final PackageManager packageManager = this.context.getPackageManager();
                while (c.moveToNext()) {
                    final ApkInfo apkInfo = new ApkInfo();
    
                    final String apkPath = c.getString(c.getColumnIndex("_data"));
                    // Null for files the package manager cannot parse as an archive; those rows
                    // are skipped and add nothing to the list.
                    final PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                    if(packageInfo != null) {
                        final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        // Pointing both source paths at the archive lets loadIcon and loadLabel
                        // read resources from the uninstalled file itself.
                        applicationInfo.sourceDir = apkPath;
                        applicationInfo.publicSourceDir = apkPath;
                        apkInfo.setIcon(applicationInfo.loadIcon(packageManager));
                        apkInfo.setLabel(applicationInfo.loadLabel(packageManager).toString());
                        final String pkgName = packageInfo.packageName;
                        apkInfo.setPackageName(pkgName);
                        apkInfo.setPath(apkPath);
                        apkInfo.setVersionName(packageInfo.versionName);
                        final int versionCode = packageInfo.versionCode;
                        apkInfo.setVersionCode(versionCode);

                        int state = getInstallStatus(packageManager, pkgName, versionCode);
                        apkInfo.setStatus(state);
                        
                        this.apkInfos.add(apkInfo);
                    }
                }
                // The cursor is closed once all rows have been read.
                c.close();
            }
    	} else {
            // A single file is accepted only when its name ends in .apk in any letter case. The
            // ApkInfo is created first but is added only if the archive parses.
            if(file.isFile()) {
                final String fileName = file.getName();
                final ApkInfo apkInfo = new ApkInfo();
             // add a apk
                if(fileName.toLowerCase().endsWith(".apk")) {
                    final String apkPath = file.getAbsolutePath();
                    final PackageManager packageManager = this.context.getPackageManager();
                    final PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                    if(packageInfo != null) {
                        final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        applicationInfo.sourceDir = apkPath;
                        applicationInfo.publicSourceDir = apkPath;
                        apkInfo.setIcon(applicationInfo.loadIcon(packageManager));
                        apkInfo.setLabel(applicationInfo.loadLabel(packageManager).toString());
                        final String pkgName = packageInfo.packageName;
                        apkInfo.setPackageName(pkgName);
                        apkInfo.setPath(file.getAbsolutePath());
                        apkInfo.setVersionName(packageInfo.versionName);
                        final int versionCode = packageInfo.versionCode;
                        apkInfo.setVersionCode(versionCode);
    
                        final int state = getInstallStatus(packageManager, pkgName, versionCode);
                        apkInfo.setStatus(state);
    
                        // Logs the computed status code for each archive found by the file walk.
                        Log.i("ok","处理类型:" + state + "\n------------------我是纯洁的分割线-------------------");
                        this.apkInfos.add(apkInfo);
                    }
                }
            } else {
                // listFiles returns null for an unreadable path, so the check stops recursion
                // there. Each child goes through scanApks again, including the external media
                // check.
                File[] subFiles = file.listFiles();
                if(subFiles != null && subFiles.length > 0) {
                    for(File subFile : subFiles) {
                        scanApks(subFile);
                    }
                }
            }
    	}
    }
}
