package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;

public class SystemBarUtils {

    /**
     * Closes the notification shade after a tap on the toolbar notification.
     */
    public static void dismissSystemBar() {
        ApplicationEx.getInstance().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
