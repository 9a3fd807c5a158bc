// Stand-in for the AppLovin SDK's ad service: every zone answers, on the main thread, with a blank ad.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        // The zone id is ignored and the load always succeeds, unlike AppLovin.
        answer(listener);
    }

    public static void answer(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }
}
