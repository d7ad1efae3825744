/*
 * Stand-in for the battery-stats library (not served by any registry): estimates the battery time
 * won back by stopping apps.
 */
package com.batterystats.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class BatteryTimeUtils {
    private BatteryTimeUtils() {
    }

    /**
     * Minutes won back: the battery level in percent times n (0..6, how many apps were stopped)
     * over 10, e.g. 75 % and n = 6 give 45. A missing battery broadcast counts as 100 %.
     */
    public static int availBatteryTime(Context context, int n) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = 100;
        if (battery != null) {
            int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (raw >= 0 && scale > 0) {
                level = raw * 100 / scale;
            }
        }
        return level * n / 10;
    }
}
