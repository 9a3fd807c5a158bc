/*
 * Defines what each ad network integration must supply: validity checks, platform and version
 * data, and teardown. It also offers optional hooks whose defaults do nothing. Ads go through two
 * phases per placement: a load method reports through an AdListener, then a show method reports
 * display, clicks and closing through a LoadCallback. A separate bidder family loads with a JSON
 * bid description and shows banner, interstitial and rewarded formats.
 */
package ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

import ads.core.log.AdError;

/**
 * 广告平台需要extends该抽象类。
 */
public abstract class AdNetworkAdapter {

    /**
     * True only on the thread that owns the main Looper; a background thread without a Looper gets
     * null here and so returns false.
     */
    protected boolean mainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Does nothing unless overridden, so the base class never calls the InitCallback.
     */
    public void init(Application application, String appKey, InitCallback initCallback, Map<String, Object> tcfData) {
    }

    /**
     * Load-phase listener that reports the result of a load request by placement id.
     */
    public interface AdListener {
        void onAdLoaded(String placementId);

        void onAdLoadFailed(String placementId, AdError error);
    }

    /**
     * 广告加载、显示的回调
     */
    public static abstract class LoadCallback {

        /**
         * 广告加载成功
         */
        public abstract void onAdLoaded(String placementId);

        /**
         * 广告加载失败
         */
        public abstract void onAdLoadFailed(String placementId, AdError error);

        /**
         * 广告在应用中展示
         */
        public abstract void onAdShown(String placementId);

        /**
         * 广告被点击
         */
        public abstract void onAdClicked(String placementId);

        /**
         * 广告被关闭
         */
        public abstract void onAdClosed(String placementId);
    }

    /**
     * 当前广告资源是否可以真正的请求(true表示可以发起广告请求)。
     */
    public abstract boolean canLoad(String placementId, AdListener callback);


    /**
     * 当前广告是否有效。
     */
    public abstract boolean isValid(String placementId);

    /**
     * 广告平台名称
     */
    public abstract String getPlatform();

    /**
     * sdk版本
     */
    public abstract String getSDKVersion();

    /**
     * 广告平台版本
     */
    public abstract String getPlatformVersion();


    /**
     * 销毁广告资源
     */
    public abstract void destroy(String placementId);

    public void setMainActivity(Activity activity) {
    }

    public void setConsent(boolean consent) {
    }

    /* --------------- 加载广告方法 --------------- */

    public void loadBannerAd(String placementId, Activity activity, BannerSize bannerSize, AdListener adListener) {
    }


    public void loadInterstitialAd(String placementId, Activity activity, AdListener adListener) {
    }


    public void loadRewardedVideoAd(String placementId, Activity activity, AdListener adListener) {
    }

    public void loadNativeAd(String placementId, Activity activity, AdListener adListener) {
    }

    /**
     * Splash load and show take the app key in place of a placement id, and the splash load also
     * takes request options, as the offerwall load does.
     */
    public void loadSplashAd(String appKey, Activity activity, AdRequestOptions adRequestOptions, AdListener adListener) {
    }

    public void loadOfferwallAd(String placementId, Activity activity, AdRequestOptions adRequestOptions, AdListener adListener) {
    }

    /* --------------- 展示广告方法 --------------- */

    public void showBannerAd(String placementId, ViewGroup adContainer, LoadCallback callback) {
    }

    public void showInterstitialAd(String placementId, LoadCallback callback) {
    }


    public void showRewardedVideoAd(String placementId, LoadCallback callback) {
    }

    public void showNativeAd(String placementId, ViewGroup adContainer, int layoutId, LoadCallback callback) {
    }

    public void showSplashAd(String appKey, ViewGroup adContainer, LoadCallback callback) {
    }

    public void showOfferwallAd(String placementId, ViewGroup adContainer, LoadCallback callback) {
    }

    public void reset() {
    }

    /**
     * Abstract like destroy, so every subclass has to implement it, unlike the load and show
     * methods, which default to no-ops.
     */
    public abstract void destroyShowedBanner(String placementId);

    /* --------------- BidderAdapter --------------- */

    public void setBidderLoadListener(String bidScene, BidderLoadListener listener) {
    }

    public void notifyBidderOnAdShow(String placementId, AdType adType) {
    }

    /**
     * Bidder loads take the same arguments as normal loads plus a JSONObject describing the bid,
     * and they default to doing nothing.
     */
    public void loadBidderBannerAd(String placementId, Activity activity, AdListener adListener, JSONObject bidInfo) {
    }

    public void loadBidderInterstitialAd(String placementId, Activity activity, AdListener adListener, JSONObject bidInfo) {
    }

    public void loadBidderRewardedAd(String placementId, Activity activity, AdListener adListener, JSONObject bidInfo) {
    }

    public void showBidderBannerAd(String placementId, LoadCallback callback) {
    }

    public void showBidderInterstitialAd(String placementId, LoadCallback callback) {
    }

    public void showBidderRewardedAd(String placementId, LoadCallback callback) {
    }

}
