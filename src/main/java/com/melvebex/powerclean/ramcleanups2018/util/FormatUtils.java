package com.melvebex.powerclean.ramcleanups2018.util;

import java.util.Locale;

public class FormatUtils {

    /**
     * @param percent 0 to 100
     * @return the percent with one decimal, e.g. "12.5%"
     */
    public static String percentFormat(double percent) {
        return String.format(Locale.US, "%.1f%%", percent);
    }
}
