/*
 * Wraps a single Manager reference that is set at construction and can afterwards only be read
 * through getManager.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class ManagerHolder {
    private com.manager.lib.core.Manager manager;

    public ManagerHolder(com.manager.lib.core.Manager manager) {
        this.manager = manager;
    }

    public com.manager.lib.core.Manager getManager() {
        return manager;
    }
}
