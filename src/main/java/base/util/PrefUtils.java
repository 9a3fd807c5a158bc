/*
 * Thin static wrappers over one private SharedPreferences file named app_prefs, looked up from the
 * held application on every call. Reads return the given default when a key is missing. Writes use
 * apply, so memory changes at once and the file is written in the background.
 */
package base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's default preferences file. Works only after
 * AppContextHolder.setApplication has run.
 */
public class PrefUtils {

    private static SharedPreferences prefs() {
        // Nothing is cached here. Android returns the same SharedPreferences object for the same
        // name, so repeating the lookup costs only a call.
        return AppContextHolder.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key gives null here, not an empty string.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
