/*
 * An empty screen that only inherits what BaseActivity provides.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

public class IllegalAccessActivity extends BaseActivity {

}
