package com.melvebex.powerclean.ramcleanups2018.notification;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

/**
 * Tells which app is in the foreground, for the stats SDK.
 */
public class TopActivityHelper {
    private static TopActivityHelper instance;

    public static synchronized TopActivityHelper getInstance() {
        if (instance == null) {
            instance = new TopActivityHelper();
        }
        return instance;
    }

    /**
     * @return the package of the app last moved to the foreground within the last minute (from the
     * running tasks before Android 5.1), or null when unknown
     */
    public static String getTopActivityWithoutCheckPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return am.getRunningTasks(1).get(0).topActivity.getPackageName();
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }
}
