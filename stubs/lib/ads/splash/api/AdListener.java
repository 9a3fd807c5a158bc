// Stand-in for the splash-ad library's listener (lib.ads.splash.api.AdListener).
package lib.ads.splash.api;

import lib.ads.core.model.AdError;
import lib.ads.core.model.AdInfo;

public interface AdListener {
    void onAdLoaded();

    void onAdReady(AdInfo adInfo);

    void onAdStarted(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    void onAdFailed(AdError adError);
}
