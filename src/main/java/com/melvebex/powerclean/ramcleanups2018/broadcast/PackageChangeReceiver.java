/*
 * Keeps AppInfoManager in step with package installs and removals. It then posts a
 * PackageRemovedEvent or PackageAddedEvent carrying the package name on the default EventBus.
 */
package com.melvebex.powerclean.ramcleanups2018.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.model.event.PackageAddedEvent;
import com.melvebex.powerclean.ramcleanups2018.model.event.PackageRemovedEvent;
import com.melvebex.powerclean.ramcleanups2018.notification.AppInfoManager;

import de.greenrobot.event.EventBus;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // The data string looks like "package:com.example.app", and taking the part after ':'
            // gives the bare package name.
            String packageName = intent.getDataString().split(":")[1];
            // The manager is updated before the event is posted, so by the time anything is posted
            // its data already reflects the removal.
            AppInfoManager.getInstance().removePackageInfo(packageName);
            PackageRemovedEvent removedEvent = new PackageRemovedEvent();
            removedEvent.packageName = packageName;
            EventBus.getDefault().post(removedEvent);
        }

        // This is a separate if rather than an else, so each action is tested on its own.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String packageName = intent.getDataString().split(":")[1];
            PackageAddedEvent addedEvent = new PackageAddedEvent();
            addedEvent.packageName = packageName;
            // As with removal, the package is added to the manager before the event goes out.
            AppInfoManager.getInstance().addPackageInfo(context, addedEvent.packageName);
            EventBus.getDefault().post(addedEvent);
        }
    }
}
