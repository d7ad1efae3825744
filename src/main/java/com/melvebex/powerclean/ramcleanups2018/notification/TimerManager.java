package com.melvebex.powerclean.ramcleanups2018.notification;

public class TimerManager {
    private static final TimerManager instance = new TimerManager();

    public static TimerManager getInstance() {
        return instance;
    }
}
