package com.melvebex.powerclean.ramcleanups2018.model.store;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.SecurityProblemInfo;

import java.util.List;

/**
 * Security problems found by scans and not yet handled.
 */
public class ProblemInfoStore {

    public static List<SecurityProblemInfo> getUnHandleProblem() {
        return new Select().from(SecurityProblemInfo.class).execute();
    }

    public static void removeProblemInfo(SecurityProblemInfo info, boolean notify) {
        new Delete().from(SecurityProblemInfo.class).where("packageName = ?", info.packageName).execute();
    }
}
