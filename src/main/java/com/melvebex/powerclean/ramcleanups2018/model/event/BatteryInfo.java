/*
 * Holds one battery reading: level percent and scale, charging flag, plug state and voltage. The
 * constructor sets percent, charging and plugged, and the chained setters add scale and voltage.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class BatteryInfo {
    public int     percent;
    public int     scale;
    public boolean charging;
    public int     plugged = -1;

    public int batteryPercent() {
        return percent;
    }

    public BatteryInfo(int percent, boolean charging, int plugged) {
        this.percent = percent;
        this.charging = charging;
        this.plugged = plugged;
    }

    public BatteryInfo setVoltage(int voltage) {
        this.voltage = voltage;
        return this;
    }

    public BatteryInfo setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public int voltage;
}
