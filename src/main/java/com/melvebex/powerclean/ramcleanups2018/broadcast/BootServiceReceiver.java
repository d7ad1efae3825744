/*
 * Starts the app's services through ServiceStarter. The intent's action is never checked, so any
 * broadcast delivered here triggers the call.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.notification.ServiceStarter;

public class BootServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceStarter.startAllServiceIfNeed(context);
    }
}
