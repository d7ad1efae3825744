/*
 * Checks ForegroundToolBarService's ongoing toolbar notification: the figures it shows, that its
 * periodic refresh stops while the screen is off and resumes with new figures, that each button
 * opens its screen, and that destroying the service ends the refresh. LionWorkService is started
 * first, and the toolbar service is built through a ServiceController so the test can destroy it.
 * The toolbar is read by inflating the last foreground notification's RemoteViews, and refreshing
 * is read by reflection from TaskScheduler's periodic map.
 */
package com.melvebex.powerclean.ramcleanups2018.services;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.Device;
import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.BoostResultActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.CoolerActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.JunkCleanActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SecurityScanActivity;
import com.melvebex.powerclean.ramcleanups2018.service.ForegroundToolBarService;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolBarServiceTest {

    @Before
    public void setUp() throws Exception {
        Device.phone();
    }

    @Test
    public void toolbarShowsFiguresPausesWhileScreenOffAndOpensFeatures() throws Exception {
        Services.startWorkService();
        ServiceController<ForegroundToolBarService> controller = Robolectric.buildService(ForegroundToolBarService.class).create();
        ForegroundToolBarService toolbarService = controller.get();
        ShadowService service = shadowOf(toolbarService);
        // Waits for both a scheduled refresh task and a filled toolbar; text() gives "" until a
        // notification exists, so the condition stays false instead of throwing.
        Device.await(() -> refreshing(toolbarService) && text(service, R.id.tv_storage_percent).equals("75"));
        assertEquals("75", text(service, R.id.tv_boost_percent));
        assertEquals("38", text(service, R.id.tv_cpu_temp_value));
        assertTrue((service.getLastForegroundNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);

        Device.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Device.await(() -> !refreshing(toolbarService));
        // Each figure is shifted left by 20 bits, turning 4000 and 3000 MiB into bytes; after
        // screen-on the boost figure must change from 75 to 25.
        Device.memory(4000L << 20, 3000L << 20);
        Device.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Device.await(() -> text(service, R.id.tv_boost_percent).equals("25"));

        View toolbar = toolbar(service);
        // Parallel arrays: the button at index i must open the activity at the same index.
        int[] buttons = {R.id.layout_boost, R.id.layout_cpu, R.id.layout_clean, R.id.layout_security};
        Class<?>[] screens = {BoostResultActivity.class, CoolerActivity.class, JunkCleanActivity.class, SecurityScanActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            toolbar.findViewById(buttons[i]).performClick();
            Device.await(() -> true);
            Intent started = shadowOf(Device.app()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // destroy() must drop the refresh task at once, since refreshing() is checked right after
        // without waiting.
        controller.destroy();
        assertFalse(refreshing(toolbarService));
    }

    private static View toolbar(ShadowService service) {
        Notification notification = service.getLastForegroundNotification();
        // Inflates the RemoteViews into a throwaway FrameLayout parent; null until a foreground
        // notification is posted.
        return notification == null ? null : notification.contentView.apply(Device.app(), new FrameLayout(Device.app()));
    }

    private static String text(ShadowService service, int id) {
        View toolbar = toolbar(service);
        return toolbar == null ? "" : ((TextView) toolbar.findViewById(id)).getText().toString();
    }

    private static boolean refreshing(ForegroundToolBarService service) throws Exception {
        Field periodic = TaskScheduler.class.getDeclaredField("periodic");
        Field task = ForegroundToolBarService.class.getDeclaredField("refreshTask");
        periodic.setAccessible(true);
        task.setAccessible(true);
        // True only when the service holds a refresh task that is a key of TaskScheduler's static
        // periodic map; both private fields are found by name, so renaming either breaks the test.
        return task.get(service) != null && ((Map<?, ?>) periodic.get(null)).containsKey(task.get(service));
    }
}
