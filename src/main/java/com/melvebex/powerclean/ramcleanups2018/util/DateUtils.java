package com.melvebex.powerclean.ramcleanups2018.util;

import java.util.Calendar;

public class DateUtils {

    /**
     * @return whether the time falls on today's date; 0 (never set) is never today
     */
    public static boolean isToday(long timeMs) {
        if (timeMs <= 0) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMs);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
