/*
 * Event that carries one connection outcome. The FAIL default is replaced by whatever result the
 * constructor receives.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class ConnectState {
    public enum ConnectResult {
        SUCCCESS, FAIL, HANGON, UNCONNECTED
    }

    public ConnectResult result = ConnectResult.FAIL;

    public ConnectState(ConnectResult result) {
        this.result = result;
    }
}
