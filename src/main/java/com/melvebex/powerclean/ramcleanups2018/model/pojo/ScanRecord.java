/*
 * Serializable per-package record of lastTime and count, with enabled starting as true.
 */
package com.melvebex.powerclean.ramcleanups2018.model.pojo;

import java.io.Serializable;

public class ScanRecord implements Serializable {
    public String  packageName;
    public long    lastTime;
    public boolean enabled = true;
    public int     count;
}
