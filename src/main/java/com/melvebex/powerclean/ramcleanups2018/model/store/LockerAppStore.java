/*
 * Keeps the locked package names as LockerApp rows. Reading turns every row into a plain list of
 * names. Adding and removing are synchronized on the class, so the check-then-insert of one add
 * cannot interleave with another add or a remove.
 */
package com.melvebex.powerclean.ramcleanups2018.model.store;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.LockerApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps under the app lock, one app_locker row each.
 */
public class LockerAppStore {

    public static List<String> getLockerAppList() {
        List<String> packages = new ArrayList<>();
        for (LockerApp app : new Select().from(LockerApp.class).execute()) {
            packages.add(app.packageName);
        }
        return packages;
    }

    public static synchronized void addLockerApp(String packageName) {
        // Saves only when no row has this package name, so adding the same app twice still leaves
        // one row.
        if (new Select().from(LockerApp.class).where("packageName = ?", packageName).executeSingle() == null) {
            LockerApp app = new LockerApp();
            app.packageName = packageName;
            app.save();
        }
    }

    public static synchronized void removeLockerApp(String packageName) {
        new Delete().from(LockerApp.class).where("packageName = ?", packageName).execute();
    }
}
