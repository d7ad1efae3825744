/*
 * Stand-in for the battery-stats library (not served by any registry): one app's share of the
 * last day's foreground time.
 */
package com.batterystats.model;

public class AppUsage {
    public String packageName;
    /** Percent of the total foreground time, 0 to 100. */
    public double percent;
}
