package com.melvebex.powerclean.ramcleanups2018.notification;

public class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();

    public static ScreenManager getInstance() {
        return instance;
    }
}
