/*
 * Relays screen state broadcasts to the default EventBus as power-save events and keeps no state
 * of its own. Actions other than screen on and screen off produce no event.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.model.event.PowerSaveOffEvent;
import com.melvebex.powerclean.ramcleanups2018.model.event.PowerSaveOnEvent;

import de.greenrobot.event.EventBus;

public class ScreenStatusChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs every delivery before the action check. Screen off enters power save, screen on
        // leaves it.
        Logger.d("ScreenStatusChangeReceiver", "onreceive");
        String action = intent.getAction();
        // equals is called on the constant, so a null action simply falls through and nothing is
        // posted.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            EventBus.getDefault().post(new PowerSaveOffEvent());
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            EventBus.getDefault().post(new PowerSaveOnEvent());
        }
    }
}
