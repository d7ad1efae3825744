/*
 * Tracks which Wi-Fi networks have been checked and caches the list of installed packages to scan.
 * A map keyed by BSSID is filled from WifiInfoStore on a TaskScheduler task when the manager is
 * created, and again after notifyWifiInfoChanged; isCheckedWifi reads that map under the map's own
 * lock. The package list is cached for 30 minutes under the class lock. PackageAddedEvent and
 * PackageRemovedEvent from EventBus clear that cache, and a removal also deletes the stored
 * security problem for the package.
 */
package com.melvebex.powerclean.ramcleanups2018.notification;

import android.content.pm.PackageInfo;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.util.AppListUtils;
import com.melvebex.powerclean.ramcleanups2018.model.store.ProblemInfoStore;
import com.melvebex.powerclean.ramcleanups2018.model.store.WifiInfoStore;
import com.melvebex.powerclean.ramcleanups2018.model.event.PackageAddedEvent;
import com.melvebex.powerclean.ramcleanups2018.model.event.PackageRemovedEvent;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.SecurityProblemInfo;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.WifiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class SecurityScanManager implements ApplicationEx.AppCloseListener {
    private static volatile SecurityScanManager instance = null;
    // 已检查
    private Map<String, WifiInfo> checkedWifiMap = new HashMap<>();
    /**
     * A null value means no cache. This field is read and written only while holding the
     * SecurityScanManager class lock, which is also the lock getInstance uses.
     */
    private ArrayList<PackageInfo> packageInfoCache;
    /**
     * Time the cache was filled. The cache counts as fresh while it is less than 1,800,000 ms old,
     * and 0 goes with a cleared cache.
     */
    private long packageCacheTime;


    public static SecurityScanManager getInstance() {
        if (instance == null) {
            synchronized (SecurityScanManager.class) {
                if (instance == null) {
                    instance = new SecurityScanManager();
                }
            }
        }

        return instance;
    }

    /**
     * Registering with EventBus here is what makes the onEventAsync handlers below receive package
     * events. The first Wi-Fi load runs later on TaskScheduler, so the map can be empty for a
     * short time after construction.
     */
    private SecurityScanManager() {
        ApplicationEx.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                SecurityScanManager.this.reloadCheckedWifi();
            }
        });
    }

    @Override
    public void onAppClose() {
    }

    /**
     * notify wifi info changed
     */
    public void notifyWifiInfoChanged() {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                SecurityScanManager.this.reloadCheckedWifi();
            }
        });
    }

    /**
     * 判断指定的wifi是否已检查
     *
     * @param bssid wifi bssid
     * @return true: 已检查，false:未检查
     */
    public boolean isCheckedWifi(String bssid) {
        synchronized (checkedWifiMap) {
            return checkedWifiMap.containsKey(bssid);
        }
    }

    /**
     * 获取当前需要扫描的app包信息
     *
     * @param usePkgCache true: 使用缓存, false:重新加载
     * @return app包信息
     */
    public ArrayList<PackageInfo> getPackageListToScan(boolean usePkgCache) {
        // Returns a clone of the cache only when the cache exists, the caller asks for it, and it
        // is under 30 minutes old. Otherwise it reloads from AppListUtils and stamps the time. For
        // example, with a cache filled at t, a call with true at t + 1,000,000 gets the cache,
        // while one at t + 1,800,000 reloads. The clone is shallow, so callers can change their
        // list without altering the cache, but the PackageInfo objects are shared.
        synchronized (SecurityScanManager.class) {
            if (packageInfoCache != null && usePkgCache && (System.currentTimeMillis
                    () - packageCacheTime < 1800000L)) {
                return (ArrayList<PackageInfo>) packageInfoCache.clone();
            }

            packageInfoCache = (ArrayList<PackageInfo>) AppListUtils.getLocalAppsPkgInfo(ApplicationEx.getInstance());
            packageCacheTime = System.currentTimeMillis();

            return (ArrayList<PackageInfo>) packageInfoCache.clone();
        }
    }

    /**
     * 清空包缓存
     */
    private void clearPackageCache() {
        synchronized (SecurityScanManager.class) {
            packageInfoCache = null;
            packageCacheTime = 0;
        }
    }

    /**
     * remove security problem
     *
     * @param packageName package name
     */
    private void removeSecurityProblem(String packageName) {
        // Only packageName is set on this object before it is handed to ProblemInfoStore.
        SecurityProblemInfo securityProblemInfo = new SecurityProblemInfo();
        securityProblemInfo.packageName = packageName;
        ProblemInfoStore.removeProblemInfo(securityProblemInfo, false);
    }

    /**
     * 重新装载检查过的Wifi
     */
    private void reloadCheckedWifi() {
        // The store is read before the lock is taken, so isCheckedWifi waits only during the clear
        // and refill. If two entries share a BSSID, the later one wins.
        List<WifiInfo> wifiCheckedList = WifiInfoStore.getCheckedWifiList();
        synchronized (checkedWifiMap) {
            checkedWifiMap.clear();
            for (WifiInfo info : wifiCheckedList) {
                checkedWifiMap.put(info.bssid, info);
            }
        }
    }

    //\------------------------- EventBus ----------------------------------

    @SuppressWarnings("unused")
    public void onEventAsync(PackageAddedEvent addedEvent) {
        // EventBus calls onEventAsync methods on a background thread. Clearing the cache makes the
        // next getPackageListToScan call reload the list.
        this.clearPackageCache();
    }


    @SuppressWarnings("unused")
    public void onEventAsync(PackageRemovedEvent removedEvent) {
        this.clearPackageCache();
        // The stored security problem of the removed package is removed.
        removeSecurityProblem(removedEvent.packageName);
    }
}
