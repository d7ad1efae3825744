package com.melvebex.powerclean.ramcleanups2018.notification;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.util.MemoryUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the running apps a clean may stop and stops them one by one with
 * ActivityManager.killBackgroundProcesses.
 */
public class CleanManager {
    private static CleanManager instance;

    public interface CleanListener {
        void onCleanStart();

        void onClean(String packageName, long releasedMemory);

        void onCleanFinish();
    }

    public static synchronized CleanManager getInstance() {
        if (instance == null) {
            instance = new CleanManager();
        }
        return instance;
    }

    /**
     * Blocking. One ScanRecord per installed app with running processes, its count being the
     * number of those processes. The system gives null for no processes. Every caller passes
     * true for both flags.
     */
    public ArrayList<ScanRecord> getCanCleanList(boolean withoutSystem, boolean withoutSelf) {
        Map<String, ScanRecord> apps = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager().getRunningAppProcesses();
        if (processes == null) {
            return new ArrayList<>();
        }
        Context context = ApplicationEx.getInstance();
        PackageManager pm = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            for (String pkg : process.pkgList) {
                ScanRecord record = apps.get(pkg);
                if (record == null) {
                    try {
                        ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                        if (withoutSystem && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                                || withoutSelf && pkg.equals(context.getPackageName())) {
                            continue;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    record = new ScanRecord();
                    record.packageName = pkg;
                    apps.put(pkg, record);
                }
                record.count++;
            }
        }
        return new ArrayList<>(apps.values());
    }

    /**
     * Stops the apps in the background, one every perItemDelayMs. The memory an app freed is the
     * growth of available memory from before its kill to the end of its interval. The listener
     * is called on the UI thread.
     */
    public void doMemoryClean(final CleanListener listener, final ArrayList<ScanRecord> list,
                              final long perItemDelayMs) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                TaskScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCleanStart();
                    }
                });
                for (final ScanRecord record : list) {
                    long before = MemoryUtils.available();
                    activityManager().killBackgroundProcesses(record.packageName);
                    try {
                        Thread.sleep(perItemDelayMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                    final long freed = Math.max(0, MemoryUtils.available() - before);
                    TaskScheduler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClean(record.packageName, freed);
                        }
                    });
                }
                TaskScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCleanFinish();
                    }
                });
            }
        });
    }

    private static ActivityManager activityManager() {
        return (ActivityManager) ApplicationEx.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    }
}
