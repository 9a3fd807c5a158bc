/*
 * Static logging helpers gated on SdkInfo.isLoggingDisabled. While that flag is true, each method
 * returns at once; otherwise logError writes the message through android.util.Log at error level.
 */
package ads.core.log;

import android.util.Log;

import ads.core.SdkInfo;

public class Logger {
    public static void logError(String tag, String content) {
        if (SdkInfo.isLoggingDisabled()) {
            return;
        }

        Log.e(tag, content);
    }
    public static void logDebug(String tag, String content) {
        if (SdkInfo.isLoggingDisabled()) {
            return;
        }
    }
    public static void logInfo(String tag, String content) {
        if (SdkInfo.isLoggingDisabled()) {
            return;
        }
    }
}
