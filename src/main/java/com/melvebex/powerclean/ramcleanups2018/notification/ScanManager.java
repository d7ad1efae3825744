package com.melvebex.powerclean.ramcleanups2018.notification;

public class ScanManager {
    private static final ScanManager instance = new ScanManager();

    public static ScanManager getInstance() {
        return instance;
    }
}
