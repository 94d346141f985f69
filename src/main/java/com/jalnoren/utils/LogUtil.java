package com.jalnoren.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "jalnoren";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** a log line that stands out, for tracing a tap */
    public static void t(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
