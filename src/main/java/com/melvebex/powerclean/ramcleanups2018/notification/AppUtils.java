package com.melvebex.powerclean.ramcleanups2018.notification;

import android.app.Activity;
import android.content.Intent;

import com.melvebex.powerclean.ramcleanups2018.activity.MainActivity;

public class AppUtils {

    /**
     * @return the intent that brings the user back to the home screen
     */
    public static Intent getBackDestIntent(Activity activity) {
        return new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Hides the home screen's hot dot once its feature (1 junk, 4 battery, 8 cooler, 16 security)
     * has been used.
     */
    public static void resetHotDotInfo(int feature) {
        if (PrefHelper.getInt("last_hot_dot_feature", 0) == feature) {
            PrefHelper.setInt("last_hot_dot_feature", 0);
        }
    }
}
