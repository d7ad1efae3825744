package com.melvebex.powerclean.ramcleanups2018.notification;

public class JunkPreScanner {
    private static final JunkPreScanner instance = new JunkPreScanner();

    public static JunkPreScanner getInstance() {
        return instance;
    }

    public long getLastPreScanJunkSize() {
        return 0;
    }
}
