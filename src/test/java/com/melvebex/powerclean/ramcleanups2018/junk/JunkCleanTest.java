/*
 * Drives the junk-cleaning flow end to end under Robolectric. Files are written to the emulated
 * external storage, and the home card's pre-scan and the scan screen are checked against their
 * byte total. Each later screen is built from the intent that the screen before it recorded,
 * through shadowOf(previous).getNextStartedActivity(), so activities are created in the same order
 * the app starts them. Every test begins with Device.phone().
 */
package com.melvebex.powerclean.ramcleanups2018.junk;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.Device;
import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.JunkCleanActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.JunkCleanResultActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.MainActivity;
import com.melvebex.powerclean.ramcleanups2018.notification.JunkPreScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    /**
     * Every test file is created under this directory, and the paths passed to file() are relative
     * to it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        Device.phone();
    }

    @Test
    public void cardCleansJunkOfEveryKindAndTurnsOptimal() throws Exception {
        // The four junk files total 4000 + 3000 + 2000 + 1000 = 10000 bytes, which both the card
        // and the scan screen show as 10 kB.
        File[] junk = {file("Android/data/com.game/cache/img.bin", 4000), file("Download/part.tmp", 3000),
                file("logs/app.log", 2000), file("DCIM/.thumbnails/1.jpg", 1000)};
        // These three 500-byte files sit next to the junk paths, yet they must survive the clean
        // and add nothing to the 10 kB total.
        File[] kept = {file("Download/photo.jpg", 500), file("Android/data/com.game/files/save.dat", 500),
                file("Download/cache/page.html", 500)};
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView cardButton = main.findViewById(R.id.tv_junk_clean_button);
        // The card text is checked right after the pre-scan, so the files must already exist when
        // it runs.
        JunkPreScanner.getInstance().preScan();
        assertEquals("Clean 10 kB+", cardButton.getText().toString());

        cardButton.performClick();
        Activity scan = Robolectric.buildActivity(JunkCleanActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View clean = scan.findViewById(R.id.btn_clean);
        // The size and list checks wait for the clean button to become visible.
        Device.await(() -> clean.getVisibility() == View.VISIBLE);
        assertEquals("10 kB", text(scan, R.id.tv_junk_size));
        // The list has one row for each of the four junk files.
        assertEquals(4, ((ListView) scan.findViewById(R.id.lv_junk)).getAdapter().getCount());
        clean.performClick();
        Device.await(scan::isFinishing);
        for (File file : junk) {
            assertFalse(file.exists());
        }
        for (File file : kept) {
            assertTrue(file.exists());
        }
        Activity result = Robolectric.buildActivity(JunkCleanResultActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        assertEquals("Cleaned: 10 kB", text(result, R.id.tv_clean_result_status));
        // The home card built at the start of the test must change to the optimal string once the
        // clean is done.
        Device.await(() -> cardButton.getText().toString().equals(main.getString(R.string.optimal)));
    }

    @Test
    public void toolbarCleanWithoutJunkEndsOnBestStatus() throws Exception {
        // A 100-byte file outside every junk path, so the scan finds nothing to clean.
        file("Download/notes.txt", 100);
        // The custom CLEAN action starts the scan screen from the application context, so the test
        // waits on the app's started activities rather than on an activity's.
        Device.app().sendBroadcast(new Intent("com.melvebex.powerclean.ramcleanups2018.action.CLEAN"));
        Device.await(() -> shadowOf(Device.app()).peekNextStartedActivity() != null);
        Activity scan = Robolectric.buildActivity(JunkCleanActivity.class,
                shadowOf(Device.app()).getNextStartedActivity()).setup().get();
        Device.await(scan::isFinishing);
        Intent next = shadowOf(scan).getNextStartedActivity();
        // The cleaned byte count travels in the intent_data extra. Because the default is -1, a
        // missing extra fails against the expected 0.
        assertEquals(0, next.getLongExtra("intent_data", -1));
        Activity result = Robolectric.buildActivity(JunkCleanResultActivity.class, next).setup().get();
        // With zero bytes cleaned, the result screen shows the best-status string instead of a
        // size.
        assertEquals(result.getString(R.string.junk_clean_result_status_best),
                text(result, R.id.tv_clean_result_status));
    }

    /**
     * Writes size zero bytes to path under root, creating the parent folders first so that nested
     * paths work.
     */
    private File file(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
