/*
 * Builds and posts the app's custom status-bar notifications for boost, Wi-Fi check, low battery,
 * one-tap battery saving, newly installed app check, junk cleanup, high temperature and app
 * update. Each send method follows the same path: it builds an Intent with extras for the target
 * screen, wraps it in a one-shot PendingIntent, fills a RemoteViews layout with strings and icons,
 * attaches it to a NotificationCompat builder, logs an analytics event between a session start and
 * end, and then posts it through the shared NotificationManager. The boost, new-app, junk,
 * temperature and update senders do this inside TaskScheduler.run, while the Wi-Fi and both
 * battery senders run on the caller's thread. The junk and new-app senders get their views from
 * private builders that return null to stop the post. One shared instance holds the context and
 * the NotificationManager used by all of them.
 */
package com.melvebex.powerclean.ramcleanups2018.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import com.update.checker.model.UpdateInfo;
import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.BatterySaveActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.BoostResultActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.CoolerActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.JunkCleanActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SecurityScanActivity;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.util.AnalyticsUtils;
import com.melvebex.powerclean.ramcleanups2018.util.FileSizeUtils;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.PackageUtils;
import com.melvebex.powerclean.ramcleanups2018.util.PrefsUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.util.StringSanitizer;
import com.melvebex.powerclean.ramcleanups2018.util.StringUtils;

/**
 * Each kind of notice is posted under its own fixed id: 16 for boost, 8 for Wi-Fi, 128 for low
 * battery, 32 for one-tap saving, 8192 for junk, 64 for temperature and 256 for update. Posting
 * the same kind again therefore replaces the earlier notice of that kind and leaves the others in
 * place. New-app notices are the exception and use the package name's hash code as id.
 */
public class NotificationHelper {
    /**
     * Context taken from ApplicationEx.getInstance() and used to create intents, PendingIntents
     * and builders.
     */
    private Context context;
    /**
     * Declared volatile so that the double-checked lock in getInstance never hands another thread
     * a partly constructed helper.
     */
    private static volatile NotificationHelper instance = null;
    private NotificationManager notificationManager;

