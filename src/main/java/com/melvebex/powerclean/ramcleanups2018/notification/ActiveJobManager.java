package com.melvebex.powerclean.ramcleanups2018.notification;

public class ActiveJobManager {
    private static final ActiveJobManager instance = new ActiveJobManager();

    public static ActiveJobManager getInstance() {
        return instance;
    }

    public void doSecondPassiveActiveJob() {
    }
}
