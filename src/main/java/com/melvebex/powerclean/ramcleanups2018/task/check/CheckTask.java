package com.melvebex.powerclean.ramcleanups2018.task.check;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.AppResult;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.SecurityProblemInfo;
import com.melvebex.powerclean.ramcleanups2018.model.store.ProblemInfoStore;
import com.melvebex.powerclean.ramcleanups2018.model.store.WifiInfoStore;
import com.melvebex.powerclean.ramcleanups2018.notification.SecurityScanManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

/**
 * One security check: Wi-Fi (the connected network is open or WEP), virus (installed packages on
 * the list of known bad packages in res/raw) or malicious (non-system apps asking for a risky set
 * of permissions), over all installed apps or over one package.
 */
public class CheckTask {

    public enum Type {
        WIFI, VIRUS, MALICIOUS
    }

    /**
     * Problem subTypes: the scan_type bit of the check that finds them.
     */
    public static final int SUB_WIFI      = 1;
    public static final int SUB_VIRUS     = 4;
    public static final int SUB_MALICIOUS = 32;

    /**
     * An app asking for at least RISKY_COUNT of these can spy on messages, contacts and calls or
     * cost money.
     */
    private static final List<String> RISKY_PERMISSIONS = Arrays.asList(Manifest.permission.SEND_SMS,
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.PROCESS_OUTGOING_CALLS);
    private static final int RISKY_COUNT = 3;

    public final Type type;
    private final String packageName;

    /**
     * @param packageName the one app to check, or null for all installed apps
     */
    public CheckTask(Type type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    /**
     * @return the result, whose extra is the list of problems found
     */
    public AppResult check() {
        List<SecurityProblemInfo> problems = new ArrayList<>();
        if (type == Type.WIFI) {
            checkWifi(problems);
        } else {
            Set<String> badPackages = type == Type.VIRUS ? readBadPackages() : null;
            for (PackageInfo pkg : SecurityScanManager.getInstance().getPackageListToScan(true)) {
                if (packageName != null && !packageName.equals(pkg.packageName)) {
                    continue;
                }
                if (type == Type.VIRUS && badPackages.contains(pkg.packageName)) {
                    problems.add(ProblemInfoStore.newProblem(pkg.packageName, SUB_VIRUS));
                } else if (type == Type.MALICIOUS && (pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && pkg.requestedPermissions != null) {
                    List<String> asked = new ArrayList<>(Arrays.asList(pkg.requestedPermissions));
                    asked.retainAll(RISKY_PERMISSIONS);
                    if (asked.size() >= RISKY_COUNT) {
                        SecurityProblemInfo info = ProblemInfoStore.newProblem(pkg.packageName, SUB_MALICIOUS);
                        info.permissions = asked.toArray(new String[0]);
                        problems.add(info);
                    }
                }
            }
        }
        AppResult result = new AppResult();
        result.type = type;
        result.safe = problems.isEmpty();
        result.extra = problems;
        result.time = System.currentTimeMillis();
        return result;
    }

    /**
     * Looks the connected network up in the scan results and stores its BSSID as checked.
     */
    private void checkWifi(List<SecurityProblemInfo> problems) {
        WifiManager wifiManager = (WifiManager) ApplicationEx.getInstance().getSystemService(Context.WIFI_SERVICE);
        String bssid = wifiManager.getConnectionInfo().getBSSID();
        for (ScanResult network : wifiManager.getScanResults()) {
            if (network.BSSID.equals(bssid)) {
                String caps = network.capabilities;
                if (caps.contains("WEP") || !(caps.contains("WPA") || caps.contains("RSN"))) {
                    problems.add(ProblemInfoStore.newProblem(network.SSID, SUB_WIFI));
                }
                WifiInfoStore.saveCheckedWifi(network.SSID, bssid);
                SecurityScanManager.getInstance().notifyWifiInfoChanged();
                return;
            }
        }
    }

    private static Set<String> readBadPackages() {
        Set<String> names = new HashSet<>();
        Scanner scanner = new Scanner(ApplicationEx.getInstance().getResources().openRawResource(R.raw.bad_packages));
        while (scanner.hasNext()) {
            names.add(scanner.next());
        }
        scanner.close();
        return names;
    }
}
