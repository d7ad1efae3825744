package com.melvebex.powerclean.ramcleanups2018.notification;

public class ConnectionManager {
    private static final ConnectionManager instance = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return instance;
    }
}
