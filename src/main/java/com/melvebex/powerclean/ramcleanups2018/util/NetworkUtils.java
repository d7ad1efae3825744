/*
 * Classifies a network as none, Wi-Fi or mobile. isConnected asks ConnectivityManager for the
 * active network and reports whether that class is anything but none.
 */
package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * @return TYPE_WIFI, TYPE_MOBILE, or TYPE_NONE when not connected
     */
    public static int getNetWorkType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Every connected type other than Wi-Fi, such as Ethernet, counts as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return getNetWorkType(cm.getActiveNetworkInfo()) != TYPE_NONE;
    }
}
