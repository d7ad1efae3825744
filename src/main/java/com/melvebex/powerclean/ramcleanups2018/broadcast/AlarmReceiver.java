/*
 * Handles the app's own alarm broadcast and branches on its integer "alarm_type" extra. Types 16
 * and 32 send a boost or a one-tap battery-save notification, but not if a matching timestamp in
 * PrefHelper already falls on today. Type 128 asks ActiveJobManager to pick a feature. Any other
 * value, including a missing extra that defaults to 0, is only logged as an error.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.notification.ActiveJobManager;
import com.melvebex.powerclean.ramcleanups2018.notification.NotificationHelper;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.util.DateUtils;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (!action.equals("com.melvebex.powerclean.ramcleanups2018.action.alarm")) {
            return;
        }
        int alarmType = intent.getIntExtra("alarm_type", 0);
        switch (alarmType) {
            case 16:
                final long lastBoostTime = PrefHelper.getLong("last_boost_time", 0L);
                // If a boost was already recorded today, nothing is sent. The pref defaults to 0
                // when no boost has ever been saved.
                if (!DateUtils.isToday(lastBoostTime)) {
                    // The send goes through TaskScheduler with a delay of 0 instead of being made
                    // directly inside onReceive.
                    TaskScheduler.schedule(0L, new Runnable() {
                        @Override
                        public void run() {
                            NotificationHelper.getInstance().sendBoostNotification();
                        }
                    });
                }
                break;
            case 32:
                final long lastSaveBatteryTime = PrefHelper.getLong("last_battery_save", 0L);
                // Same once-per-day rule as the boost case, keyed on "last_battery_save".
                if (!DateUtils.isToday(lastSaveBatteryTime)) {
                    TaskScheduler.schedule(0L, new Runnable() {
                        @Override
                        public void run() {
                            NotificationHelper.getInstance().sendOneTapSaveBattery();
                        }
                    });
                }
                break;
            case 128:
                // This case has no daily check, so every type 128 alarm triggers a pick.
                ActiveJobManager.getInstance().pickHotDotFeature();
                break;
            default:
                // The error is logged, not thrown, so an unknown type has no other effect.
                Logger.error(new Exception("unrecognized alarm type:" + alarmType));
        }
    }
}
