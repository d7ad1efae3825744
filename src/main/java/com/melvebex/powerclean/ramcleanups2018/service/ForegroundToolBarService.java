/*
 * Keeps an ongoing, maximum-priority foreground notification. Its custom layout shows memory use,
 * device temperature and storage use as coloured progress circles, plus a security icon, and has
 * four buttons that each send a broadcast. onCreate waits 500 ms and then builds the notification
 * with setToolBarForeground. It then starts a refresh that rebuilds the views every 8 seconds and
 * posts them again through startForeground with the same id. PowerSaveOnEvent stops the refresh
 * and PowerSaveOffEvent restarts it. buildRemoteViews keeps inflatedView, the previous values and
 * the high-temperature counter between calls, and drawCircle renders each circle off screen into a
 * bitmap.
 */
package com.melvebex.powerclean.ramcleanups2018.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.MainActivity;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.log.CallerInfo;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.notification.NotificationHelper;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.page.boost.BoostPage;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.PrefsUtils;
import com.melvebex.powerclean.ramcleanups2018.util.MemoryUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.util.TemperatureUtils;
import com.melvebex.powerclean.ramcleanups2018.model.store.ProblemInfoStore;
import com.melvebex.powerclean.ramcleanups2018.model.event.PowerSaveOffEvent;
import com.melvebex.powerclean.ramcleanups2018.model.event.PowerSaveOnEvent;
import com.melvebex.powerclean.ramcleanups2018.view.CircleProgressBar;

import de.greenrobot.event.EventBus;

public class ForegroundToolBarService extends Service {

    /**
     * A single Runnable that scheduleRefresh reuses, so cancelRefresh removes the same instance
     * from TaskScheduler.
     */
    private Runnable refreshTask;
    /**
     * Created by setToolBarForeground(true). Until then refreshTask builds the views but posts
     * nothing.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * These three fields hold the values drawn last time and start at 0. Each build compares
     * against them so that a circle is invalidated only when its number has changed.
     */
    private int lastBoostPercent;
    private int lastTemp;
    private int lastStoragePercent;
    /**
     * Off-screen layout that buildRemoteViews inflates once and then reuses. drawCircle looks up
     * the circle view inside it, so it must exist before any drawCircle call.
     */
    private View inflatedView;

    @Override public void onCreate() {
        super.onCreate();
        // Registering lets the two onEventMainThread handlers receive power-save events, which
        // EventBus delivers on the main thread.
        EventBus.getDefault().register(this);
        // Runs 500 ms after creation. setToolBarForeground comes first so notificationBuilder exists
        // before the first refresh uses it.
        TaskScheduler.schedule(500, new Runnable() {
            @Override public void run() {
                setToolBarForeground(true);
                scheduleRefresh();
            }
        });

        Logger.d("app_init", CallerInfo.getFileLineMethod(1));
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only by starting it, so binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and cancels the refresh so this instance stops receiving events and stops
        // rebuilding the notification.
        EventBus.getDefault().unregister(this);
        cancelRefresh();
        // Asks for a new start of this service from inside onDestroy, so a destroyed instance is
        // followed by a new one whose onCreate sets the notification up again.
        startService(new Intent(this, ForegroundToolBarService.class));
    }

    public void onEventMainThread(PowerSaveOnEvent event) {
        // Stops the periodic rebuild while power save is on. The notification keeps the content it
        // had last.
        cancelRefresh();
    }

    public void onEventMainThread(PowerSaveOffEvent event) {
        // Resumes the periodic rebuild with the same refreshTask instance.
        scheduleRefresh();
    }

