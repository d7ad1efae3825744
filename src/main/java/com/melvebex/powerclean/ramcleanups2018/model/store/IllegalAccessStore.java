/*
 * Loads every IllegalAccessInfo row with an ActiveAndroid select, with no filter or ordering, so
 * the list comes back in the order the query returns.
 */
package com.melvebex.powerclean.ramcleanups2018.model.store;

import com.activeandroid.query.Select;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.IllegalAccessInfo;

import java.util.List;

/**
 * Failed attempts to open a locked app.
 */
public class IllegalAccessStore {

    public static List<IllegalAccessInfo> getIllegalAccessInfoList() {
        return new Select().from(IllegalAccessInfo.class).execute();
    }
}
