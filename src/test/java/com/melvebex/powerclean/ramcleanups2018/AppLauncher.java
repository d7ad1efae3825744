/*
 * Runs the real splash-to-home start on a simulated phone set up through Device, with its storage,
 * three installed user apps and their running processes. It builds the splash activity, waits for
 * it to finish, and replays the intent it started into MainActivity. It then waits for the memory
 * figure to appear, prints every visible text of both screens, and renders the home window into a
 * PNG.
 */
package com.melvebex.powerclean.ramcleanups2018;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.activity.MainActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric as a phone would: `mvn -q -Dtest=AppLauncher test`. It prints the
 * home screen's texts and writes a picture of it to target/app-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Device.phone();
        // Decimal byte counts replace the phone() storage: 32e9 / 4096 is 7812500 blocks with
        // 1953125 free, still 75 % used.
        Device.storage(32000000000L, 8000000000L);
        Device.install("com.example.chat", "Chat", false);
        Device.install("com.example.game", "Game", false);
        Device.install("com.example.maps", "Maps", false);
        Device.running("com.example.chat", "com.example.game", "com.example.maps");

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName());
        print(splash.getWindow().getDecorView());
        // await drives the looper until the splash finishes; the intent it started is then taken
        // from its shadow.
        Device.await(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches and lays out the window, which gives the decor view the size the
        // bitmap needs. Under the 360x640 dp mdpi qualifiers, that is 360 by 640 pixels.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        Device.await(() -> ((TextView) main.findViewById(R.id.tv_memory_percent)).getText().length() > 0);
        System.out.println("== " + main.getClass().getSimpleName());
        View root = main.getWindow().getDecorView();
        print(root);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText extend TextView, so their labels print too. Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
