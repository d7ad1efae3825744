/*
 * Shows the splash layout and opens MainActivity after 1.5 s through a runnable posted on the UI
 * thread. onDestroy removes that runnable, so a splash closed early opens nothing. isSplashVisible
 * is true only between onResume and onPause.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;

/**
 * Launcher screen: shows the logo for a moment, then opens the home screen.
 */
public class SplashActivity extends BaseActivity {
    public static boolean isSplashVisible;

    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The runnable is kept in a field so that removeScheduledTask can find the same object.
        TaskScheduler.scheduleTaskOnUiThread(1500, openMain);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSplashVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isSplashVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskScheduler.removeScheduledTask(openMain);
    }
}
