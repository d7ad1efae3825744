package com.melvebex.powerclean.ramcleanups2018.notification;

import com.melvebex.powerclean.ramcleanups2018.model.event.PackageAddedEvent;
import com.melvebex.powerclean.ramcleanups2018.model.event.PowerSaveOffEvent;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.util.DateUtils;

import de.greenrobot.event.EventBus;

/**
 * Background scans that end in notifications: the junk pre-scan at start and at screen on, whose
 * notification comes at most once a day, and the security check offer for each newly installed app.
 */
public class ScanManager {
    private static ScanManager instance;

    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    private ScanManager() {
        EventBus.getDefault().register(this);
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                preScanJunk();
            }
        });
    }

    private synchronized void preScanJunk() {
        long junkSize = JunkPreScanner.getInstance().preScan();
        if (junkSize > 0 && !DateUtils.isToday(PrefHelper.getLong("last_junk_notification", 0))) {
            PrefHelper.setLong("last_junk_notification", System.currentTimeMillis());
            NotificationHelper.getInstance().sendJunkCleanNotification(junkSize);
        }
    }

    public void onEventAsync(PowerSaveOffEvent event) {
        preScanJunk();
    }

    public void onEvent(PackageAddedEvent addedEvent) {
        NotificationHelper.getInstance().sendInstalledAppSecurityCheckNotification(addedEvent.packageName);
    }
}