    /**
     * Creates the shared helper lazily. The first null test skips the lock once the instance
     * exists. The second test, made inside the lock, stops two threads that both saw null from
     * each creating a helper.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationLock.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }

        return instance;
    }

    public NotificationHelper() {
        this.context = ApplicationEx.getInstance();
        // Looked up once here and reused by every send method. Each notify call on it posts a new
        // notification or replaces the one with the same id.
        notificationManager = (NotificationManager) ApplicationEx.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 发送加速通知
     */
    public void sendBoostNotification() {
        // The whole build runs through TaskScheduler, so the caller does not wait for the
        // CleanManager count below.
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                Intent intent = IntentUtils.createActivityStartIntent(NotificationHelper.this.context,
                        BoostResultActivity.class);
                intent.putExtra("parent_type", "加速页面-通知栏");
                intent.putExtra("back_to_main", true);
                // The request code is the current time cut to an int, so each post gets its own
                // PendingIntent rather than matching an earlier one. FLAG_ONE_SHOT lets the intent
                // fire once, and FLAG_UPDATE_CURRENT replaces the extras if an equal PendingIntent
                // already exists. The other senders use the same pattern.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        NotificationHelper.this.context,
                        (int) System.currentTimeMillis(), intent, PendingIntent
                                .FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                // Called before any ResUtils string is read, so any locale update it makes applies
                // to the texts of this notice.
                PrefsUtils.updateLocaleIfNeed(ApplicationEx.getInstance());
                RemoteViews expandRemoteView = new RemoteViews(ApplicationEx.getInstance().getPackageName(), R.layout
                        .layout_notify_common_two_line);
                expandRemoteView.setImageViewResource(R.id.iv_icon, R.drawable.ico_notify_boost);

                expandRemoteView.setTextViewText(R.id.tv_title,
                        ResUtils.getString(R.string.notify_boost_title));
                expandRemoteView.setTextColor(
                        R.id.tv_title, ResUtils.getColor(R.color.white));

                int canCleanCount = CleanManager.getInstance().getCanCleanList(true, true).size();
                // The shown count is never below 5. For example, 2 cleanable entries are shown as
                // 5, while 12 stays 12.
                canCleanCount = Math.max(5, canCleanCount);
                // The resource string is filled with String.format and then parsed by
                // Html.fromHtml, so markup in the translation can style the number.
                expandRemoteView.setTextViewText(R.id.tv_content, Html.fromHtml(String.format(ResUtils.getString(R.string.notify_boost_content), canCleanCount)));
                setButtonBackground(expandRemoteView, R.id.tv_action, R.drawable.btn_red_selector_round3dp);
                expandRemoteView.setTextViewText(R.id.tv_action, ResUtils.getString(R.string.boost_do_boost));

                NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationHelper.this.context)
                        .setSmallIcon(R.drawable.ico_notify_small)
                        .setAutoCancel(true)
                        .setContent(expandRemoteView)
                        .setContentIntent(pendingIntent);
                AnalyticsUtils.onStartSession(ApplicationEx.getInstance());
                AnalyticsUtils.logEvent("通知栏显示-加速");
                AnalyticsUtils.onEndSession(ApplicationEx.getInstance());
                notificationManager.notify(16, builder.build());
            }
        });
    }

    /**
     * set button background
     *
     * @param remoteViews RemoteViews
     * @param id          button id
     * @param drawable    drawable id
     */
    private void setButtonBackground(RemoteViews remoteViews, int id, int drawable) {
        // RemoteViews cannot reach the view directly, so this records a call to the view's
        // setBackgroundResource(int) method with the drawable id. The call is applied when the
        // notification layout is inflated.
        remoteViews.setInt(id, "setBackgroundResource", drawable);
    }

    /**
     * 构建app信息
     *
     * @param packageName app
     */
    private RemoteViews buildAppSecurityViews(final String packageName) {
        // If the resolved name is empty, the builder returns null and
        // sendInstalledAppSecurityCheckNotification posts nothing.
        String appName = PackageUtils.getNameByPackage(packageName, false);
        if (StringUtils.isEmpty(appName)) {
            return null;
        }

        RemoteViews expandRemoteView = new RemoteViews(context.getPackageName(), R.layout
                .layout_notify_common_two_line);

        expandRemoteView.setImageViewResource(R.id.iv_icon, R.drawable.ico_notify_security);
        expandRemoteView.setTextViewText(R.id.tv_title, Html.fromHtml(String.format(ResUtils.getString(R.string
                .notify_app_check_title), appName)));
        expandRemoteView.setTextViewText(R.id.tv_content, ResUtils.getString(R.string.notify_app_check_content));
        expandRemoteView.setTextColor(R.id.tv_content, ResUtils.getColor(R.color.color_B8FFFFFF));
        expandRemoteView.setTextViewText(R.id.tv_action, ResUtils.getString(R.string.notify_security_check));
        // This runs after the resource icon set above, and RemoteViews applies its actions in
        // order, so the package's own bitmap is the image that ends up in iv_icon.
        expandRemoteView.setImageViewBitmap(R.id.iv_icon, PackageUtils.getPackageBitmapIcon(packageName));
        return expandRemoteView;
    }

    /**
     * 构建垃圾清理通知信息
     *
     * @param junkSize 需要清理的垃圾大小
     */
    private RemoteViews buildJunkCleanViews(long junkSize) {
        // A size of zero or less yields null, and sendJunkCleanNotification then returns without
        // posting.
        if (junkSize <= 0) {
            return null;
        }

        PrefsUtils.updateLocaleIfNeed(ApplicationEx.getInstance());
        RemoteViews expandRemoteView = new RemoteViews(ApplicationEx.getInstance().getPackageName(), R.layout
                .layout_notify_common_two_line);
        expandRemoteView.setTextColor(R.id.tv_title, ResUtils.getColor(R.color.white));
        expandRemoteView.setImageViewResource(R.id.iv_icon, R.drawable.ico_notify_cleaner);
        expandRemoteView.setTextViewText(R.id.tv_action, ResUtils.getString(R.string.clean));
        setButtonBackground(expandRemoteView, R.id.tv_action, R.drawable.btn_green_selector_round3dp);
        // FileSizeUtils formats the byte count into readable units before the value is placed into
        // the title through String.format and Html.fromHtml.
        expandRemoteView.setTextViewText(R.id.tv_title, Html.fromHtml(String.format(ResUtils.getString(R.string
                .notify_junk_pre_scan), FileSizeUtils.formatFileSize(context, junkSize, true))));
        expandRemoteView.setTextColor(R.id.tv_content, ResUtils.getColor(R.color.color_B8FFFFFF));
        expandRemoteView.setTextViewText(R.id.tv_content, ResUtils.getString(R.string.notify_junk_pre_scan_content));
        return expandRemoteView;
    }

    /**
     * Runs on the caller's thread and opens SecurityScanActivity with scan_type 1. It always posts
     * under id 8, so a new Wi-Fi notice replaces the previous one.
     */
    public void sendWifiSecurityCheckNotification(String ssid) {
        Logger.d("wifi", "send notify now ...");
        Intent intent = IntentUtils.createActivityStartIntent(context,
                SecurityScanActivity.class);
        intent.putExtra("scan_type", 1);
        intent.putExtra("parent_type", "安全扫描-WIFI接入通知点击");
        intent.putExtra("back_to_main", true);

        RemoteViews expandRemoteView = new RemoteViews(context.getPackageName(), R.layout
                .layout_notify_common_two_line);
        expandRemoteView.setImageViewResource(R.id.iv_icon, R.drawable.ico_notify_security);

        // shorten long SSIDs to their first 10 characters
        String validSsid = StringSanitizer.convertValidString(ssid);
        // The name is first passed through StringSanitizer, then cut. For example, the
        // 13-character HomeNetwork5G becomes HomeNetwor..., while a name of 10 characters or fewer
        // is shown unchanged.
        String displaySsid = validSsid.length() > 10 ? validSsid.substring(0, 10) + "..." : validSsid;
        expandRemoteView.setTextViewText(R.id.tv_title, Html.fromHtml(String.format(ResUtils.getString(R.string
                .notify_wifi_check_title), displaySsid)));
        expandRemoteView.setTextColor(R.id.tv_title, ResUtils.getColor(R.color.white));
        expandRemoteView.setTextViewText(R.id.tv_content, ResUtils.getString(R.string.notify_wifi_check_content));
        expandRemoteView.setTextViewText(R.id.tv_action, ResUtils.getString(R.string.notify_wifi_check));
        setButtonBackground(expandRemoteView, R.id.tv_action, R.drawable.btn_red_selector_round3dp);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ico_notify_small).setAutoCancel(true)
                .setContent(expandRemoteView).setContentIntent(pendingIntent);
        AnalyticsUtils.onStartSession(ApplicationEx.getInstance());
        AnalyticsUtils.logEvent("通知栏显示-WIFI安全扫描");
        AnalyticsUtils.onEndSession(ApplicationEx.getInstance());
        notificationManager.notify(8, builder.build());
    }

    /**
     * Runs on the caller's thread and uses the one-line layout, which takes its text in
     * tv_notification_content instead of tv_title and tv_content. A click opens
     * BatterySaveActivity.
     */
    public void sendBatteryLowPowerNotification() {
        Intent intent = IntentUtils.createActivityStartIntent(context,
                BatterySaveActivity.class);
        intent.putExtra("parent_type", "省电页面-通知栏-低电量通知");
        intent.putExtra("back_to_main", true);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(), intent, PendingIntent
                        .FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        PrefsUtils.updateLocaleIfNeed(ApplicationEx.getInstance());
        PrefsUtils.updateLocaleIfNeed(ApplicationEx.getInstance());
        RemoteViews expandRemoteView = new RemoteViews(ApplicationEx.getInstance().getPackageName(), R.layout
                .layout_notify_common_one_line);

        expandRemoteView.setTextViewText(R.id.tv_notification_content, ResUtils.getString(R.string
                .notify_low_battery_content));
        expandRemoteView.setTextViewText(R.id.tv_action, ResUtils.getString(R.string
                .notify_low_battery_action));
        expandRemoteView.setImageViewResource(R.id.iv_icon, R.drawable.ico_notify_battery);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ico_notify_small)
                .setAutoCancel(true)
                .setContent(expandRemoteView)
                .setContentIntent(pendingIntent);
        AnalyticsUtils.onStartSession(ApplicationEx.getInstance());
        AnalyticsUtils.logEvent("通知栏显示-低电量通知");
        AnalyticsUtils.onEndSession(ApplicationEx.getInstance());
        // Id 128 keeps this notice apart from the one-tap notice at id 32, even though both open
        // the same activity.
        notificationManager.notify(128, builder.build());
    }

    /**
     * 发送一键省电
     */
    public void sendOneTapSaveBattery() {
        // Follows the same flow as the low-battery notice, but with the save-battery strings and
        // its own parent_type extra. It posts under id 32, so both battery notices can be shown at
        // once.
        Intent intent = IntentUtils.createActivityStartIntent(context,
                BatterySaveActivity.class);
        intent.putExtra("parent_type", "省电页面-通知栏-一键省电");
        intent.putExtra("back_to_main", true);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(), intent, PendingIntent
                        .FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        PrefsUtils.updateLocaleIfNeed(ApplicationEx.getInstance());
        PrefsUtils.updateLocaleIfNeed(ApplicationEx.getInstance());
        RemoteViews expandRemoteView = new RemoteViews(ApplicationEx.getInstance().getPackageName(), R.layout
                .layout_notify_common_one_line);

        expandRemoteView.setTextViewText(R.id.tv_notification_content, ResUtils.getString(R.string
                .notify_save_battery_content));
        expandRemoteView.setTextViewText(R.id.tv_action, ResUtils.getString(R.string
                .notify_save_battery_action));
        expandRemoteView.setImageViewResource(R.id.iv_icon, R.drawable.ico_notify_battery);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ico_notify_small)
                .setAutoCancel(true)
                .setContent(expandRemoteView)
                .setContentIntent(pendingIntent);
        AnalyticsUtils.onStartSession(ApplicationEx.getInstance());
        AnalyticsUtils.logEvent("通知栏显示-一键省电");
        AnalyticsUtils.onEndSession(ApplicationEx.getInstance());
        notificationManager.notify(32, builder.build());
    }

    /**
     * 发送新装app安全检测提示
     */
    public void sendInstalledAppSecurityCheckNotification(final String packageName) {
        // Runs through TaskScheduler. The scan_type 16 and package_name extras tell
        // SecurityScanActivity which newly installed app to check.
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                Intent intent = IntentUtils.createActivityStartIntent(
                        NotificationHelper.this.context,
                        SecurityScanActivity.class);
                intent.putExtra("scan_type", 16);
                intent.putExtra("package_name", packageName);
                intent.putExtra("parent_type", "安全扫描-新装APP通知点击");
                intent.putExtra("back_to_main", true);

                PendingIntent pendingIntent = PendingIntent.getActivity(NotificationHelper.this.context,
                        (int) System.currentTimeMillis(),
                        intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                // This is null when the package has no resolvable name. The PendingIntent already
                // built is then dropped, and nothing is posted or logged.
                RemoteViews remoteViews = NotificationHelper.this.buildAppSecurityViews(packageName);
                if (remoteViews == null) {
                    return;
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationHelper.this.context)
                        .setSmallIcon(R.drawable.ico_notify_small)
                        .setAutoCancel(true)
                        .setContent(remoteViews)
                        .setContentIntent(pendingIntent);
                AnalyticsUtils.onStartSession(ApplicationEx.getInstance());
                AnalyticsUtils.logEvent("通知栏显示-新装APP安全扫描");
                AnalyticsUtils.onEndSession(ApplicationEx.getInstance());
                // Using the package name's hash code as id lets notices for different packages
                // stack, while a repeat for the same package replaces its earlier notice. Two
                // names with equal hashes would share one id.
                notificationManager.notify(packageName.hashCode(), builder.build());
            }
        });
    }

    /**
     * 发送垃圾清理通知
     *
     * @param junkSize 需要清理的垃圾大小
     */
    public void sendJunkCleanNotification(final long junkSize) {
        // Runs through TaskScheduler. junkSize must be positive, or buildJunkCleanViews returns
        // null and nothing is posted.
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                Intent intent = IntentUtils.createActivityStartIntent(
                        NotificationHelper.this.context,
                        JunkCleanActivity.class);
                intent.putExtra("parent_type", "垃圾清理-预扫描通知点击");
                intent.putExtra("back_to_main", true);

                PendingIntent pendingIntent = PendingIntent.getActivity(
                        NotificationHelper.this.context,
                        (int) System.currentTimeMillis(), intent, PendingIntent
                                .FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                RemoteViews remoteViews = NotificationHelper.this.buildJunkCleanViews(junkSize);
                if (remoteViews == null) {
                    return;
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationHelper.this.context)
                        .setSmallIcon(R.drawable.ico_notify_small)
                        .setAutoCancel(true)
                        .setContent(remoteViews)
                        .setContentIntent(pendingIntent);
                AnalyticsUtils.onStartSession(ApplicationEx.getInstance());
                AnalyticsUtils.logEvent("通知栏显示-预扫描通知");
                AnalyticsUtils.onEndSession(ApplicationEx.getInstance());
                // Id 8192 is used only by this junk notice, so a newer junk size replaces the
                // shown one.
                notificationManager.notify(8192, builder.build());
            }
        });
    }

    /**
     * send notification about high temperature
     */
    public void sendHighTemperatureNotification(final int temperature) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                // Skips the notice if one was posted within the last 7,200,000 ms (two hours).
                // With stored time t, a call at t + 3,600,000 returns here, while one at t +
                // 7,200,001 goes on. The default of 0 lets the first call through.
                if ((System.currentTimeMillis() - PrefHelper.getLong("high_temperature_time", 0L)) <= 7200000L) {
                    return;
                }

                Intent intent = IntentUtils.createActivityStartIntent(
                        NotificationHelper.this.context,
                        CoolerActivity.class);
                intent.putExtra("parent_type", "降温頁面-通知栏");
                intent.putExtra("back_to_main", true);

                PendingIntent pendingIntent = PendingIntent.getActivity(NotificationHelper.this.context,
                        (int) System.currentTimeMillis(),
                        intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                PrefsUtils.updateLocaleIfNeed(ApplicationEx.getInstance());
                RemoteViews expandRemoteView = new RemoteViews(
                        ApplicationEx.getInstance().getPackageName(),
                        R.layout.layout_notify_common_one_line);
                expandRemoteView.setImageViewResource(R.id.iv_icon, R.drawable.ico_notify_temperature);

                // The temperature is passed as an int into the format string before Html.fromHtml
                // parses the result.
                expandRemoteView.setTextViewText(R.id.tv_notification_content,
                        Html.fromHtml(String.format(ResUtils.getString(R.string.notify_cooler_content),
                                temperature)));
                expandRemoteView.setTextViewText(R.id.tv_action,
                        ResUtils.getString(R.string.notify_cooler_action));

                NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationHelper.this.context)
                        .setSmallIcon(R.drawable.ico_notify_small)
                        .setAutoCancel(true)
                        .setContent(expandRemoteView)
                        .setContentIntent(pendingIntent);
                AnalyticsUtils.onStartSession(ApplicationEx.getInstance());
                AnalyticsUtils.logEvent("通知栏显示-降温通知");
                AnalyticsUtils.onEndSession(ApplicationEx.getInstance());
                notificationManager.notify(64, builder.build());
                // The time is stored only after notify, so calls that return early never move the
                // two-hour window.
                PrefHelper.setLong("high_temperature_time", System.currentTimeMillis());
            }
        });
    }

    /**
     * 显示新版本通知
     */
    public void sendAppUpdateNotification(final UpdateInfo updateInfo) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                // The notice time is recorded first, before any view is built, under
                // last_check_notify_time.
                PrefHelper.setLong("last_check_notify_time", System.currentTimeMillis());

                // A click sends a broadcast with this custom action instead of starting an
                // activity. The isGooglePlay flag and the update URL travel as extras for the
                // receiver.
                Intent intent = new Intent("com.melvebex.powerclean.ramcleanups2018.action.update");
                String updateUrl = updateInfo.getUrl();
                intent.putExtra("isGooglePlay", updateInfo.isGooglePlay());
                intent.putExtra("updateUrl", updateUrl);

                // getBroadcast is used here rather than getActivity, and it keeps the same
                // time-based request code and one-shot flags as the other senders.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(NotificationHelper.this.context,
                        (int) System.currentTimeMillis(),
                        intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                RemoteViews expandRemoteView = new RemoteViews(ApplicationEx.getInstance().getPackageName(), R.layout
                        .layout_notify_common_one_line);

                expandRemoteView.setTextViewText(R.id.tv_notification_content, ResUtils.getString(R.string
                        .notify_update_found_title));
                expandRemoteView.setTextViewText(R.id.tv_action, ResUtils.getString(R.string
                        .notification_update));
                expandRemoteView.setImageViewResource(R.id.iv_icon, R.drawable.ic_security_center);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationHelper.this.context)
                        .setSmallIcon(R.drawable.ico_notify_small)
                        .setAutoCancel(true)
                        .setContent(expandRemoteView)
                        .setContentIntent(pendingIntent);
                AnalyticsUtils.onStartSession(ApplicationEx.getInstance());
                AnalyticsUtils.logEvent("升级提示-通知栏");
                AnalyticsUtils.onEndSession(ApplicationEx.getInstance());
                notificationManager.notify(256, builder.build());
            }
        });
    }
}
