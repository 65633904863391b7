/*
 * Holds process-wide SDK settings in static fields: a debug flag and logging flags derived from
 * it, the from value that MainFragment fills in, a domain suffix, and the application context and
 * package name captured by setAppContext.
 */
package com.baidu.searchsdk;

import android.content.Context;

public class SearchConfig {

    private static Context appContext;
    private static String appKey;
    public static boolean debug = true;
    private static final String TAG = SearchConfig.class.getSimpleName();
    public static String from = "";
    /**
     * These finals are fixed at class load from debug's initial value; changing debug later does
     * not update them.
     */
    public static final boolean DEBUG = debug;
    public static final boolean LOG_ENABLED = DEBUG, PRINT_EXCEPTIONS = DEBUG;
    public static String domain = ".search.example";
    private static boolean initialized = true;
    private static int cacheVersion = -1;

    /**
     * Set by the host activity: the app key is the package that the SDK's browser intents go to.
     */
    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
        appKey = appContext.getPackageName();
    }

    public static String getAppKey() {
        return appKey;
    }

    public static Context getAppContext() {
        return appContext;
    }

}
