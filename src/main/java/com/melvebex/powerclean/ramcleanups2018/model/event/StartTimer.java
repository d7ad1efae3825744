package com.melvebex.powerclean.ramcleanups2018.model.event;

/**
 * startTime is wall-clock milliseconds since the epoch, taken when the instance is built.
 */
public class StartTimer {
    public long startTime;

    /**
     * mark the event start from creation
     */
    public StartTimer() {
        startTime = System.currentTimeMillis();
    }
}
