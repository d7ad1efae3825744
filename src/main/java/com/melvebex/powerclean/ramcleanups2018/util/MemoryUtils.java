/*
 * Reads RAM figures from ActivityManager. Each call to total or available fills a new MemoryInfo,
 * so the figure is current at call time and two calls may see different states.
 */
package com.melvebex.powerclean.ramcleanups2018.util;

import android.app.ActivityManager;
import android.content.Context;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;

/**
 * The device's RAM, in bytes.
 */
public class MemoryUtils {

    public static long total() {
        return info().totalMem;
    }

    public static long available() {
        return info().availMem;
    }

    private static ActivityManager.MemoryInfo info() {
        ActivityManager am = (ActivityManager) ApplicationEx.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
