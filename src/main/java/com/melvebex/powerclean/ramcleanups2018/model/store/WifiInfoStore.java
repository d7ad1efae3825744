/*
 * Records checked networks as WifiInfo rows keyed by BSSID and reads them all back.
 */
package com.melvebex.powerclean.ramcleanups2018.model.store;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.WifiInfo;

import java.util.List;

/**
 * Wi-Fi networks already checked.
 */
public class WifiInfoStore {

    public static List<WifiInfo> getCheckedWifiList() {
        return new Select().from(WifiInfo.class).execute();
    }

    public static void saveCheckedWifi(String ssid, String bssid) {
        // Deleting by BSSID first leaves one row per access point holding the SSID last given, so
        // a renamed network replaces its old row.
        new Delete().from(WifiInfo.class).where("bssid = ?", bssid).execute();
        WifiInfo info = new WifiInfo();
        info.ssid = ssid;
        info.bssid = bssid;
        info.save();
    }
}
