/*
 * Stand-in for the battery-stats library (not served by any registry): estimates each app's share
 * of battery use as its share of the last 24 hours' foreground time, from UsageStatsManager.
 */
package com.batterystats.core;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.batterystats.model.AppUsage;
import com.batterystats.model.BatteryStats;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BatteryStatsManager {
    private static BatteryStatsManager instance;
    private Context context;

    private BatteryStatsManager() {
    }

    /** The shared instance, reading stats through the given context's application. */
    public static synchronized BatteryStatsManager getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryStatsManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Apps with foreground time in the last 24 hours and their percent of the total; empty when
     * the usage stats are unavailable (for example without usage access).
     */
    public BatteryStats getStatsData() {
        BatteryStats stats = new BatteryStats();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> list = usm == null ? null
                : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 60 * 60 * 1000L, now);
        if (list == null) {
            return stats;
        }
        Map<String, Long> times = new LinkedHashMap<String, Long>();
        long total = 0;
        for (UsageStats u : list) {
            long t = u.getTotalTimeInForeground();
            if (t > 0) {
                Long old = times.get(u.getPackageName());
                times.put(u.getPackageName(), old == null ? t : old + t);
                total += t;
            }
        }
        for (Map.Entry<String, Long> e : times.entrySet()) {
            AppUsage usage = new AppUsage();
            usage.packageName = e.getKey();
            usage.percent = e.getValue() * 100.0 / total;
            stats.appUsages.add(usage);
        }
        return stats;
    }
}
