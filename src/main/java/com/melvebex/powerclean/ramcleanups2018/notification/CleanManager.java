package com.melvebex.powerclean.ramcleanups2018.notification;

import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;

import java.util.ArrayList;

public class CleanManager {
    private static final CleanManager instance = new CleanManager();

    public interface CleanListener {
        void onCleanStart();

        void onClean(String packageName, long releasedMemory);

        void onCleanFinish();
    }

    public static CleanManager getInstance() {
        return instance;
    }

    public ArrayList<ScanRecord> getCanCleanList(boolean a, boolean b) {
        return new ArrayList<>();
    }

    public void doMemoryClean(CleanListener listener, ArrayList<ScanRecord> list, long perItemDelayMs) {
    }
}
