/*
 * Reads the platform API level, reports available memory in whole megabytes, and kills background
 * processes of other packages. killBackgroundApps walks the running processes. For each process
 * ranked less important than a service, it stops every listed package except one fixed package
 * name. It uses restartPackage up to API 7 and killBackgroundProcesses from API 8, and logs free
 * memory before and after.
 */
package com.pridelin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.List;

public final class SystemUtils {
    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            // Build.VERSION.SDK is the API level as a string; a value that does not parse leaves
            // the result at 0.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException ex) {
            Log.e("fuck", ex.toString());
        }
        return sdkVersion;
    }
    public static long getAvailableMemoryMb(Context context) {
        final ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Integer division truncates, so 1,572,864 bytes of available memory reports as 1.
        return mi.availMem / (1024*1024);
    }
    public static int killBackgroundApps(Context context) {
        int killedApps = 0;
        Log.i("fuck", "before " + getAvailableMemoryMb(context));
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> ps = am.getRunningAppProcesses();
        if(ps != null) {
            for (int i = 0; i < ps.size(); ++i) {
                ActivityManager.RunningAppProcessInfo ri = ps.get(i);
                String pkgList[] = ri.pkgList;
                // Higher importance numbers mean less important, so only processes ranked below a
                // service are touched.
                if (ri.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    for (int k = 0; k < pkgList.length; ++k) {
                        if(!"com.pridelin.xiaobaidian".equals(pkgList[k])) {
                            if (getSdkVersion() <= Build.VERSION_CODES.ECLAIR_MR1) {
                                am.restartPackage(pkgList[k]);
                            } else if (getSdkVersion() >= Build.VERSION_CODES.FROYO) {
                                am.killBackgroundProcesses(pkgList[k]);
                            }
                            // The count is per package, not per process, so a process listing two
                            // packages adds 2.
                            ++killedApps;
                        }
                    }
                }
            }
        }
        Log.i("fuck", "after " + getAvailableMemoryMb(context));
        return killedApps;
    }
}
