/*
 * Background service that, when created, registers on the EventBus and hands the creation of the
 * manager singletons and the stats setup to TaskScheduler. After that it only reacts to events.
 * Power-save changes move stats in and out of power-save status, and leaving power save also
 * triggers an update check at most once a day. A long press resets the password unlock time. A
 * locale event applies the saved locale and shows a locale dialog as a system alert window. Like
 * ForegroundToolBarService, it asks for its own restart from onDestroy.
 */
package com.melvebex.powerclean.ramcleanups2018.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import com.stats.sdk.IStats;
import com.stats.sdk.StatsFactory;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.config.stats.StatsConfig;
import com.melvebex.powerclean.ramcleanups2018.password.PasswordManager;
import com.melvebex.powerclean.ramcleanups2018.log.CallerInfo;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.manager.BatteryInfoManager;
import com.melvebex.powerclean.ramcleanups2018.notification.ActiveJobManager;
import com.melvebex.powerclean.ramcleanups2018.notification.AppListManager;
import com.melvebex.powerclean.ramcleanups2018.notification.CleanManager;
import com.melvebex.powerclean.ramcleanups2018.notification.ConnectionManager;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.notification.ScanManager;
import com.melvebex.powerclean.ramcleanups2018.notification.ScreenManager;
import com.melvebex.powerclean.ramcleanups2018.notification.TimerManager;
import com.melvebex.powerclean.ramcleanups2018.notification.TopActivityHelper;
import com.melvebex.powerclean.ramcleanups2018.util.DateUtils;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.PrefsUtils;
import com.melvebex.powerclean.ramcleanups2018.util.UpdateChecker;
import com.melvebex.powerclean.ramcleanups2018.model.event.LocaleEvent;
import com.melvebex.powerclean.ramcleanups2018.model.event.LongPressState;
import com.melvebex.powerclean.ramcleanups2018.model.event.PowerSaveOffEvent;
import com.melvebex.powerclean.ramcleanups2018.model.event.PowerSaveOnEvent;
import com.melvebex.powerclean.ramcleanups2018.model.event.LockEvent;

import de.greenrobot.event.EventBus;

public class LionWorkService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Handlers named onEventAsync run on a background thread and those named onEventMainThread
        // run on the main thread, following EventBus naming.
        EventBus.getDefault().register(this);

        initServices();

        Logger.d("app_init", CallerInfo.getFileLineMethod(1));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Asks for a new start of this service during its own destruction, so onCreate registers
        // again and reruns the singleton setup.
        startService(new Intent(this, LionWorkService.class));

    }

    private void initServices() {
        initSingletons();
        reserved();
    }


    private void initSingletons() {
        // All getInstance calls and initStats run in the listed order inside one Runnable given to
        // TaskScheduler.run.
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                CleanManager.getInstance();
                ActiveJobManager.getInstance();
                ConnectionManager.getInstance();
                // Runs before TopActivityHelper.getInstance, and the IStats callback it installs
                // calls a static TopActivityHelper method.
                initStats();
                TopActivityHelper.getInstance();
                ScanManager.getInstance();
                ScreenManager.getInstance();
                TimerManager.getInstance();
                AppListManager.getInstance();
                BatteryInfoManager.getInstance();
            }
        });
    }

    private void initStats() {
        StatsFactory.getInstance(getApplicationContext())
                .init(StatsConfig.appKey, StatsConfig.channel, new IStats() {
                    @Override
                    public boolean isBatteryProtectEnable() {
                        return false;
                    }

                    @Override
                    public String getTopActivityWithoutCheckPermission(Context context) {
                        return TopActivityHelper.getTopActivityWithoutCheckPermission(context);
                    }

                }).startStats();

        // If the screen is already off at setup, stats start in the same power-save status that
        // the PowerSaveOnEvent handler would set.
        if (!DisplayUtils.isScreenOn()) {
            StatsFactory.getInstance(getApplicationContext()).enterPowerSaveStatus();
        }
    }

    private void reserved() {
    }


    /**
     * Leaving power save resumes stats first and then checks for updates, both off the main
     * thread.
     */
    public void onEventAsync(PowerSaveOffEvent event) {
        StatsFactory.getInstance(getApplicationContext()).exitPowerSaveStatus();
        checkUpdateIfNeeded();
    }

    public void onEventAsync(PowerSaveOnEvent event) {
        StatsFactory.getInstance(getApplicationContext()).enterPowerSaveStatus();
    }

    public void onEventAsync(LockEvent event) {
    }


    /**
     * Any LongPressState resets the unlock time, whether its longPress flag is true or false.
     */
    public void onEventMainThread(LongPressState event) {
        PasswordManager.resetUnlockTime();
    }


    public void onEventMainThread(LocaleEvent event) {
        // The locale is applied before the dialog is built, so the dialog's texts use it.
        PrefsUtils.updateLocaleIfNeed(this);
        com.melvebex.powerclean.ramcleanups2018.view.dialog.LocaleDialog dialog = new com.melvebex.powerclean.ramcleanups2018.view.dialog.LocaleDialog(this);
        // A service has no Activity window, so the dialog needs the system alert window type,
        // which requires the overlay permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * check update at most once a day
     */
    private void checkUpdateIfNeeded() {
        // Either a dialog or a notification time recorded today is enough to skip the check.
        if (DateUtils.isToday(PrefHelper.getLong("last_check_dialog_time", 0))
                || DateUtils.isToday(PrefHelper.getLong("last_check_notify_time", 0))) {
            // Only once per day.
            return;
        }

        // Posted to the UI thread because this method is reached from onEventAsync on a background
        // thread. checkUpdate receives this service as its context.
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override public void run() {
                UpdateChecker
                        .getInstance()
                        .checkUpdate(LionWorkService.this);
            }
        });
    }

}
