package com.melvebex.powerclean.ramcleanups2018.model.event;

/**
 * Event holding a single package name. The field stays null until it is set.
 */
public class LabelInfo {
    public String packageName;
}
