package com.melvebex.powerclean.ramcleanups2018.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.util.PackageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Installed packages and their labels, read from the package manager and kept up to date by
 * PackageChangeReceiver.
 */
public class AppInfoManager {
    private static AppInfoManager instance;
    private final Map<String, PackageInfo> packages = new LinkedHashMap<>();
    private final Map<String, String> labels = new HashMap<>();

    public static synchronized AppInfoManager getInstance() {
        if (instance == null) {
            instance = new AppInfoManager();
        }
        return instance;
    }

    public synchronized void removePackageInfo(String packageName) {
        packages.remove(packageName);
        labels.remove(packageName);
    }

    public synchronized void addPackageInfo(Context context, String packageName) {
        // Loads the other apps first, so a cache that was never read doesn't hold this one alone.
        getPackageInfoList(true);
        PackageManager pm = context.getPackageManager();
        try {
            put(pm, pm.getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
        }
    }

    /**
     * @return the app's label, or its package name when it is not installed
     */
    public synchronized String getAppNameFromCache(String packageName) {
        String label = labels.get(packageName);
        return label != null ? label : PackageUtils.getNameByPackage(packageName);
    }

    /**
     * @param useCache whether the packages read earlier will do; they are read again when false
     */
    public synchronized List<PackageInfo> getPackageInfoList(boolean useCache) {
        if (!useCache || packages.isEmpty()) {
            packages.clear();
            labels.clear();
            PackageManager pm = ApplicationEx.getInstance().getPackageManager();
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                put(pm, info);
            }
        }
        return new ArrayList<>(packages.values());
    }

    public synchronized boolean isSystemApp(String packageName) {
        PackageInfo info = packages.get(packageName);
        return info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private void put(PackageManager pm, PackageInfo info) {
        packages.put(info.packageName, info);
        labels.put(info.packageName, info.applicationInfo.loadLabel(pm).toString());
    }
}
