package com.melvebex.powerclean.ramcleanups2018.notification;

import android.app.Activity;
import android.content.Context;

public class PermissionUtils {

    public static boolean isStatAccessPermissionAllow(Context context, boolean b) {
        return false;
    }

    public static void requestStatAccessPermission(Activity activity) {
    }
}
