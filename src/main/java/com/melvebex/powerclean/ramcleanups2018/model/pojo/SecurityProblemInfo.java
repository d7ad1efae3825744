/*
 * ActiveAndroid row in the security_problem table that is also Serializable. Only packageName,
 * virusName and subType are columns, so the text fields, flags, level, category and permissions
 * are not stored in the table. The string fields start empty rather than null.
 */
package com.melvebex.powerclean.ramcleanups2018.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "security_problem") public class SecurityProblemInfo extends Model implements Serializable {

    @Column(name = "packageName", notNull = true) public String packageName = "";

    @Column(name = "virusName") public String virusName = "";

    @Column(name = "subType") public int subType;

    public String title       = "";
    public String description = "";
    public String summary     = "";
    public String solution    = "";
    public String detail      = "";

    public boolean virus;

    public int level;

    public int category;

    public boolean ignored;

    public String[] permissions;
}
