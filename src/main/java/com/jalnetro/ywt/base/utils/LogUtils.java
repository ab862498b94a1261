package com.jalnetro.ywt.base.utils;

import android.util.Log;

/**
 * Log output that initUrlConfig switches on for the debug and staging modes.
 */
public class LogUtils {
    private static final String TAG = "Jalnetro";
    public static boolean isDebug = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
