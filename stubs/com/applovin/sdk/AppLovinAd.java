// Stand-in for the AppLovin SDK's ad (com.applovin.sdk.AppLovinAd): a blank ad with no content.
package com.applovin.sdk;

public interface AppLovinAd {
}
