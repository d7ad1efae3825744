package com.melvebex.powerclean.ramcleanups2018.model.event;

/**
 * Posted when a package is removed. The field stays null until it is set.
 */
public class PackageRemovedEvent {
    public String packageName;
}
