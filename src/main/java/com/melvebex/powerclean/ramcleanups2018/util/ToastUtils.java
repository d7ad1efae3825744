/*
 * Shows toasts on the application context, from literal text or from a string resource that
 * ResUtils resolves first.
 */
package com.melvebex.powerclean.ramcleanups2018.util;

import android.widget.Toast;

import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;

public class ToastUtils {

    public static void showToast(String text, int duration) {
        Toast.makeText(ApplicationEx.getInstance(), text, duration).show();
    }

    public static void showToast(int resId, int duration) {
        showToast(ResUtils.getString(resId), duration);
    }
}
