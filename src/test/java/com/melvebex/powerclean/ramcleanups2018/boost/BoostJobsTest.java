/*
 * Robolectric tests of boost, cooler, battery saving and the low-battery warning. setUp builds a
 * phone at 80 % battery and 48.5 ℃ with two user apps, one system app and the app itself running,
 * plus daily usage records of 3 and 1 foreground hours. Each test opens features from
 * MainActivity, drives the looper, and asserts on process lists, screen texts and started intents.
 * The helpers at the end open screens, press stop, and read texts and process names.
 */
package com.melvebex.powerclean.ramcleanups2018.boost;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.Device;
import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.BatterySaveActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.BatterySaveResultActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.BoostResultActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.CoolerActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.CoolerResultActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.MainActivity;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.view.FlyBubbleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneActivityManager.class)
public class BoostJobsTest {
    /**
     * The home screen built in setUp; open() starts each feature by clicking on it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Device.phone();
        // 485 tenths is 48.5 ℃.
        Device.battery(80, 485, false);
        Device.install("com.game", "Game", false);
        Device.install("com.chat", "Chat", false);
        Device.install("com.android.phone", "Phone", true);
        // The app's own package runs too. Every expected list after a stop keeps it, next to the
        // system phone app.
        Device.running("com.game", "com.chat", "com.android.phone", Device.app().getPackageName());
        // Game's 3 hours and Chat's 1 hour are the whole usage; 3 of 4 is the 75.0% the battery
        // list later shows for Game.
        usage("com.game", 3);
        usage("com.chat", 1);
        // Built only after all device state is in place, so its first readings see that state.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void boostStopsAppsShowsFreedThenOptimalFor30Minutes() throws Exception {
        // Clicking the wave view on the home screen opens the boost result screen.
        Activity result = open(BoostResultActivity.class, R.id.view_wave);
        // 200L << 20 is 200 MB in bytes, formatted with the same context and formatter the screen
        // text is compared against.
        String freed = Formatter.formatShortFileSize(main, 200L << 20);
        Device.await(() -> text(result, R.id.tv_result_title).equals(freed));
        // Only the user apps are stopped; the system app and the app itself stay.
        assertEquals(list("com.android.phone", Device.app().getPackageName()), running());
        Device.await(() -> text(main, R.id.tv_memory_desc).equals(main.getString(R.string.optimal)));

        // Advancing 1.5 s of looper clock lets the delayed part of the result screen run before
        // its views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, result.findViewById(R.id.view_feature_fill_view).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_cpu_cooler).getVisibility());
        // The suggestions offer the cooler, not boost, which has just run.
        assertEquals(View.GONE, result.findViewById(R.id.tv_boost).getVisibility());
        result.findViewById(R.id.tv_cpu_cooler).performClick();
        Intent feature = shadowOf(result).getNextStartedActivity();
        assertEquals(CoolerActivity.class.getName(), feature.getComponent().getClassName());
        // Choosing a suggestion also closes the result screen.
        assertTrue(result.isFinishing());

        // Device.running passes its whole accumulated list again, the setUp apps included, plus a
        // second Game process.
        Device.running("com.game");
        Activity again = open(BoostResultActivity.class, R.id.view_wave);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second boost within 30 minutes reports optimal and leaves Game running.
        assertEquals(main.getString(R.string.optimal_upper), text(again, R.id.tv_result_title));
        assertTrue(running().contains("com.game"));

        // 31 minutes on, from the toolbar: of the cached apps only the one whose processes changed is stopped.
        PrefHelper.setLong("last_boost_time", System.currentTimeMillis() - 31 * 60 * 1000L);
        Robolectric.buildActivity(BoostResultActivity.class).setup();
        Device.await(() -> !running().contains("com.game"));
        assertTrue(running().contains("com.chat"));

        // Two hours on, the cache holds no app back.
        PrefHelper.setLong("last_boost_time", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        Robolectric.buildActivity(BoostResultActivity.class).setup();
        Device.await(() -> !running().contains("com.chat"));
    }

    @Test
    public void coolerCleansHeatingAppsThenGoesStraightToOptimal() throws Exception {
        // The cooler tile on the home screen starts CoolerActivity; its intent is then taken from
        // the home shadow.
        main.findViewById(R.id.layout_cpu_cooler).performClick();
        // Laid out before onResume starts the bubbles: FlyBubbleView learns the density when measured.
        Activity cooler = Robolectric.buildActivity(CoolerActivity.class, shadowOf(main).getNextStartedActivity())
                .create().start().visible().resume().get();
        // Waits for the cooler's clean-up to stop Chat, one of the setUp apps.
        Device.await(() -> !running().contains("com.chat"));
        // Robolectric draws no frames: the screen's part is drawing the bubbles.
        FlyBubbleView bubbles = cooler.findViewById(R.id.fly_dandelion);
        // The smallest bubble is a twentieth of the measured width.
        assertEquals(bubbles.getWidth() / 20, bubbles.minBubbleSize);
        // A 320 by 470 pixel surface for the bubbles to draw onto; what is drawn is never checked.
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        Device.await(() -> {
            bubbles.draw(screen);
            // peek leaves the intent queued for the getNextStartedActivity call below.
            return shadowOf(cooler).peekNextStartedActivity() != null;
        });
        Activity result = Robolectric.buildActivity(CoolerResultActivity.class,
                shadowOf(cooler).getNextStartedActivity()).setup().get();
        // A cooling result of 2 to 4 degrees; the exact value is left open.
        assertTrue(text(result, R.id.tv_result_title).matches("[2-4]℃"));

        // A second run right away, with the same intent, requests its result screen during create
        // alone.
        Activity second = Robolectric.buildActivity(CoolerActivity.class, cooler.getIntent()).create().get();
        Activity optimal = Robolectric.buildActivity(CoolerResultActivity.class,
                shadowOf(second).getNextStartedActivity()).setup().get();
        // Straight after a cooling, the result shows optimal instead of a number of degrees.
        assertEquals(main.getString(R.string.optimal_upper), text(optimal, R.id.tv_result_title));
    }

    @Test
    public void batterySaveStopsTickedAppsAndListsTheUntickedOneNextTime() throws Exception {
        // The count of 2 leaves out the system app and the app itself from the four processes
        // running.
        Device.await(() -> text(main, R.id.tv_app_num).equals("2"));
        Activity save = open(BatterySaveActivity.class, R.id.layout_battery_save);
        ListView list = save.findViewById(R.id.battery_list);
        // Rows become children only once the list has laid them out, hence the wait.
        Device.await(() -> list.getChildCount() == 2);
        assertEquals("Game", text(list.getChildAt(0), R.id.app_item_name));
        assertEquals(" 75.0%", text(list.getChildAt(0), R.id.consume_value));
        // Tapping the second row, Chat, unticks it so that it is left running.
        list.getChildAt(1).findViewById(R.id.linear_layout_app_item).performClick();
        Intent resultIntent = stop(save);
        // Game is stopped, and Chat, unticked, stays alongside the system app and the app itself.
        assertEquals(list("com.chat", "com.android.phone", Device.app().getPackageName()), running());
        Activity result = Robolectric.buildActivity(BatterySaveResultActivity.class, resultIntent).setup().get();
        // The extra battery time is reported in whole minutes.
        assertTrue(text(result, R.id.tv_extend_value).matches("\\d+ min"));

        // A fresh visit lists only the app left running last time.
        Activity next = Robolectric.buildActivity(BatterySaveActivity.class).setup().get();
        ListView kept = next.findViewById(R.id.battery_list);
        // Idling lets the list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, kept.getChildCount());
        assertEquals("Chat", text(kept.getChildAt(0), R.id.app_item_name));
        kept.getChildAt(0).findViewById(R.id.linear_layout_app_item).performClick();
        // With its only row unticked there is nothing to stop, so the button is disabled.
        assertFalse(next.findViewById(R.id.stop_btn).isEnabled());
    }

    @Test
    public void batterySaveOfMoreAppsThanFitOnScreenReachesResult() throws Exception {
        // 15 more apps on top of Game and Chat give 17 rows.
        for (int i = 0; i < 15; i++) {
            Device.install("com.app" + i, "App " + i, false);
            Device.running("com.app" + i);
        }
        Activity save = Robolectric.buildActivity(BatterySaveActivity.class).setup().get();
        ListView list = save.findViewById(R.id.battery_list);
        // getCount is the adapter size and getChildCount the number of rows laid out.
        Device.await(() -> list.getCount() == 17 && list.getChildCount() > 0);
        // Fewer children than items shows the list lays out only the rows that fit.
        assertTrue(list.getChildCount() < 17);
        // Stopping must still reach every row, including those never laid out.
        stop(save);
        assertEquals(list("com.android.phone", Device.app().getPackageName()), running());
    }

    @Test
    public void batterySaveLeftWhileLoadingStopsItsDots() throws Exception {
        // Only created, so the list is still loading and its dots ticker can still be scheduled.
        ActivityController<BatterySaveActivity> save = Robolectric.buildActivity(BatterySaveActivity.class).create();
        save.get().onBackPressed();
        save.pause().stop().destroy();
        // Reads TaskScheduler's periodic map by reflection to check that the activity's ticker
        // runnable is no longer scheduled after destroy.
        Field periodic = TaskScheduler.class.getDeclaredField("periodic");
        Field dots = BatterySaveActivity.class.getDeclaredField("dotsTicker");
        periodic.setAccessible(true);
        dots.setAccessible(true);
        assertFalse(((Map<?, ?>) periodic.get(null)).containsKey(dots.get(save.get())));
    }

    @Test
    public void lowBatteryWarnsOnceUntilCharged() {
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // 19 % and discharging: one warning.
        Device.battery(19, 300, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
        notifications.cancelAll();
        // A lower level with no charge in between raises no second warning.
        Device.battery(18, 300, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        // A charge in between resets the warning, so the next low reading at 17 % warns again.
        Device.battery(18, 300, true);
        Device.battery(17, 300, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
    }

    /**
     * Clicks an entry on the home screen, checks which activity it asked for, and builds that
     * activity from the intent.
     */
    private Activity open(Class<? extends Activity> page, int entry) {
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Presses stop, waits for the result screen to be requested, and returns its intent. peek
     * keeps the intent queued until getNextStartedActivity takes it.
     */
    private static Intent stop(Activity save) throws Exception {
        save.findViewById(R.id.stop_btn).performClick();
        Device.await(() -> shadowOf(save).peekNextStartedActivity() != null);
        Intent next = shadowOf(save).getNextStartedActivity();
        assertEquals(BatterySaveResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Adds one daily usage record ending now, whose span and foreground time both equal the given
     * hours; 3 hours is 10800000 ms.
     */
    private static void usage(String pkg, int hours) {
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) Device.app().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(pkg).setFirstTimeStamp(now - 3600_000L * hours).setLastTimeStamp(now)
                        .setTotalTimeInForeground(3600_000L * hours).build());
    }

    /**
     * Reads the process names back from the activity manager, so the list shows whatever the
     * clean-up left running.
     */
    private static List<String> running() {
        List<String> names = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : Device.activityManager().getRunningAppProcesses()) {
            names.add(process.processName);
        }
        return names;
    }

    private static List<String> list(String... names) {
        return Arrays.asList(names);
    }

    /**
     * Searches the whole window, decor included, rather than only the content view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
