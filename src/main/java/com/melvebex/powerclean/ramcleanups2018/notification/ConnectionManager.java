package com.melvebex.powerclean.ramcleanups2018.notification;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.broadcast.NetworkChangeReceiver;

/**
 * Registers NetworkChangeReceiver at run time: from Android 7 on, connectivity changes are not
 * delivered to receivers declared in the manifest.
 */
public class ConnectionManager {
    private static ConnectionManager instance;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    private ConnectionManager() {
        ApplicationEx.getInstance().registerReceiver(new NetworkChangeReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
