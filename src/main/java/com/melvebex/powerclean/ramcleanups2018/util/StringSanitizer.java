package com.melvebex.powerclean.ramcleanups2018.util;

public class StringSanitizer {

    /**
     * @return the SSID without the quotes WifiInfo puts around it; "" for null
     */
    public static String convertValidString(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
