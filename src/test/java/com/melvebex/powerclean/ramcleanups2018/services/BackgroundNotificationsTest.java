/*
 * Drives the app's background work from outside and checks which notifications result from daily
 * alarms, a crash log on storage, Wi-Fi, package, battery and boot broadcasts, and the install
 * referrer. Most tests start LionWorkService through Services, then set preferences or fake system
 * state through Robolectric shadows, fire an alarm or a broadcast, and wait on Device.await for
 * the notification id or stored value they expect. Notifications are looked up by id through
 * notification(), which gives null when nothing is posted under that id, so assertNull checks that
 * a reminder was held back.
 */
package com.melvebex.powerclean.ramcleanups2018.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.melvebex.powerclean.ramcleanups2018.Device;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.broadcast.PackageChangeReceiver;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.SecurityProblemInfo;
import com.melvebex.powerclean.ramcleanups2018.model.store.ProblemInfoStore;
import com.melvebex.powerclean.ramcleanups2018.notification.JunkPreScanner;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.service.ForegroundToolBarService;
import com.melvebex.powerclean.ramcleanups2018.service.LionWorkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundNotificationsTest {

    @Before
    public void setUp() throws Exception {
        Device.phone();
    }

    @Test
    public void dailyAlarmsRemindAtMostOnceADayAndMarkAHotDot() throws Exception {
        Services.startWorkService();
        long now = System.currentTimeMillis();
        // With last_boost_time set to now, alarm 16 must post nothing while alarm 32 still posts
        // notification 32; moving the recent time to last_battery_save below swaps which one is
        // held back.
        PrefHelper.setLong("last_boost_time", now);
        fireAlarm(16);
        fireAlarm(32);
        Device.await(() -> notification(32) != null);
        assertNull(notification(16));

        PrefHelper.setLong("last_boost_time", 0);
        PrefHelper.setLong("last_battery_save", now);
        // Clears the first round so the checks below see only this round's notifications.
        notifications().cancelAll();
        fireAlarm(32);
        fireAlarm(16);
        // Type 64 arrives as a direct broadcast, skipping fireAlarm's lookup and its
        // daily-interval check; the count of one below shows it added no notification beside 16.
        Device.app().sendBroadcast(new Intent("com.melvebex.powerclean.ramcleanups2018.action.alarm").putExtra("alarm_type", 64));
        Device.await(() -> notification(16) != null);
        assertNull(notification(32));
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());

        PrefHelper.setLong("last_junk_clean", now);
        PrefHelper.setLong("last_cooler_time", now);
        // With the junk and cooler times also recent, alarm 128 must record 16 under
        // last_hot_dot_feature.
        fireAlarm(128);
        Device.await(() -> PrefHelper.getInt("last_hot_dot_feature", 0) == 16);
    }

    @Test
    public void eventsPostTheirNotifications() throws Exception {
        // Writes 5000 zero bytes; the pre-scan at the end expects exactly 5000, so a change in
        // size here must be matched there.
        try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/crash.log")) {
            out.write(new byte[5000]);
        }
        Device.install("com.example.chat", "Chat", false);
        SecurityProblemInfo problem = new SecurityProblemInfo();
        problem.packageName = "com.example.old";
        problem.save();
        Services.startWorkService();
        Device.await(() -> notification(8192) != null);

        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setSSID("\"Cafe\"");
        shadowOf((WifiManager) Device.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network);
        Device.app().sendBroadcast(connected);
        // The first connection broadcast comes right after start-up and must leave notification 8
        // absent.
        Device.await(() -> true);
        assertNull(notification(8));
        Field started = ApplicationEx.class.getDeclaredField("initialTime");
        started.setAccessible(true);
        // Moves ApplicationEx.initialTime 61000 ms (61 s) earlier by reflection, so the same
        // broadcast must now post notification 8; renaming that field breaks this with
        // NoSuchFieldException.
        started.setLong(Device.app(), started.getLong(Device.app()) - 61000);
        Device.app().sendBroadcast(connected);
        Device.await(() -> notification(8) != null);

        // Robolectric drops the manifest filter's data scheme, so the package broadcasts are handed over as the system does.
        new PackageChangeReceiver().onReceive(Device.app(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        // The notification for an added package uses the package name's String.hashCode() as its
        // id.
        Device.await(() -> notification("com.example.chat".hashCode()) != null);
        new PackageChangeReceiver().onReceive(Device.app(), new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.old")));
        // Removing com.example.old, the package of the problem saved above, must leave
        // ProblemInfoStore with no unhandled problem.
        Device.await(() -> ProblemInfoStore.getUnHandleProblem().isEmpty());
        Device.battery(15, 300, false);
        Device.await(() -> notification(128) != null);

        // Started again the same day: the junk is scanned for the home card, but not notified again.
        notifications().cancelAll();
        Device.reset();
        Services.startWorkService();
        // Waits on the scan size rather than a notification, since 8192 must stay absent; 5000 is
        // the size of the crash.log written at the start.
        Device.await(() -> JunkPreScanner.getInstance().getLastPreScanJunkSize() == 5000);
        assertNull(notification(8192));
    }

    @Test
    public void bootStartsServicesAndReferrerStoresChannel() throws Exception {
        // Clears services started earlier so the next two entries come from the boot broadcast
        // alone.
        shadowOf(Device.app()).clearStartedServices();
        Device.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.await(() -> shadowOf(Device.app()).peekNextStartedService() != null);
        // The two services must start in this order: LionWorkService, then
        // ForegroundToolBarService.
        assertEquals(LionWorkService.class.getName(), shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());
        assertEquals(ForegroundToolBarService.class.getName(), shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());

        Device.app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dads%26channel%3Dpartner"));
        Device.await(() -> PrefHelper.getString("channel", "").equals("partner"));
    }

    /**
     * Sends every scheduled alarm whose PendingIntent carries the given alarm_type and asserts
     * each repeats daily; an unmatched type sends nothing and fails nothing, so a missing alarm
     * shows only in the awaits or asserts that follow.
     */
    private static void fireAlarm(int type) throws Exception {
        AlarmManager alarms = (AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("alarm_type", 0) == type) {
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
                alarm.operation.send();
            }
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notification(int id) {
        return shadowOf(notifications()).getNotification(id);
    }
}
