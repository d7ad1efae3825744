package com.melvebex.powerclean.ramcleanups2018.notification;

import android.content.Intent;
import android.content.IntentFilter;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.broadcast.ScreenStatusChangeReceiver;

/**
 * Registers ScreenStatusChangeReceiver at run time: screen on and off are not delivered to
 * receivers declared in the manifest.
 */
public class ScreenManager {
    private static ScreenManager instance;

    public static synchronized ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    private ScreenManager() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        ApplicationEx.getInstance().registerReceiver(new ScreenStatusChangeReceiver(), filter);
    }
}
