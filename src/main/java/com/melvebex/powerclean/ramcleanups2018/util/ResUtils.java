/*
 * Looks up strings, colours and drawables by resource id through the application singleton's
 * resources, so callers need no Context. ApplicationEx.getInstance() must already be set when any
 * method runs.
 */
package com.melvebex.powerclean.ramcleanups2018.util;

import android.graphics.drawable.Drawable;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;

/**
 * Resources of the application context, in its current language.
 */
public class ResUtils {

    public static String getString(int resId) {
        return ApplicationEx.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return ApplicationEx.getInstance().getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ApplicationEx.getInstance().getResources().getDrawable(resId);
    }
}
