package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;

import com.melvebex.powerclean.ramcleanups2018.log.Logger;

/**
 * Analytics calls. The analytics service is not part of this build (see README): events are only
 * written to the log.
 */
public class AnalyticsUtils {
    private static final String TAG = "analytics";

    public static void logEvent(String event) {
        Logger.d(TAG, event);
    }

    public static void logEvent(String event, boolean timed) {
        Logger.d(TAG, event + (timed ? " (timed)" : ""));
    }

    public static void endTimedEvent(String event) {
        Logger.d(TAG, event + " (end)");
    }

    public static void onStartSession(Context context) {
        Logger.d(TAG, "session start");
    }

    public static void onEndSession(Context context) {
        Logger.d(TAG, "session end");
    }
}
