package com.baidu.sdk.common.log;

import android.util.Log;

/**
 * Stand-in for the SDK's logging library, which is not published: the called members, written
 * over android.util.Log.
 */
public final class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        Log.e(tag, tr.getMessage(), tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
