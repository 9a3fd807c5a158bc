// Stand-in for the AppLovin SDK's privacy flags (com.applovin.sdk.AppLovinPrivacySettings): ignored.
package com.applovin.sdk;

import android.content.Context;

/**
 * Both flags are dropped, unlike AppLovin.
 */
public class AppLovinPrivacySettings {

    public static void setDoNotSell(boolean doNotSell, Context context) {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
