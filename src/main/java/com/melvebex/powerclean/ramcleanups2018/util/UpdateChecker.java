/*
 * A lazily created singleton schedules one task on TaskScheduler per check. The task downloads the
 * text at the preference or at the built-in default, parses it into UpdateInfo, and compares its
 * version code with the installed package's. A failure in the network read, the parsing or the
 * package lookup is logged and dropped, so the caller never sees an error.
 */
package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;

import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.notification.NotificationHelper;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.update.checker.model.UpdateInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Reads the update server's JSON file, whose address is the "update_url" setting, and posts the
 * update notification when it offers a newer version than this app's.
 */
public class UpdateChecker {
    private static final String DEFAULT_UPDATE_URL = "https://update.invalid/powerclean/update.json";
    private static UpdateChecker instance;

    /**
     * Created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * Returns at once; the file is read in the background.
     */
    public void checkUpdate(final Context context) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdateInfo info = UpdateInfo.fromJson(read(PrefHelper.getString("update_url", DEFAULT_UPDATE_URL)));
                    int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    // The test is strictly greater than: a remote 42 against an installed 42 posts
                    // nothing.
                    if (info.getVersionCode() > versionCode) {
                        NotificationHelper.getInstance().sendAppUpdateNotification(info);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Fifteen-second limits on connecting and on each read keep the background task from
        // hanging on a server that does not answer.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes one token of the whole stream. An empty body makes next()
            // throw, and the catch in checkUpdate logs that.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            // Runs after the stream is closed, so the connection is released whether the read
            // succeeded or threw.
            connection.disconnect();
        }
    }
}
