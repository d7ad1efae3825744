package com.melvebex.powerclean.ramcleanups2018.notification;

import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.service.ForegroundToolBarService;
import com.melvebex.powerclean.ramcleanups2018.service.LionWorkService;

public class ServiceStarter {

    /**
     * Starts the background service and the toolbar service; starting a running one does nothing.
     */
    public static void startAllServiceIfNeed(Context context) {
        context.startService(new Intent(context, LionWorkService.class));
        context.startService(new Intent(context, ForegroundToolBarService.class));
    }
}
