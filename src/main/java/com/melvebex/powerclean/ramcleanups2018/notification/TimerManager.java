/*
 * Schedules three repeating wake-up broadcasts once per process. The first getInstance call runs
 * the private constructor, which sets each alarm for the top of its hour and then every day. Each
 * alarm carries its type in the intent for the receiver.
 */
package com.melvebex.powerclean.ramcleanups2018.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;

import java.util.Calendar;

/**
 * Sets the daily alarms that AlarmReceiver handles: 16 boost reminder, 32 battery reminder,
 * 128 hot dot.
 */
public class TimerManager {
    private static TimerManager instance;

    public static synchronized TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    private TimerManager() {
        // The hours are local times of day, since Calendar.getInstance uses the default time zone.
        setDailyAlarm(128, 9);
        setDailyAlarm(16, 12);
        setDailyAlarm(32, 20);
    }

    /**
     * The type is also the request code, so each type keeps one alarm however often this runs.
     */
    private void setDailyAlarm(int type, int hour) {
        Context context = ApplicationEx.getInstance();
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        // If the hour has already passed today, e.g. 12:00 asked for at 15:30, the first alarm
        // moves to tomorrow rather than firing at once.
        if (time.getTimeInMillis() < System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        Intent intent = new Intent("com.melvebex.powerclean.ramcleanups2018.action.alarm")
                .putExtra("alarm_type", type);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
