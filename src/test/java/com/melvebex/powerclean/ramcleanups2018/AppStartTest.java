/*
 * Checks the cold start end to end on the device that Device.phone describes. The splash hands
 * over to MainActivity, whose figures are checked against that device state, and the home screen
 * starts two services in a fixed order.
 */
package com.melvebex.powerclean.ramcleanups2018;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.activity.MainActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SplashActivity;
import com.melvebex.powerclean.ramcleanups2018.service.ForegroundToolBarService;
import com.melvebex.powerclean.ramcleanups2018.service.LionWorkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        Device.phone();
    }

    @Test
    public void splashOpensHomeWithDeviceFigures() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.await(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 4000 MB total with 1000 MB available is 3000/4000 used, shown as 75 %. await covers the
        // figure being filled in after setup.
        Device.await(() -> text(main, R.id.tv_memory_percent).equals("75%"));
        // 385 tenths of a degree in whole degrees: TemperatureUtils's integer division by 10 gives
        // 38.
        assertEquals("38", text(main, R.id.tv_cpu_temp));
        // 32 GB total with 8 GB free is 24/32 used, shown as 75 %.
        assertEquals("75%", text(main, R.id.tv_storage_percent));
        assertEquals(main.getString(R.string.security_scan), text(main, R.id.tv_security_status));
        // getNextStartedService returns services in the order they were started, so these asserts
        // require LionWorkService to start before ForegroundToolBarService.
        Intent service1 = shadowOf(main.getApplication()).getNextStartedService();
        Intent service2 = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(LionWorkService.class.getName(), service1.getComponent().getClassName());
        assertEquals(ForegroundToolBarService.class.getName(), service2.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
