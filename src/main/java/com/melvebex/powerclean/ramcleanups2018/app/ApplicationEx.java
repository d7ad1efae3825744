/*
 * Keeps a static reference to itself for code that has no Context. It is set in onCreate, so
 * getInstance returns null before then. On start it initializes ActiveAndroid, creates the
 * SecurityScanManager singleton and starts the background services. Listeners added through
 * addListener are called when the system trims memory at UI_HIDDEN. A LocaleEvent goes out on
 * EventBus when the system locale changes.
 */
package com.melvebex.powerclean.ramcleanups2018.app;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.activeandroid.ActiveAndroid;
import com.melvebex.powerclean.ramcleanups2018.model.event.LocaleEvent;
import com.melvebex.powerclean.ramcleanups2018.notification.SecurityScanManager;
import com.melvebex.powerclean.ramcleanups2018.notification.ServiceStarter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * The application: opens the database, starts the background services and tells listeners when
 * the app's screens are gone.
 */
public class ApplicationEx extends Application {

    public interface AppCloseListener {
        void onAppClose();
    }

    private static ApplicationEx instance;
    private final long initialTime = System.currentTimeMillis();
    /**
     * Guarded by its own lock, since listeners can be added from any thread; onAppClose runs while
     * that lock is held.
     */
    private final List<AppCloseListener> listeners = new ArrayList<>();
    private Locale locale;

    public static ApplicationEx getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The starting locale, kept so that onConfigurationChanged posts only when the locale
        // itself changes, not on rotation or other changes.
        locale = getResources().getConfiguration().locale;
        ActiveAndroid.initialize(this);
        // Called only to create the singleton early.
        SecurityScanManager.getInstance();
        ServiceStarter.startAllServiceIfNeed(this);
    }

    /**
     * Time the process started, in epoch ms.
     */
    public long getInitialTime() {
        return initialTime;
    }

    public void addListener(AppCloseListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN: the user left every screen of the app.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            synchronized (listeners) {
                for (AppCloseListener listener : listeners) {
                    listener.onAppClose();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!newConfig.locale.equals(locale)) {
            locale = newConfig.locale;
            EventBus.getDefault().post(new LocaleEvent());
        }
    }
}
