/*
 * Wraps one AppLovin ad in the shared holder type and frees it on destroy.
 */
package com.minovex.adsdk.mediation.applovin;

import ads.core.AdHolder;
import ads.core.AdType;

import com.applovin.adview.AppLovinAdView;

/**
 * The adapter's holder of one AppLovin ad: a banner's AppLovinAdView or a full-screen AppLovinAd.
 */
class Ad extends AdHolder<Object> {

    Ad(AdType adType) {
        super(adType);
    }

    @Override
    public void destroy() {
        // Only an AppLovinAdView gets a destroy call; any other ad object is left as it is.
        if (getAd() instanceof AppLovinAdView) {
            ((AppLovinAdView) getAd()).destroy();
        }
    }
}
