package com.melvebex.powerclean.ramcleanups2018.model.event;

/**
 * Posted when a package is installed. The field stays null until it is set.
 */
public class PackageAddedEvent {
    public String packageName;
}
