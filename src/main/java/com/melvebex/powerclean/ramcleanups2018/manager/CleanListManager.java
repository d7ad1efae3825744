package com.melvebex.powerclean.ramcleanups2018.manager;

import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;

import java.util.ArrayList;
import java.util.List;

public class CleanListManager {
    public static final List<ScanRecord> remainingApps = new ArrayList<>();
    private static final CleanListManager instance = new CleanListManager();

    public static CleanListManager getInstance() {
        return instance;
    }

    public List<ScanRecord> getCleanList() {
        return new ArrayList<>();
    }
}
