package com.melvebex.powerclean.ramcleanups2018.model.event;

/**
 * Holder event for a single title string, null until assigned.
 */
public class TitleHolder {
    public String title;
}
