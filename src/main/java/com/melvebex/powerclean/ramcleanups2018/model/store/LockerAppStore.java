package com.melvebex.powerclean.ramcleanups2018.model.store;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps under the app lock.
 */
public class LockerAppStore {

    public static List<String> getLockerAppList() {
        return new ArrayList<>();
    }

    public static void addLockerApp(String packageName) {
    }

    public static void removeLockerApp(String packageName) {
    }
}
