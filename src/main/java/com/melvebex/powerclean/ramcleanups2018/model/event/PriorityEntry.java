/*
 * Tags a name with one of four Priority levels. Both are given at construction and stay public, so
 * they can be changed later.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class PriorityEntry {
    public String name;

    public enum Priority {
        IMPORTANT, SYS, OTHERS, NOTDECISION
    }

    public Priority priority;

    public PriorityEntry(String name, Priority priority) {
        this.name = name;
        this.priority = priority;
    }
}
