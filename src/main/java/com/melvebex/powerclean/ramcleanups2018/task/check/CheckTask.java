package com.melvebex.powerclean.ramcleanups2018.task.check;

public class CheckTask {

    public enum Type {
        WIFI, VIRUS, MALICIOUS
    }
}
