/*
 * Stand-in for the battery-stats library (not served by any registry): the per-app usage shares
 * of one stats query.
 */
package com.batterystats.model;

import java.util.ArrayList;
import java.util.List;

public class BatteryStats {
    public List<AppUsage> appUsages = new ArrayList<AppUsage>();
}
