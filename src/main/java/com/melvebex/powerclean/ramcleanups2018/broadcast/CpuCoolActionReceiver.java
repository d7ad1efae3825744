/*
 * Opens CoolerActivity when the cooling notification action fires and forwards the incoming
 * "org_temperature" value, then dismisses the system bar.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.activity.CoolerActivity;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.SystemBarUtils;

/**
 *	接收降温通知
 */
public class CpuCoolActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent i = IntentUtils.createActivityStartIntent(context, CoolerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("parent_type", "\u964d\u6e29\u9875\u9762-\u5de5\u5177\u680f");
        // The temperature is copied from the incoming intent. If the extra is absent, 0 is
        // forwarded.
        i.putExtra("org_temperature", intent.getIntExtra("org_temperature", 0));
        i.putExtra("back_to_main", true);
        context.startActivity(i);

        SystemBarUtils.dismissSystemBar();
    }
}
