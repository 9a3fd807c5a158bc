// Stand-in for the AppLovin rewarded ad (com.applovin.adview.AppLovinIncentivizedInterstitial): preload
// answers with a blank ad; show reports, on the main thread, displayed, clicked, a fully watched video,
// a verified reward and hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        AppLovinAdService.answer(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });
    }

    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener videoListener,
                     final AppLovinAdDisplayListener displayListener,
                     final AppLovinAdClickListener clickListener) {
        // Nothing is shown: every callback fires in one main-thread task, with a full view and a
        // verified reward, unlike AppLovin, which plays a full-screen ad first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
                videoListener.videoPlaybackBegan(ad);
                clickListener.adClicked(ad);
                videoListener.videoPlaybackEnded(ad, 100, true);
                rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                displayListener.adHidden(ad);
            }
        });
    }
}
