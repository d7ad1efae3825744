package com.melvebex.powerclean.ramcleanups2018.notification;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class AppInfoManager {
    private static final AppInfoManager instance = new AppInfoManager();

    public static AppInfoManager getInstance() {
        return instance;
    }

    public void removePackageInfo(String packageName) {
    }

    public void addPackageInfo(Context context, String packageName) {
    }

    public String getAppNameFromCache(String packageName) {
        return "";
    }

    public List<PackageInfo> getPackageInfoList(boolean useCache) {
        return new ArrayList<>();
    }
}
