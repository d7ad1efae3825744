package com.melvebex.powerclean.ramcleanups2018.model.store;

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
}
