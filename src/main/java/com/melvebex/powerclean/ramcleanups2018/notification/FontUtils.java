/*
 * Applies one light sans-serif typeface, created once when the class loads, to the views with the
 * given ids under a root view.
 */
package com.melvebex.powerclean.ramcleanups2018.notification;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Gives the app's number and title texts their typeface.
 */
public class FontUtils {
    private static final Typeface TYPEFACE = Typeface.create("sans-serif-light", Typeface.NORMAL);

    public static void setTypeface(View root, int[] textViewIds) {
        for (int id : textViewIds) {
            View view = root.findViewById(id);
            // Ids that are not found, or that are not on a TextView, are skipped.
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(TYPEFACE);
            }
        }
    }
}
