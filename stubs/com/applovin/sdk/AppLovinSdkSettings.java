// Stand-in for the AppLovin SDK's settings (com.applovin.sdk.AppLovinSdkSettings): ignored.
package com.applovin.sdk;

import java.util.List;

/**
 * Both settings are ignored, unlike AppLovin.
 */
public class AppLovinSdkSettings {

    public void setVerboseLogging(boolean verboseLogging) {
    }

    public void setTestDeviceAdvertisingIds(List<String> testDeviceAdvertisingIds) {
    }
}
