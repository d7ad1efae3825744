package com.melvebex.powerclean.ramcleanups2018.boost;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ActivityManager as a phone has it: killing an app's background processes ends them and gives
 * their memory, 100 MB a process, back to the available memory.
 */
@Implements(ActivityManager.class)
public class PhoneActivityManager extends ShadowActivityManager {

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        getMemoryInfo(memory);
        List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : getRunningAppProcesses()) {
            if (Arrays.asList(process.pkgList).contains(packageName)) {
                memory.availMem += 100L << 20;
            } else {
                left.add(process);
            }
        }
        setProcesses(left);
        setMemoryInfo(memory);
    }
}
