/*
 * Gates log output behind a lazily made static instance: before setEnabled is first called every
 * method returns at once, and error writes to the error log only while enabled.
 */
package app.log;

import android.util.Log;

public class DebugLog {

    private boolean enabled;
    private static DebugLog instance = null;

    /**
     * This is the only place the instance is created, so even setEnabled(false) creates it.
     */
    public static void setEnabled(boolean enabled) {
        if (instance == null) {
            instance = new DebugLog();
        }
        instance.enabled = enabled;
    }

    public static void trace(String tag, String msg) {
        if (instance == null) {
            return;
        }

        if (instance.enabled) {
        }
    }

    public static void error(String tag, String msg) {
        if (instance != null && instance.enabled) {
            Log.e(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (instance == null) {
            return;
        }

        if (instance.enabled) {
        }
    }
}
