/*
 * Passes debug messages on with the caller's tag, and errors with their stack trace under the
 * fixed tag powerclean.
 */
package com.melvebex.powerclean.ramcleanups2018.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class Logger {
    private static final String TAG = "powerclean";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
