/*
 * Static helpers over private SharedPreferences files, one file per scope string.
 */
package app.support;

import android.content.Context;

/**
 * Int values kept in SharedPreferences; the scope names the preferences file (the goods filter
 * keeps one per category).
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static void putPref(Context context, String key, int value, String scope) {
        // apply() updates memory at once and writes to disk in the background.
        context.getSharedPreferences(scope, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static Object getPref(Context context, String key, int defaultValue, String scope) {
        // Returned boxed as an Integer typed as Object, so callers must cast it.
        return context.getSharedPreferences(scope, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
