// Stand-in for the AppLovin SDK's configuration (com.applovin.sdk.AppLovinSdkConfiguration): empty.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
