/*
 * Exposes two static flags, SDK enabled and logging disabled, both initialized true, and a
 * constant version string.
 */
package ads.core;

public class SdkInfo {

    private static boolean sdkEnabled = true;

    private static boolean loggingDisabled = true;

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }


    public static boolean isLoggingDisabled() {
        return loggingDisabled;
    }


    public static String getVersion() {
        return "3.4.9";
    }
}
