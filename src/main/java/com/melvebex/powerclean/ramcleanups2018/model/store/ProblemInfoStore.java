package com.melvebex.powerclean.ramcleanups2018.model.store;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.SecurityProblemInfo;
import com.melvebex.powerclean.ramcleanups2018.task.check.CheckTask;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;

import java.util.List;

/**
 * Security problems found by scans and not yet handled. Only the package, the virus name and the
 * subType are stored; the title and text of a problem come from its subType.
 */
public class ProblemInfoStore {

    public static List<SecurityProblemInfo> getUnHandleProblem() {
        List<SecurityProblemInfo> problems = new Select().from(SecurityProblemInfo.class).execute();
        for (SecurityProblemInfo info : problems) {
            describe(info);
        }
        return problems;
    }

    /**
     * @param packageName the app, or the network's SSID for a Wi-Fi problem
     * @param subType     the check that found it: CheckTask.SUB_WIFI, SUB_VIRUS or SUB_MALICIOUS
     */
    public static SecurityProblemInfo newProblem(String packageName, int subType) {
        SecurityProblemInfo info = new SecurityProblemInfo();
        info.packageName = packageName;
        info.subType = subType;
        return describe(info);
    }

    /**
     * Stores the problem in place of the one found earlier for the same package and check.
     */
    public static void saveProblemInfo(SecurityProblemInfo info) {
        deleteProblemInfo(info);
        info.save();
    }

    /**
     * Removes this one problem (the package's problems of other checks stay).
     */
    public static void deleteProblemInfo(SecurityProblemInfo info) {
        new Delete().from(SecurityProblemInfo.class).where("packageName = ? AND subType = ?",
                info.packageName, info.subType).execute();
    }

    /**
     * Removes every problem of the package.
     */
    public static void removeProblemInfo(SecurityProblemInfo info, boolean notify) {
        new Delete().from(SecurityProblemInfo.class).where("packageName = ?", info.packageName).execute();
    }

    private static SecurityProblemInfo describe(SecurityProblemInfo info) {
        switch (info.subType) {
            case CheckTask.SUB_WIFI:
                info.title = ResUtils.getString(R.string.problem_wifi_title);
                info.description = ResUtils.getString(R.string.problem_wifi_des);
                break;
            case CheckTask.SUB_VIRUS:
                info.title = ResUtils.getString(R.string.virus);
                info.description = ResUtils.getString(R.string.problem_virus_des);
                break;
            default:
                info.title = ResUtils.getString(R.string.problem_malicious_title);
                info.description = ResUtils.getString(R.string.problem_malicious_des);
        }
        return info;
    }
}
