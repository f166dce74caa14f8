/*
 * Typed values are read and written in the app's private preferences file named config, fetched
 * from the app context on each call. Writes use apply(), so they return at once and reach disk in
 * the background. Later reads in the same process already see the new value.
 */
package tv.buka.theclass.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {
    private static final String NAME = "config";

    private static SharedPreferences sp() {
        return UIUtil.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
