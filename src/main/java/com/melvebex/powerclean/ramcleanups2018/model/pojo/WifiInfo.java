/*
 * ActiveAndroid row in the checked_wifi table that pairs an ssid with a bssid, both declared as
 * non-null columns.
 */
package com.melvebex.powerclean.ramcleanups2018.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "checked_wifi") public class WifiInfo extends Model {
    @Column(name = "ssid", notNull = true)  public String ssid;
    @Column(name = "bssid", notNull = true) public String bssid;
}
