/*
 * Event flag for a long press, false by default. The setter returns this so calls can be chained.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class LongPressState {
    public boolean longPress = false;

    public LongPressState setLongPress(boolean longPress) {
        this.longPress = longPress;
        return this;
    }
}
