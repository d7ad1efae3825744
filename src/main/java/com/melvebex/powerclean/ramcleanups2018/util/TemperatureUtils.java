package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class TemperatureUtils {

    /**
     * @return the battery temperature in whole °C, the device's closest reading of its heat; 0
     * when the battery reports none
     */
    public static int getDeviceTemperature(Context context) {
        Intent battery = context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The extra is in tenths of a degree.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }
}
