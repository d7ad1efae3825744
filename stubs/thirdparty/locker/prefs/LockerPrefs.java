/*
 * Stand-in for the app-locker preferences library (not served by any registry): SharedPreferences
 * "locker_prefs" keyed by the text of string resources.
 */
package thirdparty.locker.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class LockerPrefs {
    private final Context context;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public LockerPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("locker_prefs", Context.MODE_PRIVATE);
    }

    /** The value under the key named by the string resource, or null. */
    public String getString(int keyResId) {
        return prefs.getString(context.getString(keyResId), null);
    }

    /** Queues the value; apply() writes it. */
    public LockerPrefs putString(int keyResId, String value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(context.getString(keyResId), value);
        return this;
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
