package com.melvebex.powerclean.ramcleanups2018.notification;

import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;

import java.util.List;

/**
 * App lists the feature cards suggest: apps to boost and apps to lock. Lists are made in the
 * background and handed to the listener on the UI thread.
 */
public class AppListManager {
    private static AppListManager instance;

    public interface BoostListener {
        void OnResultListener(Object result);
    }

    public static synchronized AppListManager getInstance() {
        if (instance == null) {
            instance = new AppListManager();
        }
        return instance;
    }

    /**
     * Hands an ArrayList of the ScanRecords of the apps a boost would stop.
     */
    public void getShouldBoostAppList(boolean useCache, final BoostListener listener) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                deliver(listener, CleanManager.getInstance().getCanCleanList(true, true));
            }
        });
    }

    public void getShouldAppLockerList(boolean useCache, BoostListener listener) {
    }

    public List<String> getmLockerApps() {
        return null;
    }

    private static void deliver(final BoostListener listener, final Object result) {
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.OnResultListener(result);
            }
        });
    }
}
