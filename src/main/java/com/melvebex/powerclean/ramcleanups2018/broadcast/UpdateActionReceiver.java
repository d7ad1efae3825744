/*
 * Saves the "updateUrl" extra in PrefHelper under "notification_update_url". When "isGooglePlay"
 * is true, it also opens that URL with an ACTION_VIEW intent in a new task; otherwise the URL is
 * only stored.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;

public class UpdateActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("updateUrl");
        //是否为google play地址，如果是，则直接打开该地址
        boolean isGooglePlay = intent.getBooleanExtra("isGooglePlay", false);
        PrefHelper.setString("notification_update_url", url);
        if (isGooglePlay) {
            // The URL is read back from PrefHelper rather than taken from the local variable.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(PrefHelper.getString("notification_update_url", "")));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
