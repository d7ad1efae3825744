/*
 * Stand-in for an analytics SDK (not rebuilt, sends nothing): the callbacks the app hands to
 * StatsFactory.init.
 */
package com.stats.sdk;

import android.content.Context;

public interface IStats {
    boolean isBatteryProtectEnable();

    String getTopActivityWithoutCheckPermission(Context context);
}
