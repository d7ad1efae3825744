/*
 * Global switches that AdController.selectNetwork combines to choose an ad path.
 */
package com.melvebex.powerclean.ramcleanups2018.ad;

public class AdConfig {

    public static boolean facebookDisabled = false;

    public static boolean isFacebookEnable() {
        return true;
    }

}
