package com.melvebex.powerclean.ramcleanups2018.model.event;

/**
 * Holder event for a single package name, null until assigned.
 */
public class TitleHolder {
    public String packageName;
}
