package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;

/**
 * Screen size and state, and the phone's storage (the data partition).
 */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return ApplicationEx.getInstance().getResources().getDisplayMetrics();
    }

    public static int dp2Px(int dp) {
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static boolean isScreenOn() {
        return ((PowerManager) ApplicationEx.getInstance().getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Block counts, because StatFs has byte counts only from API 18.
     */
    public static long storageTotal() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

    public static long storageUse() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long) (stat.getBlockCount() - stat.getAvailableBlocks()) * stat.getBlockSize();
    }

    /**
     * @return the used share of storage, 0 to 100; 0 when the total is unknown
     */
    public static double storagePercent() {
        long total = storageTotal();
        return total == 0 ? 0 : storageUse() * 100.0 / total;
    }
}
