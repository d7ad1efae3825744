package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;

import java.util.Locale;

/**
 * The app language the user chose, applied to the resources. An empty language follows the
 * system's.
 */
public class PrefsUtils {
    private static final PrefsUtils instance = new PrefsUtils();

    public static PrefsUtils get() {
        return instance;
    }

    /**
     * @return the chosen language code, e.g. "tr"; never null
     */
    public String getLanguage() {
        return PrefHelper.getString("language", "");
    }

    public void setLanguage(String language) {
        PrefHelper.setString("language", language);
    }

    public static void updateLocaleIfNeed(Context context) {
        String language = get().getLanguage();
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        if (language.length() == 0 || language.equals(config.locale.getLanguage())) {
            return;
        }
        config.locale = new Locale(language);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
