package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;
import android.text.format.Formatter;

public class FileSizeUtils {

    /**
     * @param shortForm fewer decimals, e.g. "1.2 MB" instead of "1.23 MB"
     */
    public static String formatFileSize(Context context, long bytes, boolean shortForm) {
        return shortForm ? Formatter.formatShortFileSize(context, bytes) : Formatter.formatFileSize(context, bytes);
    }

    /**
     * @param zeroText the text for a size of zero or less
     */
    public static String formatFileSize(Context context, long bytes, boolean shortForm, String zeroText) {
        return bytes <= 0 ? zeroText : formatFileSize(context, bytes, shortForm);
    }
}
