/*
 * Carries one long time value, set by the constructor and publicly mutable.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class TimeStamp {
    public long time;

    public TimeStamp(long time) {
        this.time = time;
    }
}
