package com.melvebex.powerclean.ramcleanups2018.notification;

import java.util.List;

public class AppListManager {
    private static final AppListManager instance = new AppListManager();

    public interface BoostListener {
        void OnResultListener(Object result);
    }

    public static AppListManager getInstance() {
        return instance;
    }

    public void getShouldBoostAppList(boolean b, BoostListener listener) {
    }

    public void getShouldAppLockerList(boolean b, BoostListener listener) {
    }

    public List<String> getmLockerApps() {
        return null;
    }
}
