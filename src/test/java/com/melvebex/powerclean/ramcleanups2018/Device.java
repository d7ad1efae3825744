/*
 * Drives the Robolectric application for tests. Each setter writes into a shadow or a sticky
 * broadcast, and phone() combines them into the standard device. reset() clears static state left
 * by earlier tests before re-running the application's onCreate. Running processes accumulate in
 * one static list that every running call republishes whole. await pumps the main looper while
 * giving real background threads time.
 */
package com.melvebex.powerclean.ramcleanups2018;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;

import com.melvebex.powerclean.ramcleanups2018.manager.CleanListManager;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.activity.SplashActivity;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: sets the device state the app reads and waits for the app's
 * background work.
 */
public final class Device {
    /**
     * Shared by all running calls and cleared only in reset, so each call adds to what earlier
     * calls listed.
     */
    private static final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh start on a phone with 64 % battery at 38.5 ℃, 75 % of 4000 MB memory used and 75 %
     * of 32 GB storage used.
     */
    public static void phone() throws Exception {
        // The reset runs before the figures are set, so onCreate starts again from emptied caches
        // and singletons.
        reset();
        battery(64, 385, false);
        // Shifting by 20 gives mebibytes: 4000 MB total and 1000 MB available, 75 % in use.
        memory(4000L << 20, 1000L << 20);
        // Shifting by 30 gives gibibytes: 32 GB total with 8 GB available.
        storage(32L << 30, 8L << 30);
    }

    public static void battery(int level, int temperatureTenths, boolean charging) {
        // The broadcast is sticky, so a registerReceiver call with a null receiver, as in
        // TemperatureUtils, returns this latest state. A scale of 100 makes the level a direct
        // percentage, and a charging state also reports AC power.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperatureTenths)
                .putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0));
    }

    public static void memory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        // The app reads these back through ActivityManager.getMemoryInfo.
        shadowOf(activityManager()).setMemoryInfo(info);
    }

    public static void storage(long total, long available) {
        // Bytes become 4096-byte blocks for StatFs on the data directory, so 32 GB is 8388608
        // blocks. The int cast keeps totals below 8 TB.
        int blocks = (int) (total / 4096);
        int free = (int) (available / 4096);
        // The free and available block counts are registered as the same number.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, free, free);
    }

    public static PackageInfo install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        // nonLocalizedLabel lets the package manager return the label text without a string
        // resource.
        info.applicationInfo.nonLocalizedLabel = label;
        // A system app carries FLAG_SYSTEM. BoostJobsTest installs com.android.phone this way, and
        // expects it to survive every stop.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app().getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * Marks the installed apps as running, each in a process of its own.
     */
    public static void running(String... packageNames) {
        for (String packageName : packageNames) {
            // The pid is 1000 plus the list size, so the first process gets 1000 and the third
            // 1002. A package passed twice gets two entries.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    packageName, 1000 + processes.size(), new String[]{packageName});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            processes.add(process);
        }
        // Republishes the whole accumulated list, not only the packages of this call.
        shadowOf(activityManager()).setProcesses(processes);
    }

    public static ActivityManager activityManager() {
        return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Runs the main looper, 20 ms of its clock at a time, and lets background tasks work until the condition holds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds: up to 10 s of looper clock plus about 10 s of real sleep before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs main-thread work already due, so a condition met by posted
            // callbacks is seen in the same round.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            // The real sleep gives executor threads time, since idling the looper's clock does not
            // advance them.
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /**
     * Forgets what earlier tests left (singletons holding the old application, EventBus
     * subscribers, periodic tasks, running apps, the app's static caches), then lets this test's
     * application start again.
     */
    public static void reset() throws Exception {
        // Static caches in app classes outlive a test within the same process, so they are emptied
        // by hand.
        processes.clear();
        SplashActivity.isSplashVisible = false;
        PrefHelper.coolerCache.clear();
        PrefHelper.boostCache.clear();
        CleanListManager.remainingApps.clear();
        // With EventBus's default instance nulled, the next getDefault builds a bus with no
        // subscribers left from earlier activities.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field periodic = TaskScheduler.class.getDeclaredField("periodic");
        periodic.setAccessible(true);
        // cancel(false) stops further runs without interrupting one in progress. The map is then
        // emptied, so no stale runnable is found in it.
        for (Future<?> future : ((Map<Runnable, Future<?>>) periodic.get(null)).values()) {
            future.cancel(false);
        }
        ((Map<?, ?>) periodic.get(null)).clear();
        String root = "com/melvebex/powerclean/ramcleanups2018/";
        // The test-classes output path is mapped to the main classes directory, so only the app's
        // own compiled classes are scanned.
        File classes = new File(Device.class.getResource("/" + root).toURI().getPath()
                .replace("test-classes", "classes"));
        resetSingletons(classes, root.replace('/', '.'));
        // Re-running onCreate after the nulling rebuilds the singletons against the current
        // application.
        app().onCreate();
    }

    private static void resetSingletons(File dir, String pkg) throws Exception {
        for (File file : dir.listFiles()) {
            String name = file.getName();
            if (file.isDirectory()) {
                resetSingletons(file, pkg + name + ".");
            } else if (name.endsWith(".class") && !name.contains("$")) {
                // false loads the class without running its static initialiser, just to list its
                // fields.
                Class<?> cls = Class.forName(pkg + name.replace(".class", ""), false, Device.class.getClassLoader());
                for (Field field : cls.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Only a static, non-final field of the class's own type is treated as a
                    // singleton instance, as in UpdateChecker.instance. Application subclasses are
                    // skipped, so any self-typed static of the application class stays set.
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == cls
                            && !Application.class.isAssignableFrom(cls)) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }
}
