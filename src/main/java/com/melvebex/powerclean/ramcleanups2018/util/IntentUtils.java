/*
 * Builds explicit intents that name an activity class. The second form adds the caller's label as
 * an extra, which the started activity can read back under that key.
 */
package com.melvebex.powerclean.ramcleanups2018.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static Intent createActivityStartIntent(Context context, Class<?> activity) {
        return new Intent(context, activity);
    }

    /**
     * @param from the source label, carried as "parent_type"
     */
    public static Intent createActivityStartIntentWithFrom(Context context, Class<?> activity, String from) {
        return createActivityStartIntent(context, activity).putExtra("parent_type", from);
    }
}
