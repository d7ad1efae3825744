/*
 * Serializable result of one check, typed by CheckTask.Type. safe starts true and hasProblem
 * returns its negation, so a result whose safe flag is never set counts as having no problem.
 */
package com.melvebex.powerclean.ramcleanups2018.model.pojo;

import com.melvebex.powerclean.ramcleanups2018.task.check.CheckTask;

import java.io.Serializable;

public class AppResult implements Serializable {
    public CheckTask.Type type;
    public int code;
    public String message;
    public boolean safe = true;
    public Object extra;
    public long time;

    public boolean hasProblem() {
        return !safe;
    }
}
