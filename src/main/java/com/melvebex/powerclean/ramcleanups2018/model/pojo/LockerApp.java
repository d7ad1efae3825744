/*
 * ActiveAndroid row in the app_locker table that holds only a packageName column, declared not
 * null.
 */
package com.melvebex.powerclean.ramcleanups2018.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "app_locker") public class LockerApp extends Model {
    @Column(name = "packageName", notNull = true) public String packageName;
}
