/*
 * Returns a new, modifiable list of the installed packages, fetched with GET_PERMISSIONS so that
 * each one's requestedPermissions is filled in.
 */
package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListUtils {

    /**
     * @return the installed packages, with their requested permissions
     */
    public static List<PackageInfo> getLocalAppsPkgInfo(Context context) {
        return new ArrayList<>(context.getPackageManager().getInstalledPackages(android.content.pm.PackageManager.GET_PERMISSIONS));
    }
}
