package com.melvebex.powerclean.ramcleanups2018.notification;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Usage access, which the app lock needs to see the app in front (Android 5 and later).
 */
public class PermissionUtils {

    public static boolean isStatAccessPermissionAllow(Context context, boolean b) {
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Opens the usage-access settings; the activity gets request code 4096 back.
     */
    public static void requestStatAccessPermission(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 4096);
    }
}
