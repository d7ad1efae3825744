/*
 * Stand-in for an analytics SDK (not rebuilt, sends nothing): keeps only whether stats were
 * started and whether the app is in power-save status.
 */
package com.stats.sdk;

import android.content.Context;

public final class StatsFactory {
    private static StatsFactory instance;
    private volatile boolean started;
    private volatile boolean powerSave;

    private StatsFactory() {
    }

    public static synchronized StatsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new StatsFactory();
        }
        return instance;
    }

    /** Nothing is sent, so the key, channel and callbacks are not kept. */
    public StatsFactory init(String appKey, String channel, IStats stats) {
        return this;
    }

    public void startStats() {
        started = true;
    }

    public void enterPowerSaveStatus() {
        powerSave = true;
    }

    public void exitPowerSaveStatus() {
        powerSave = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPowerSave() {
        return powerSave;
    }
}
