/*
 * Checks the security scan from four entry points: the home card, a Wi-Fi connect notification,
 * the toolbar action and a new-app notification. It also checks what the problem list lets the
 * user do. Each test sets up apps and Wi-Fi through the shadow services. It then passes the intent
 * that opens SecurityScanActivity to scan(), which waits for that screen to finish and builds the
 * result screen it started. Outcomes are read back from ProblemInfoStore, PrefHelper,
 * SecurityScanManager and the shadow NotificationManager.
 */
package com.melvebex.powerclean.ramcleanups2018.security;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.Device;
import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.MainActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SecurityResultAdActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SecurityScanActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SecurityScanResultActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SplashActivity;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.broadcast.PackageChangeReceiver;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.SecurityProblemInfo;
import com.melvebex.powerclean.ramcleanups2018.model.store.ProblemInfoStore;
import com.melvebex.powerclean.ramcleanups2018.notification.NotificationHelper;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.notification.SecurityScanManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityScanTest {
    /**
     * Once the Wi-Fi problem is ignored, this BSSID is looked up through
     * SecurityScanManager.isCheckedWifi.
     */
    private static final String BSSID = "aa:bb:cc:dd:ee:ff";

    @Before
    public void setUp() throws Exception {
        Device.phone();
        Device.install("com.example.notes", "Notes", false);
    }

    @Test
    public void fullScanListsProblemsToIgnoreOrUninstall() throws Exception {
        // A WPA2 network adds no Wi-Fi problem, as the toolbar test confirms by ending with an
        // empty store.
        wifi("[WPA2-PSK-CCMP][ESS]");
        Device.install("com.fake.virus.sample", "Sample", false);
        Device.install("com.fake.sms.stealer", "Stealer", false);
        // The torch app and the system phone package both request the same Internet, SMS and
        // contacts permissions.
        installRisky("com.example.torch", false);
        installRisky("com.android.phone", true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.layout_security_scan).performClick();

        Activity result = scan(shadowOf(home.get()).getNextStartedActivity(), SecurityScanResultActivity.class);
        assertTrue(PrefHelper.getLong("last_virus_scan", 0) > 0);
        LinearLayout list = (LinearLayout) result.findViewById(R.id.layout_problems);
        // Three rows appear. The final store check shows that the SMS stealer and the torch app
        // are among them.
        assertEquals(3, list.getChildCount());
        // Ignoring a row removes it from the layout at once.
        list.getChildAt(0).findViewById(R.id.tv_ignore).performClick();
        assertEquals(2, list.getChildCount());
        // After the ignore, row 1 is the torch app, and its uninstall button starts ACTION_DELETE
        // for that package URI.
        list.getChildAt(1).findViewById(R.id.tv_uninstall).performClick();
        Intent uninstall = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.torch", uninstall.getDataString());

        home.pause().resume();
        // After the pause and resume, the home status text reports the two problems still
        // unhandled.
        assertEquals(String.format(home.get().getString(R.string.un_deal_danger_tips), 2),
                ((TextView) home.get().findViewById(R.id.tv_security_status)).getText().toString());

        // The package leaves the package manager before the removal broadcast is delivered.
        shadowOf(Device.app().getPackageManager()).deletePackage("com.example.torch");
        // Robolectric drops the manifest filter's data scheme, so the system's delivery is done by hand.
        new PackageChangeReceiver().onReceive(Device.app(), new Intent(Intent.ACTION_PACKAGE_REMOVED, uninstall.getData()));
        // The removed app's problem leaves the store, and only the SMS stealer remains.
        Device.await(() -> ProblemInfoStore.getUnHandleProblem().size() == 1);
        assertEquals("com.fake.sms.stealer", ProblemInfoStore.getUnHandleProblem().get(0).packageName);
    }

    @Test
    public void wifiScanReportsOpenNetworkAndRemembersIt() throws Exception {
        // The "[ESS]" capabilities carry no WPA or WEP entry, so the network is open. wifi() also
        // returns the NetworkInfo that the broadcast carries.
        Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi("[ESS]"));
        // The private initialTime field is zeroed by reflection, and the splash flag is cleared,
        // before the broadcast is sent.
        Field started = ApplicationEx.class.getDeclaredField("initialTime");
        started.setAccessible(true);
        started.setLong(ApplicationEx.getInstance(), 0);
        SplashActivity.isSplashVisible = false;
        NotificationManager notifications = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Device.app().sendBroadcast(connected);
        // Exactly one notification appears. Its content intent is what scan() checks for
        // SecurityScanActivity.
        Device.await(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);

        Activity result = scan(shadowOf(notification.contentIntent).getSavedIntent(), SecurityScanResultActivity.class);
        List<SecurityProblemInfo> problems = ProblemInfoStore.getUnHandleProblem();
        assertEquals(1, problems.size());
        // The only problem is the open network.
        assertEquals(result.getString(R.string.problem_wifi_title), problems.get(0).title);
        ((LinearLayout) result.findViewById(R.id.layout_problems)).getChildAt(0).findViewById(R.id.tv_ignore).performClick();
        // Ignoring the last problem leads on to SecurityResultAdActivity, the screen a clean scan
        // also ends on.
        assertEquals(SecurityResultAdActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // The network is remembered by BSSID, so the second connect below posts no notification.
        Device.await(() -> SecurityScanManager.getInstance().isCheckedWifi(BSSID));
        notifications.cancelAll();
        Device.app().sendBroadcast(connected);
        // The absence of a notification cannot be waited for, so an already-true condition is used
        // and the count is checked once.
        Device.await(() -> true);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void toolbarScanOfCleanDeviceEndsSecure() throws Exception {
        wifi("[WPA2-PSK-CCMP][ESS]");
        Device.app().sendBroadcast(new Intent("com.melvebex.powerclean.ramcleanups2018.action.SECURITY_SCAN"));
        Device.await(() -> true);
        // With the WPA2 network and only the notes app installed, the scan ends on
        // SecurityResultAdActivity instead of the problem list.
        scan(shadowOf(Device.app()).getNextStartedActivity(), SecurityResultAdActivity.class);
        assertEquals(0, ProblemInfoStore.getUnHandleProblem().size());
    }

    @Test
    public void newAppScanChecksOnlyThatApp() throws Exception {
        Device.install("com.fake.virus.sample", "Sample", false);
        Device.install("com.fake.spy.tracker", "Tracker", false);
        // Asks for a scan of the tracker alone, even though the virus sample is installed too.
        NotificationHelper.getInstance().sendInstalledAppSecurityCheckNotification("com.fake.spy.tracker");
        NotificationManager notifications = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Device.await(() -> shadowOf(notifications).size() == 1);

        scan(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent(),
                SecurityScanResultActivity.class);
        List<SecurityProblemInfo> problems = ProblemInfoStore.getUnHandleProblem();
        assertEquals(1, problems.size());
        assertEquals("com.fake.spy.tracker", problems.get(0).packageName);
        // A single-app scan leaves last_virus_scan unset, unlike the full scan in the first test.
        assertEquals(0, PrefHelper.getLong("last_virus_scan", 0));
    }

    private static void installRisky(String packageName, boolean system) {
        // Uses the app's own package name as its label.
        PackageInfo info = Device.install(packageName, packageName, system);
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS};
        // The edited PackageInfo is installed again so that the package manager reports these
        // permissions.
        shadowOf(Device.app().getPackageManager()).installPackage(info);
    }

    /**
     * Connects the device to the Wi-Fi network BSSID whose security is caps.
     */
    private static NetworkInfo wifi(String caps) {
        // The connection info and the single scan result share SSID and BSSID, and only the scan
        // result carries caps.
        WifiManager wifiManager = (WifiManager) Device.app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf(info).setBSSID(BSSID);
        shadowOf(wifiManager).setConnectionInfo(info);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Cafe", BSSID, caps, -50, 2412)));
        // A connected Wi-Fi NetworkInfo, which becomes the active network and is also returned for
        // the broadcast extra.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
        return network;
    }

    /**
     * Runs the scan screen the intent opens and returns the screen it ends on.
     */
    private static Activity scan(Intent intent, Class<? extends Activity> next) throws Exception {
        // Fails at once if the intent does not target the scan screen.
        assertEquals(SecurityScanActivity.class.getName(), intent.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(SecurityScanActivity.class, intent).setup().get();
        // The started activity is read only after the scan screen has finished itself.
        Device.await(scan::isFinishing);
        Intent result = shadowOf(scan).getNextStartedActivity();
        // Checks that the screen the scan started is the expected one before building it from the
        // recorded intent.
        assertEquals(next.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(next, result).setup().get();
    }
}
