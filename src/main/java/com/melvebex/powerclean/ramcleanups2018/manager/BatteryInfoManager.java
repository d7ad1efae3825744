/*
 * Registers itself once, on the first getInstance, for ACTION_BATTERY_CHANGED on the application
 * context, and the sticky intent returned then sets the first level. Each broadcast updates
 * percent, posts a BatteryInfo event and runs the low-battery check. lowNotified allows one
 * warning per drop until the level recovers or charging starts.
 */
package com.melvebex.powerclean.ramcleanups2018.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.model.event.BatteryInfo;
import com.melvebex.powerclean.ramcleanups2018.notification.NotificationHelper;

import de.greenrobot.event.EventBus;

/**
 * Follows the battery: keeps its level, posts a BatteryInfo event on each change and warns once
 * when the level drops below 20 % while not charging.
 */
public class BatteryInfoManager extends BroadcastReceiver {
    private static final int LOW_LEVEL = 20;
    private static BatteryInfoManager instance;
    private int percent = 100;
    /**
     * Reset whenever the level is back at 20 or above or the battery is charging, so the next drop
     * warns again.
     */
    private boolean lowNotified;

    public static synchronized BatteryInfoManager getInstance() {
        if (instance == null) {
            instance = new BatteryInfoManager();
            // registerReceiver returns the last sticky battery broadcast, or null, so the level
            // can be known before any change arrives.
            Intent sticky = ApplicationEx.getInstance().registerReceiver(instance,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                instance.percent = percentOf(sticky);
            }
        }
        return instance;
    }

    public int availBatteryPercent() {
        return percent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        percent = percentOf(intent);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        // Full counts as charging, so a full battery never triggers the warning.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        EventBus.getDefault().post(new BatteryInfo(percent, charging, plugged)
                .setVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0))
                .setScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)));
        if (percent >= LOW_LEVEL || charging) {
            lowNotified = false;
        } else if (!lowNotified) {
            lowNotified = true;
            NotificationHelper.getInstance().sendBatteryLowPowerNotification();
        }
    }

    private static int percentOf(Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the level to 0-100: level 150 of scale 200 gives 75. A scale of 0 or less falls
        // back to 100, so the division never divides by zero.
        return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale <= 0 ? 100 : scale);
    }
}
