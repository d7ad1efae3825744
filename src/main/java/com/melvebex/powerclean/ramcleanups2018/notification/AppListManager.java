package com.melvebex.powerclean.ramcleanups2018.notification;

import android.content.pm.PackageInfo;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.model.store.LockerAppStore;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App lists the feature cards suggest: apps to boost and apps to lock. Lists are made in the
 * background and handed to the listener on the UI thread.
 */
public class AppListManager {
    private static AppListManager instance;
    private volatile List<String> mLockerApps;

    public interface BoostListener {
        void onResult(Object result);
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

    /**
     * Hands the List of the installed apps on the locker list (res/values) that are not locked yet.
     *
     * @param useCache whether the installed packages read earlier will do
     */
    public void getShouldAppLockerList(final boolean useCache, final BoostListener listener) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                List<String> locked = LockerAppStore.getLockerAppList();
                List<String> apps = new ArrayList<>();
                for (PackageInfo info : AppInfoManager.getInstance().getPackageInfoList(useCache)) {
                    if (isLockerSuggested(info.packageName) && !locked.contains(info.packageName)) {
                        apps.add(info.packageName);
                    }
                }
                mLockerApps = apps;
                deliver(listener, apps);
            }
        });
    }

    /**
     * @return the apps the last getShouldAppLockerList found, null before it ran
     */
    public List<String> getLockerApps() {
        return mLockerApps;
    }

    public boolean isLockerSuggested(String packageName) {
        return Arrays.asList(ApplicationEx.getInstance().getResources().getStringArray(R.array.locker_suggest_apps))
                .contains(packageName);
    }

    private static void deliver(final BoostListener listener, final Object result) {
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
