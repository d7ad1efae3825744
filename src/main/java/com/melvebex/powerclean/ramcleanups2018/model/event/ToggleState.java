/*
 * Pairs an on/off flag with an integer level. The constructor's on argument is stored as enabled.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class ToggleState {
    public boolean enabled;
    public int      level;

    public ToggleState(boolean on, int level) {
        this.enabled = on;
        this.level = level;
    }
}
