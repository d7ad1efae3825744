package com.melvebex.powerclean.ramcleanups2018.config.stats;

import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;

/**
 * Keys the stats SDK starts with. The channel is the one the install referrer stored.
 */
public class StatsConfig {
    public static String appKey = "powerclean";
    public static String channel = PrefHelper.getString("channel", "default");
}
