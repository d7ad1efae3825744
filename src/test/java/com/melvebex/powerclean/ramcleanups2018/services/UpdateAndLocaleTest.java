/*
 * Checks two reactions of the running app: on screen-on it fetches an update description and
 * notifies a newer version at most once a day, and on a locale change it shows a language dialog
 * whose choice is applied to screens and to the toolbar. Each test gets a local HTTP server whose
 * /update.json answer is whatever served holds, which counts the requests it receives and is
 * reached through the update_url preference. Text is read from a newly built activity or toolbar
 * service after each language choice.
 */
package com.melvebex.powerclean.ramcleanups2018.services;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.Device;
import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.ChildLockerMenuActivity;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.service.ForegroundToolBarService;
import com.melvebex.powerclean.ramcleanups2018.util.PrefsUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndLocaleTest {
    /**
     * Put into each served answer; the notification's content intent must open exactly this data
     * string.
     */
    private static final String URL = "https://play.google.com/store/apps/details?id=com.melvebex.powerclean.ramcleanups2018";
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread swaps it between
     * broadcasts.
     */
    private volatile String served;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        Device.reset();
        // Port 0 lets the system pick a free port, read back through getAddress() for the
        // preference below; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.json", exchange -> {
            byte[] body = served.getBytes("UTF-8");
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        PrefHelper.setString("update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json");
    }

    @After
    public void tearDown() {
        // Stops with no delay for open exchanges, so no server outlives its test.
        server.stop(0);
    }

    @Test
    public void screenOnNotifiesANewerVersionOnceADay() throws Exception {
        Services.startWorkService();
        served = "{\"versionCode\": 1, \"url\": \"" + URL + "\", \"isGooglePlay\": true}";
        Device.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The first screen-on must fetch once, and the versionCode 1 answer must leave
        // notification 256 absent.
        Device.await(() -> requests.get() == 1);
        assertNull(notification());

        // With versionCode raised to 2, the same screen-on must post notification 256.
        served = "{\"versionCode\": 2, \"url\": \"" + URL + "\", \"isGooglePlay\": true}";
        Device.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Device.await(() -> notification() != null);
        notification().contentIntent.send();
        Device.await(() -> shadowOf(Device.app()).peekNextStartedActivity() != null);
        assertEquals(URL, shadowOf(Device.app()).getNextStartedActivity().getDataString());

        Device.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Device.await(() -> true);
        // The third screen-on comes the same day, so no new request is made and the count stays at
        // 2.
        assertEquals(2, requests.get());
    }

    @Test
    public void localeChangeOffersLanguagesAndAppliesTheChoice() throws Exception {
        Services.startWorkService();
        Configuration config = new Configuration(Device.app().getResources().getConfiguration());
        config.locale = Locale.GERMAN;
        Device.app().onConfigurationChanged(config);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView languages = (ListView) dialog.findViewById(R.id.lv_language);
        // Two entries: index 1 must apply "tr", and index 0, used at the end, English.
        assertEquals(2, languages.getCount());
        shadowOf(languages).performItemClick(1);
        assertEquals("tr", PrefsUtils.get().getLanguage());
        assertFalse(dialog.isShowing());
        assertEquals("Uygulama kilidi ayarları", screenTitle(ChildLockerMenuActivity.class));
        // A newly created toolbar service must build its notification in the chosen language.
        ShadowService toolbar = shadowOf(Robolectric.buildService(ForegroundToolBarService.class).create().get());
        Device.await(() -> toolbar.getLastForegroundNotification() != null);
        View bar = toolbar.getLastForegroundNotification().contentView.apply(Device.app(), new FrameLayout(Device.app()));
        assertEquals("Hızlandır", ((TextView) bar.findViewById(R.id.tv_boost)).getText().toString());

        config.locale = Locale.FRENCH;
        Device.app().onConfigurationChanged(config);
        dialog = ShadowDialog.getLatestDialog();
        // The dialog shown for the French change still uses the chosen Turkish text; its heading
        // is the first child of the list's parent.
        assertEquals("Dil", ((TextView) ((ViewGroup) dialog.findViewById(R.id.lv_language).getParent()).getChildAt(0)).getText().toString());
        shadowOf((ListView) dialog.findViewById(R.id.lv_language)).performItemClick(0);
        assertEquals("App lock settings", screenTitle(ChildLockerMenuActivity.class));
    }

    private static String screenTitle(Class<? extends Activity> screen) {
        // A fresh activity on each call, so its title reflects the language applied at that
        // moment.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notification() {
        return shadowOf(notifications()).getNotification(256);
    }
}
