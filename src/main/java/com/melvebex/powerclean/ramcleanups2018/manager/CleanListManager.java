package com.melvebex.powerclean.ramcleanups2018.manager;

import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;
import com.melvebex.powerclean.ramcleanups2018.notification.CleanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps battery save offers to stop, and in remainingApps the ones left unticked at the last
 * save.
 */
public class CleanListManager {
    public static final List<ScanRecord> remainingApps = new ArrayList<>();
    private static CleanListManager instance;

    public static synchronized CleanListManager getInstance() {
        if (instance == null) {
            instance = new CleanListManager();
        }
        return instance;
    }

    /**
     * Blocking: callers are on a worker thread.
     */
    public List<ScanRecord> getCleanList() {
        return CleanManager.getInstance().getCanCleanList(true, true);
    }
}
