/*
 * ActiveAndroid row in the illegal_access table. It records a packageName, which the column
 * forbids from being null, and a long timeStamp column.
 */
package com.melvebex.powerclean.ramcleanups2018.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "illegal_access")
public class IllegalAccessInfo extends Model {
    @Column(name = "packageName", notNull = true) public String packageName;
    @Column(name = "timeStamp")                   public long timeStamp;
}
