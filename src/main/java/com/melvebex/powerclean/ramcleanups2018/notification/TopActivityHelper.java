package com.melvebex.powerclean.ramcleanups2018.notification;

import android.content.Context;

public class TopActivityHelper {
    private static final TopActivityHelper instance = new TopActivityHelper();

    public static TopActivityHelper getInstance() {
        return instance;
    }

    public static String getTopActivityWithoutCheckPermission(Context context) {
        return null;
    }
}
