package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.log.Logger;

public class ScreenStatusChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs every delivery before the action check. Neither screen branch performs any action.
        Logger.d("ScreenStatusChangeReceiver", "onreceive");
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

        }
    }
}
