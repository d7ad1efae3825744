package com.melvebex.powerclean.ramcleanups2018.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's settings, plus in-memory caches of apps already boosted or cooled.
 */
public class PrefHelper {
    // Apps cooled by the last CPU cooling, by package name.
    public static final Map<String, ScanRecord> coolerCache = new ConcurrentHashMap<>();
    // Apps stopped by the last boost, by package name.
    public static final Map<String, ScanRecord> boostCache = new ConcurrentHashMap<>();

    private static final long KEEP_TIME = 30 * 60 * 1000L;

    private static SharedPreferences prefs() {
        return ApplicationEx.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * @return the memory percent reached by the last boost, or 0 once 30 minutes have passed
     */
    public static int getKeepBoostPromotion() {
        return kept("keep_boost_promotion", "last_boost_time");
    }

    public static void setKeepBoostPromotion(int percent) {
        setInt("keep_boost_promotion", percent);
    }

    /**
     * @return the temperature reached by the last cooling, or 0 once 30 minutes have passed
     */
    public static int getKeepTemperature() {
        return kept("keep_temperature", "last_cooler_time");
    }

    public static void setKeepTemperature(int temperature) {
        setInt("keep_temperature", temperature);
    }

    private static int kept(String key, String timeKey) {
        return System.currentTimeMillis() - getLong(timeKey, 0) < KEEP_TIME ? getInt(key, 0) : 0;
    }
}
