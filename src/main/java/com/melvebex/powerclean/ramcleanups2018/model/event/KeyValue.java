/*
 * Pairs a string key with a string value, both set by the constructor.
 */
package com.melvebex.powerclean.ramcleanups2018.model.event;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