    /**
     * With true, builds the notification and makes this a foreground service. With false,
     * stopForeground(true) drops the foreground state and removes the notification.
     */
    private void setToolBarForeground(boolean fore) {
        if (fore) {
            Resources res = ApplicationEx.getInstance().getResources();

            // Tapping the notification body opens MainActivity. The four buttons get their own
            // broadcasts in buildRemoteViews.
            final PendingIntent contentIntent =
                    PendingIntent.getActivity(this, 0,
                            IntentUtils.createActivityStartIntent(this,
                                    MainActivity.class), 0);

            notificationBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ico_notify_small)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_launcher))
                            .setContentTitle(res.getText(R.string.app_name))
                            .setContentIntent(contentIntent);
            RemoteViews views = buildRemoteViews();
            notificationBuilder.setContent(views);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            Notification notification = notificationBuilder.getNotification();
            // These flags stop the user from swiping away or clearing the notification.
            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
            // The id is 2 when the language is "tr" and 1 otherwise. The refresh uses the same
            // rule, so it replaces this notification instead of posting a second one.
            startForeground(PrefsUtils.get().getLanguage().equals("tr")?2: 1, notification);
        } else {
            stopForeground(true);
        }
    }

    private void scheduleRefresh() {
        // The Runnable is created once and then reused, so later scheduling and cancelling refer
        // to the same object.
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override public void run() {
                    // The views are built even while notificationBuilder is null, so the last
                    // values and the temperature counter still advance.
                    RemoteViews views = buildRemoteViews();
                    // Does nothing until setToolBarForeground has created notificationBuilder.
                    if (notificationBuilder != null) {
                        notificationBuilder.setContent(views);
                        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                        Notification notification = notificationBuilder.getNotification();
                        notification.flags = Notification.FLAG_NO_CLEAR | Notification
                                        .FLAG_ONGOING_EVENT;
                        startForeground(PrefsUtils.get().getLanguage().equals("tr")?2: 1, notification);
                    }
                }
            };
        }
        // Rebuilds the notification every 8000 ms. The same Runnable is what cancelRefresh passes
        // to removeScheduledTask.
        TaskScheduler.scheduleTaskAtFixedRateIgnoringTaskRunningTime(0, 8000,
                refreshTask);
    }

    private void cancelRefresh() {
        // Removes the same refreshTask instance that scheduleRefresh registered.
        TaskScheduler.removeScheduledTask(refreshTask);
    }


    /**
     * Renders one progress circle into a new bitmap. It uses one colour pair for the ring and its
     * background when isGood and the other pair otherwise, with the progress set to percentValue.
     */
    private Bitmap drawCircle(int percentValue, boolean isGood, boolean anim) {
        CircleProgressBar circle = inflatedView.findViewById(R.id.tv_circle_progress_black_theme);
        circle.setCirclePaintColor((isGood) ?
                ResUtils.getColor(R.color.color_FF56B2BA) : ResUtils.getColor(R.color.color_FFE92C81));
        circle.setCircleProgressBgColor((isGood) ?
                ResUtils.getColor(R.color.color_3D56B2BA) : ResUtils.getColor(R.color.color_3DE5466C));
        circle.setProgress(percentValue);
        circle.setCircleWidth(DisplayUtils.dp2Px(3));
        // The view is never attached to a window, so it is laid out by hand. The bounds are 67 dp
        // wide and 69 dp tall, starting 4 dp above the top edge.
        circle.layout(0, DisplayUtils.dp2Px(-4), DisplayUtils.dp2Px(67), DisplayUtils.dp2Px(65));
        // The circle is read through its drawing cache. The cache is then destroyed and disabled,
        // so the next call draws again with the new colours and progress.
        circle.setDrawingCacheEnabled(true);
        // anim is true only when the value differs from the previous build, so unchanged circles
        // are not invalidated.
        if (anim) {
            circle.invalidate();
        }
        Bitmap bmp = Bitmap.createBitmap(circle.getDrawingCache(true));
        circle.destroyDrawingCache();
        circle.setDrawingCacheEnabled(false);

        return bmp;
    }

    /**
     * Builds a fresh RemoteViews on every call. The layout follows the same "tr" check as the
     * notification id. The first draw and the refreshes run on different threads and share
     * inflatedView, so one draw at a time.
     */
    private synchronized RemoteViews buildRemoteViews() {
        // Applies the saved locale first, so the label strings read further down come out in the
        // chosen language.
        PrefsUtils.updateLocaleIfNeed(ApplicationEx.getInstance());
        boolean isTrLang = PrefsUtils.get().getLanguage().equals("tr");
        RemoteViews views = new RemoteViews(getPackageName(), isTrLang ? R.layout.layout_foreground_tool_circle_bar_black_tr : R.layout.layout_foreground_tool_circle_bar_black);
        // off-screen view used to render the progress circles into bitmaps
        if (inflatedView == null) {
            inflatedView = LayoutInflater.from(this).inflate(R.layout.layout_notify_inflate_view, null);
        }

        // Boost
        long memTotalByte = MemoryUtils.total();
        long memUsedByte = memTotalByte - MemoryUtils.available();
        // Used memory as a whole percentage. For example, 4,000,000,000 total and 1,000,000,000
        // available give 3,000,000,000 used and 75. A total of 0 yields 0 rather than dividing.
        int boostPercentage = (memTotalByte != 0) ? (int) (memUsedByte * 100 / memTotalByte) : 0;
        int simulateBoostValue = PrefHelper.getKeepBoostPromotion();
        // A non-zero stored boost value caps the shown percentage, so a measured 75 against a
        // stored 40 shows 40. A stored 0 leaves the measured value.
        if (memTotalByte != 0 && simulateBoostValue != 0) {
            boostPercentage = Math.min(boostPercentage, simulateBoostValue) + (int) (Math.random()*1);
        }
        // Good when a boost ran in the last 30 minutes (1,800,000 ms) or usage is below
        // BoostPage.boostThreshold. A missing last_boost_time reads as 0, so only the threshold
        // decides.
        boolean isBoostAchieve = (System.currentTimeMillis() - PrefHelper.getLong("last_boost_time", 0) < 30*60*1000) || boostPercentage < BoostPage.boostThreshold;

        // The change test reads lastBoostPercent before the line below overwrites it, so this
        // order matters.
        views.setImageViewBitmap(R.id.iv_boost_circle, drawCircle(boostPercentage, isBoostAchieve, lastBoostPercent != boostPercentage));
        views.setTextViewText(R.id.tv_boost_percent, boostPercentage + "");
        views.setTextColor(R.id.tv_boost_percent, (isBoostAchieve) ? getResources().getColor(R.color.color_FF56B2BA) : getResources().getColor(R.color.color_FFE92C81));
        views.setTextColor(R.id.tv_boost_percent_unit, (isBoostAchieve) ? getResources().getColor(R.color.color_FF56B2BA) : getResources().getColor(R.color.color_FFE92C81));
        lastBoostPercent = boostPercentage;

        //CPU Temperature
        int cpuTemperatureValue = TemperatureUtils.getDeviceTemperature(this);
        // A non-zero stored temperature caps the reading and adds 0, 1 or 2. For example, 52
        // against a stored 40 shows 40, 41 or 42.
        int simulateTemp = PrefHelper.getKeepTemperature();
        if (simulateTemp != 0) {
            cpuTemperatureValue = Math.min(cpuTemperatureValue, simulateTemp) + (int) (Math.random()*3);
        }
        // Normal when the cooler ran within the last 30 minutes or the shown value is below 45.
        boolean isCpuTempNormal = (System.currentTimeMillis() - PrefHelper.getLong("last_cooler_time", 0) < 30*60*1000) || cpuTemperatureValue < 45;
        views.setImageViewBitmap(R.id.iv_cpu_circle, drawCircle(cpuTemperatureValue, isCpuTempNormal, lastTemp != cpuTemperatureValue));
        views.setTextViewText(R.id.tv_cpu_temp_value, cpuTemperatureValue + "");
        views.setTextColor(R.id.tv_cpu_temp_value, (isCpuTempNormal) ? getResources().getColor(R.color.color_FF56B2BA) : getResources().getColor(R.color.color_FFE92C81));
        views.setTextColor(R.id.tv_cpu_temp_unit, (isCpuTempNormal) ? getResources().getColor(R.color.color_FF56B2BA) : getResources().getColor(R.color.color_FFE92C81));
        lastTemp = cpuTemperatureValue;

        // Counts consecutive builds whose shown value is 60 or more. Any lower value resets the
        // count to 0.
        if (cpuTemperatureValue >= 60) {
            highTempCount++;
        } else {
            highTempCount = 0;
        }
        // After five such builds in a row, spanning 32 seconds at the 8-second period, one
        // notification is sent and counting starts over.
        if (highTempCount >= 5) {
            NotificationHelper.getInstance().sendHighTemperatureNotification(cpuTemperatureValue);
            highTempCount = 0;
        }

        //Clean
        int storagePercentage = (int) DisplayUtils.storagePercent();
        // Clean when storage use is under 30 percent or junk was cleaned in the last 2 hours
        // (7,200,000 ms).
        boolean isStorageClean = (DisplayUtils.storagePercent() < 30 || System.currentTimeMillis() - PrefHelper.getLong("last_junk_clean", 0) < 2 * 3600 * 1000);

        views.setImageViewBitmap(R.id.iv_clean_circle, drawCircle(storagePercentage, isStorageClean, lastStoragePercent != storagePercentage));
        views.setTextViewText(R.id.tv_storage_percent, storagePercentage + "");
        views.setTextColor(R.id.tv_storage_percent, (isStorageClean) ? getResources().getColor(R.color.color_FF56B2BA) : getResources().getColor(R.color.color_FFE92C81));
        views.setTextColor(R.id.tv_storage_percent_unit, (isStorageClean) ? getResources().getColor(R.color.color_FF56B2BA) : getResources().getColor(R.color.color_FFE92C81));
        lastStoragePercent= storagePercentage;

        views.setTextViewText(R.id.tv_security_title, ResUtils.getString(R.string.security_scan));
        views.setTextViewText(R.id.tv_boost, ResUtils.getString(R.string.toolbar_boost));
        views.setTextViewText(R.id.tv_temp, ResUtils.getString(R.string.toolbar_temp));
        views.setTextViewText(R.id.tv_clean, ResUtils.getString(R.string.toolbar_clean));

        // Any unhandled problem in ProblemInfoStore switches the security icon to the danger
        // image.
        if (ProblemInfoStore.getUnHandleProblem().size() > 0) {
            views.setImageViewResource(R.id.iv_security, R.drawable.ic_toolbar_security_danger);
        } else {
            views.setImageViewResource(R.id.iv_security, R.drawable.ic_security_notify);
        }

        Intent itn;
        // Each button sends a broadcast with its own action and request code, 1 to 4.
        // FLAG_UPDATE_CURRENT lets each rebuild update the existing PendingIntent, which refreshes
        // the org_temperature extra on the CPU button.
        itn = new Intent("com.melvebex.powerclean.ramcleanups2018.action.BOOST");
        views.setOnClickPendingIntent(R.id.layout_boost, PendingIntent.getBroadcast(this, 1, itn, PendingIntent.FLAG_UPDATE_CURRENT));

        itn = new Intent("com.melvebex.powerclean.ramcleanups2018.action.CPU");
        itn.putExtra("org_temperature", cpuTemperatureValue);
        views.setOnClickPendingIntent(R.id.layout_cpu, PendingIntent.getBroadcast(this, 2, itn, PendingIntent.FLAG_UPDATE_CURRENT));

        itn = new Intent("com.melvebex.powerclean.ramcleanups2018.action.CLEAN");
        views.setOnClickPendingIntent(R.id.layout_clean, PendingIntent.getBroadcast(this, 3, itn, PendingIntent.FLAG_UPDATE_CURRENT));

        itn = new Intent("com.melvebex.powerclean.ramcleanups2018.action.SECURITY_SCAN");
        views.setOnClickPendingIntent(R.id.layout_security, PendingIntent.getBroadcast(this, 4, itn, PendingIntent.FLAG_UPDATE_CURRENT));

        return views;
    }

    /**
     * Number of consecutive builds at 60 degrees or more. It resets on a lower reading or after a
     * high-temperature notification is sent.
     */
    private int highTempCount;

}
