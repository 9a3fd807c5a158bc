/*
 * Adapts the host framework's AdNetworkAdapter contract to the AppLovin SDK for banner,
 * interstitial and rewarded ads, and reports native ads as NOT_SUPPORTED. init builds the SDK
 * instance, and only its asynchronous success callback sets mInitSuccess, which every load method
 * checks before requesting. Each load first asks canLoad, puts a new entry for the ad unit id into
 * adMap, fills that entry when the SDK's adReceived fires, and removes it through destroy on
 * failure. Each show first asks canShow (valid and of the right type) and then takes the entry out
 * of adMap, so each loaded ad is shown once. Shown banners move to showedBannerMap until they are
 * replaced or destroyed. Interstitial and rewarded shows need the Activity that load calls or
 * setMainActivity stored weakly in weakRefActivity.
 */
package com.minovex.adsdk.mediation.applovin;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import ads.core.AdHolder;
import ads.core.AdNetworkAdapter;
import ads.core.sdk.api.AdPlatform;
import ads.core.AdType;
import ads.core.BannerSize;
import ads.core.InitCallback;
import ads.core.SdkInfo;
import ads.core.log.AdError;
import ads.core.log.Logger;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ApplovinAdapter  extends AdNetworkAdapter {

    /**
     * Ads that are loading or loaded but not yet shown, keyed by ad unit id. The entry is put in
     * before the network request, so an entry being present does not mean the ad is ready; canLoad
     * relies on this to spot a load that is still in flight.
     */
    private Map<String, Ad> adMap = new HashMap<>();
    /**
     * Banners currently placed in a container, one per ad unit id, kept so that the next show of
     * that unit, destroyShowedBanner or reset can destroy them.
     */
    private Map<String, Ad> showedBannerMap = new HashMap<>();
    private AppLovinSdk appLovinSdk;
    /**
     * Created lazily by the first rewarded load. It holds one incentivized interstitial per unit,
     * and that same object must both preload and show the ad. destroy and reset drop it.
     */
    private Map<String, AppLovinIncentivizedInterstitial> rewardedLoaderMap;


    /**
     * Held weakly so the adapter does not keep a finished Activity alive; both full-screen shows
     * check for a cleared referent before use.
     */
    private WeakReference<Activity> weakRefActivity;
    /**
     * Becomes true only inside the SDK initialization callback and stays false if init throws;
     * reset does not change it.
     */
    private boolean mInitSuccess = false;
    private static String TAG = "ADSDK_ApplovinAdapter";


    @Override
    public void init(Application application, final String appKey, final InitCallback initListener, final Map<String, Object> extraInfo) {
        super.init(application, appKey, initListener, extraInfo);
        try {

            AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings();

            AppLovinPrivacySettings.setDoNotSell(Boolean.FALSE, application);

            // Verbose SDK logging follows the host's logging switch: logging disabled means not
            // verbose.
            appLovinSdkSettings.setVerboseLogging(!SdkInfo.isLoggingDisabled());
            // When SdkInfo reports the SDK as not enabled, a test device advertising ID list is
            // registered on the settings before they are handed to getInstance.
            if (!SdkInfo.isSdkEnabled()) {
                appLovinSdkSettings.setTestDeviceAdvertisingIds(Arrays.asList("YOUR_TEST_DEVICE_ADVERTISING_ID"));
            }

            // The settings object must be fully configured before this call, because the instance
            // is built from the app key and these settings.
            appLovinSdk = AppLovinSdk.getInstance(appKey, appLovinSdkSettings, application);

            // Initialization completes asynchronously. Success reaches initListener only through
            // this callback, and the catch block below does not call initListener.
            appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    Logger.logDebug(TAG, "applovin init success");
                    // User consent is set to true only once initialization has succeeded.
                    AppLovinPrivacySettings.setHasUserConsent(true, application);
                    // Set before onSuccess so that a load started from inside the listener already
                    // passes the mInitSuccess check.
                    mInitSuccess = true;
                    if(initListener != null) {
                        initListener.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers learn of the failure only when a
            // later load reports that init did not succeed.
            e.printStackTrace();
            mInitSuccess = false;
            Logger.logDebug(TAG, "init applovin exception = " + e.toString());
        }
    }



    @Override
    public String getPlatform() {
        return AdPlatform.APPLOVIN.getName();
    }

    @Override
    public String getSDKVersion() {
        return SdkInfo.getVersion();
    }

    @Override
    public String getPlatformVersion() {
        return "9.12.8.5";
    }

    @Override
    public boolean isValid(String adUnitId) {
        // Only a unit whose entry reports valid yields true. An expired entry is destroyed here,
        // but only on the main thread; off the main thread it stays in adMap until a later
        // main-thread call. The result is false in both cases.
        final boolean adExist = adMap.containsKey(adUnitId);
        if(adExist) {
            boolean valid = adMap.get(adUnitId).isValid();
            if (valid) {
                return true;
            }
            if(adMap.get(adUnitId).isExpired()){
                if (mainThread()){
                    destroy(adUnitId);
                }
            }
        }
        return false;
    }

    @Override
    public void destroy(String adUnitId) {
        // An unknown id does nothing. Besides removing the entry, the rewarded loader for the unit
        // is dropped, so the next rewarded load creates a fresh one.
        if(adMap.containsKey(adUnitId)) {
            adMap.get(adUnitId).destroy();
            adMap.remove(adUnitId);
        }
        if(rewardedLoaderMap != null) {
            rewardedLoaderMap.remove(adUnitId);
        }
    }

    @Override
    public void destroyShowedBanner(String adUnitId) {
        // Covers only banners that showBannerAd moved here; loaded but unshown banners are still
        // in adMap and go through destroy.
        if(showedBannerMap.containsKey(adUnitId)) {
            showedBannerMap.get(adUnitId).destroy();
            showedBannerMap.remove(adUnitId);
        }
    }

    @Override
    public void reset() {
        // Destroys and clears every stored ad and loader. mInitSuccess and weakRefActivity are
        // kept, so loads can resume without calling init again.
        super.reset();
        for(Ad ad : adMap.values()){
            ad.destroy();
        }
        adMap.clear();
        if(rewardedLoaderMap != null) {
            rewardedLoaderMap.clear();
        }
        for(Ad ad : showedBannerMap.values()){
            ad.destroy();
        }
        showedBannerMap.clear();
    }

    /**
     * 是否需要加载广告
     * @return true 表示继续加载广告，false表示不再加载广告
     */
    @Override
    public boolean canLoad(String adUnitId, final AdListener loadListener) {
        final boolean adExist = adMap.containsKey(adUnitId);
        if(adExist) {
            boolean valid = isValid(adUnitId);
            if (valid) {
                if (loadListener != null) {
                    loadListener.onAdLoaded(adUnitId);
                }
                return false;
            }
            AdHolder adHolder = adMap.get(adUnitId);
            if (adHolder != null && adHolder.isLoading()) {
                Logger.logDebug(TAG, "ad is loading");
                if (loadListener != null) {
                    loadListener.onAdLoadFailed(adUnitId, AdError.AD_LOADING);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 是否可以显示
     */
    private boolean canShow(String adUnitId, final LoadCallback showListener, AdType adType){

        // Failures here are reported through the show callback's onAdLoadFailed, since that
        // callback has no separate show-failure method.
        if(!isValid(adUnitId)){
            Logger.logInfo(TAG, "try to show an invalid ad: "+ adUnitId);
            if(showListener != null){
                showListener.onAdLoadFailed(adUnitId, AdError.INVALID_AD);
            }
            return false;
        }

        // adMap.get cannot be null here because isValid just returned true. Example: a unit loaded
        // as BANNER and shown as INTERSTITIAL fails with AD_TYPE_MISMATCH.
        boolean typeMatch = adMap.get(adUnitId).getAdType() == adType;
        if(!typeMatch) {
            Logger.logDebug(TAG, "ad type not match");
            if(showListener != null) {
                showListener.onAdLoadFailed(adUnitId, AdError.AD_TYPE_MISMATCH);
            }
            return false;
        }
        return true;
    }







    /**
     * HEIGHT_SMALL gives BANNER, HEIGHT_MEDIUM gives LEADER and HEIGHT_LARGE gives MREC. A null or
     * any other size falls through to the default, BANNER.
     */
    private static AppLovinAdSize getAdSize(BannerSize bannerSize) {
        AppLovinAdSize ret = AppLovinAdSize.BANNER;
        if(bannerSize == BannerSize.HEIGHT_SMALL){
            ret = AppLovinAdSize.BANNER;
        }else if(bannerSize == BannerSize.HEIGHT_MEDIUM){
            ret = AppLovinAdSize.LEADER;
        }else if(bannerSize == BannerSize.HEIGHT_LARGE){
            ret = AppLovinAdSize.MREC;
        }
        return ret;
    }


    /**
     * 加载banner广告
     */
    @Override
    public void loadBannerAd(final String adUnitId, Activity mainActivity, BannerSize bannerSize, final AdListener loadListener) {
        // canLoad runs before the init check, so a valid cached banner is still reported as
        // loaded.
        super.loadBannerAd(adUnitId, mainActivity, bannerSize, loadListener);
        try {
            boolean canLoad = canLoad(adUnitId, loadListener);
            if(!canLoad){
                return;
            }
            if(!mInitSuccess){
                if (loadListener != null) {
                    loadListener.onAdLoadFailed(adUnitId, AdError.INTERNAL_ERROR.withMessage(" not init success, can not loadBanner"));
                }
                Logger.logDebug(TAG, "not init success, can not loadBanner");
                return;
            }
            // The ad unit id is passed to the view as its zone id, and the view is built with the
            // application context rather than the Activity.
            final AppLovinAdView adView = new AppLovinAdView(appLovinSdk, getAdSize(bannerSize), adUnitId, mainActivity.getApplicationContext());
            // The entry goes in before loadNextAd, so a second load for the same unit finds it
            // while the request is out.
            adMap.put(adUnitId, new Ad(AdType.BANNER));
            adView.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(final AppLovinAd ad) {
                    Logger.logDebug(TAG, "loadBannerAd() adReceived: " + adUnitId);
                    // If the unit was destroyed or reset while loading, the view is not stored,
                    // but the listener still receives onAdLoaded.
                    if(adMap.containsKey(adUnitId)) {
                        adMap.get(adUnitId).setAd(adView);
                    }
                    if(loadListener != null) {
                        loadListener.onAdLoaded(adUnitId);
                    }
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    Logger.logInfo(TAG, "loadBannerAd() failedToReceiveAd:" + adUnitId + ": " + errorCode);
                    onLoadFail(adUnitId, loadListener, errorCode);
                    // The entry is removed after the failure is reported, so a retry passes
                    // canLoad.
                    destroy(adUnitId);
                }
            });
            adView.loadNextAd();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logError(TAG, "load banner exception = " + ex.toString());
            // On an exception the entry is removed, but loadListener receives no callback.
            destroy(adUnitId);
        }
    }


    /**
     * 处理loading失败的原因
     */
    private void onLoadFail(String adUnitId, AdListener loadListener, int errorCode) {
        // Maps SDK error codes to AdError values. 204 gives NO_FILL, -22 gives SDK_DISABLED, and
        // -103 or -102 give NETWORK_ERROR with the message "applovin:errorCode=-103" (or -102).
        // -7, -100 and every other code give INTERNAL_ERROR carrying the code. Nothing is reported
        // when loadListener is null.
        Logger.logInfo(TAG, "onLoadFail: " + adUnitId + ": " + errorCode);
        if(loadListener != null) {
            if (errorCode == 204) {
                loadListener.onAdLoadFailed(adUnitId, AdError.NO_FILL);
            } else if (errorCode == -22) {
                loadListener.onAdLoadFailed(adUnitId, AdError.SDK_DISABLED);
            } else if(errorCode == -7 || errorCode == -100){
                loadListener.onAdLoadFailed(adUnitId, AdError.INTERNAL_ERROR.withMessage("applovin:errorCode=" + errorCode));
            } else if(errorCode == -103 || errorCode == -102){
                loadListener.onAdLoadFailed(adUnitId, AdError.NETWORK_ERROR.withMessage("applovin:errorCode=" + errorCode));
            }else {
                loadListener.onAdLoadFailed(adUnitId, AdError.INTERNAL_ERROR.withMessage("applovin:errorCode=" + errorCode));
            }

        }
    }

    private boolean checkAndInitWeakRefActivity(Activity mainActivity){
        // Returns false when the same Activity is already held. Otherwise it returns true, even
        // for a null argument, which leaves the stored reference unchanged. The shown callers
        // ignore the result.
        if (weakRefActivity != null && weakRefActivity.get() == mainActivity) {
            return false;
        }
        if(mainActivity != null) {
            Logger.logDebug(TAG, " update MainActivity " + mainActivity);
            weakRefActivity = new WeakReference<>(mainActivity);
        }
        return true;
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void loadInterstitialAd(String adUnitId,Activity mainActivity, final AdListener loadListener) {
        // The ad service fetches by zone id, and the AppLovinAd passed to adReceived is what gets
        // stored, not a view.
        super.loadInterstitialAd(adUnitId, mainActivity, loadListener);
        try {
            boolean canLoad = canLoad(adUnitId, loadListener);
            if(!canLoad){
                return;
            }
            if(!mInitSuccess){
                if (loadListener != null) {
                    loadListener.onAdLoadFailed(adUnitId, AdError.INTERNAL_ERROR.withMessage("not init success, can not loadInterstitialAd"));
                }
                Logger.logDebug(TAG, "not init success, can not loadInterstitialAd");
                return;
            }
            // Stores the Activity that showInterstitialAd will use later; a null argument keeps
            // the earlier one.
            checkAndInitWeakRefActivity(mainActivity);
            adMap.put(adUnitId, new Ad(AdType.INTERSTITIAL));
            appLovinSdk.getAdService().loadNextAdForZoneId(adUnitId, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    Logger.logDebug(TAG, "loadInterstitialAd() adReceived: " + adUnitId);
                    if(adMap.containsKey(adUnitId)){
                        adMap.get(adUnitId).setAd(appLovinAd);
                    }
                    if(loadListener != null) {
                        loadListener.onAdLoaded(adUnitId);
                    }
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    Logger.logInfo(TAG, "loadInterstitialAd() failedToReceiveAd: " + adUnitId+ ": " + errorCode);
                    onLoadFail(adUnitId, loadListener, errorCode);
                    destroy(adUnitId);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
            Logger.logError(TAG, "loadInterstitialAd exception = " + ex.toString());
            destroy(adUnitId);
        }
    }


    /**
     * 该平台不支持原生广告
     */
    @Override
    public void loadNativeAd(String adUnitId, Activity mainActivity, final AdListener loadListener) {
        // Fails at once with NOT_SUPPORTED and does not touch adMap.
        super.loadNativeAd(adUnitId, mainActivity, loadListener);
        Logger.logInfo(TAG, "not support native ad");
        if(loadListener != null) {
            loadListener.onAdLoadFailed(adUnitId, AdError.NOT_SUPPORTED);
        }
    }

    /**
     * 加载激励视频广告
     * @param adUnitId 广告位id
     * @param mainActivity 主activity
     * @param loadListener 加载广告监听
     */
    @Override
    public void loadRewardedVideoAd(final String adUnitId, Activity mainActivity, final AdListener loadListener) {
        // Unlike the interstitial path, the request goes through a per-unit loader object, which
        // must be kept for the later show.
        super.loadRewardedVideoAd(adUnitId, mainActivity, loadListener);
        try {

            boolean canLoad = canLoad(adUnitId, loadListener);
            if(!canLoad){
                return;
            }
            if(!mInitSuccess){
                if (loadListener != null) {
                    loadListener.onAdLoadFailed(adUnitId, AdError.INTERNAL_ERROR.withMessage("not init success, can not loadRewardedVideoAd"));
                }
                Logger.logDebug(TAG, "not init success, can not loadRewardedVideoAd");
                return;
            }
            checkAndInitWeakRefActivity(mainActivity);

            if(rewardedLoaderMap == null){
                rewardedLoaderMap = new HashMap<>();
            }

            // A unit's loader is created once and reused by later loads until destroy or reset
            // removes it.
            if(!rewardedLoaderMap.containsKey(adUnitId)){
                AppLovinIncentivizedInterstitial incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(adUnitId, appLovinSdk);
                rewardedLoaderMap.put(adUnitId, incentivizedInterstitial);
            }
            adMap.put(adUnitId, new Ad(AdType.REWARDED));
            rewardedLoaderMap.get(adUnitId).preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(final AppLovinAd ad) {
                    Logger.logDebug(TAG, "loadRewardedVideoAd()  adReceived: " + adUnitId);
                    if(adMap.containsKey(adUnitId)){
                        adMap.get(adUnitId).setAd(ad);
                    }
                    if(loadListener != null) {
                        loadListener.onAdLoaded(adUnitId);
                    }
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    Logger.logInfo(TAG, "loadRewardedVideoAd() failedToReceiveAd: " + adUnitId+ ": " + errorCode);
                    onLoadFail(adUnitId, loadListener, errorCode);
                    // destroy also discards the loader, so the next load for this unit creates a
                    // new one.
                    destroy(adUnitId);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
            Logger.logError(TAG, "loadRewardedVideoAd exception = " + ex.toString());
            destroy(adUnitId);
        }
    }

    @Override
    public void setMainActivity(Activity mainActivity) {
        super.setMainActivity(mainActivity);
        // A null Activity is ignored, so the last non-null Activity stays stored.
        if(mainActivity != null){
            checkAndInitWeakRefActivity(mainActivity);
        }
    }


    @Override
    public void showBannerAd(final String adUnitId, final ViewGroup container, final LoadCallback showListener) {
        super.showBannerAd(adUnitId, container, showListener);
        // On success the entry moves from adMap to showedBannerMap. A second show then fails as
        // INVALID_AD until the unit is loaded again.
        boolean canShow = canShow(adUnitId, showListener, AdType.BANNER);
        if(!canShow){
            return;
        }
        final Ad adHolder = adMap.get(adUnitId);
        // loadBannerAd stored the AppLovinAdView itself in this entry, so no further request is
        // made here.
        final AppLovinAdView adView = (AppLovinAdView) adHolder.getAd();

        // destroy the previously shown banner before showing the new one
        if(showedBannerMap.containsKey(adUnitId)) {
            // The banner shown earlier for the same unit is destroyed before its slot is
            // overwritten, so only one banner per unit stays in showedBannerMap.
            showedBannerMap.get(adUnitId).destroy();
        }
        showedBannerMap.put(adUnitId, adHolder);
        // The holder stays reachable through showedBannerMap for destroyShowedBanner and reset.
        adMap.remove(adUnitId);


        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(final AppLovinAd appLovinAd) {
                Logger.logDebug(TAG, "adDisplayed: " + adUnitId);

                if(showListener != null) {
                    showListener.onAdShown(adUnitId);
                }
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Logger.logDebug(TAG, "adHidden: "+adUnitId);
            }
        });
        adView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                Logger.logDebug(TAG, "adClicked: " + adUnitId);
                if(showListener != null) {
                    showListener.onAdClicked(adUnitId);
                }
            }
        });
        container.setVisibility(View.VISIBLE);
        // The container is cleared before the view is added, so it holds only this banner.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void showNativeAd(String adUnitId, ViewGroup container, int position, LoadCallback showListener) {
        super.showNativeAd(adUnitId, container, position, showListener);
        Logger.logInfo(TAG, "not support native ad");
        if(showListener != null) {
            showListener.onAdLoadFailed(adUnitId, AdError.NOT_SUPPORTED);
        }
    }

    @Override
    public void showInterstitialAd(final String adUnitId, LoadCallback showListener) {
        super.showInterstitialAd(adUnitId, showListener);
        try {
            // A live Activity is needed too, but only its application context is handed to the
            // dialog, which is created anew for every show.
            boolean canShow = canShow(adUnitId, showListener, AdType.INTERSTITIAL);
            if(!canShow){
                return;
            }
            // A cleared referent, for example after the Activity was collected, reports
            // NO_ACTIVITY, and the entry stays in adMap for a later attempt.
            if(weakRefActivity == null || weakRefActivity.get() == null){
                Logger.logInfo(TAG, "weakRefActivity null");
                if (showListener != null) {
                    showListener.onAdLoadFailed(adUnitId, AdError.NO_ACTIVITY);
                }
                return;
            }
            AppLovinInterstitialAdDialog interstitialDialog = AppLovinInterstitialAd.create(appLovinSdk, weakRefActivity.get().getApplicationContext());
            interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    Logger.logDebug(TAG, "showInterstitialAd() adDisplayed: " + adUnitId);
                    if(showListener != null) {
                        showListener.onAdShown(adUnitId);
                    }
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    Logger.logDebug(TAG, "showInterstitialAd() adHidden: " + adUnitId);
                    if(showListener != null) {
                        showListener.onAdClosed(adUnitId);
                    }
                }
            });
            interstitialDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    Logger.logDebug(TAG, "showInterstitialAd() adClicked: " + adUnitId);
                    if(showListener != null) {
                        showListener.onAdClicked(adUnitId);
                    }
                }
            });
            // loadInterstitialAd stored the AppLovinAd from adReceived in this entry. The entry is
            // removed before rendering, so the ad is consumed even if showAndRender throws.
            AppLovinAd ad = (AppLovinAd) adMap.get(adUnitId).getAd();
            adMap.remove(adUnitId);
            interstitialDialog.showAndRender(ad);
        }catch (Exception ex){
            ex.printStackTrace();
            Logger.logError(TAG, "showInterstitialAd exception = " + ex.toString());
        }
    }

    /**
     * 显示激励视频广告
     */
    @Override
    public void showRewardedVideoAd(final String adUnitId, final LoadCallback showListener) {
        // The adMap entry is removed before the loader lookup, so if the loader is missing the
        // unit must be loaded again before it can be shown.
        super.showRewardedVideoAd(adUnitId, showListener);
        try {
            boolean canShow = canShow(adUnitId, showListener, AdType.REWARDED);
            if(!canShow){
                return;
            }
            if(weakRefActivity == null || weakRefActivity.get() == null){
                Logger.logInfo(TAG, "weakRefActivity null");
                if (showListener != null) {
                    showListener.onAdLoadFailed(adUnitId, AdError.NO_ACTIVITY);
                }
                return;
            }

            AppLovinAd ad = (AppLovinAd) adMap.get(adUnitId).getAd();
            adMap.remove(adUnitId);
            if(rewardedLoaderMap == null || !rewardedLoaderMap.containsKey(adUnitId)){
                Logger.logInfo(TAG, "rewarded loader not found: "+ adUnitId);
                if (showListener != null) {
                    showListener.onAdLoadFailed(adUnitId, AdError.SHOW_FAILED.withMessage("rewarded loader not found"));
                }
                return;
            }
            rewardedLoaderMap.get(adUnitId).show(weakRefActivity.get().getApplicationContext(), new AppLovinAdRewardListener() {
                @Override
                public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                    Logger.logDebug(TAG, "showRewardedVideoAd() userDeclinedToViewAd: " + adUnitId);
                    if(showListener != null) {
                        showListener.onAdShown(adUnitId);
                    }
                }

                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                    Logger.logDebug(TAG, "showRewardedVideoAd() userOverQuota: " + adUnitId);
                    if(showListener != null) {
                        showListener.onAdShown(adUnitId);
                    }
                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                    Logger.logDebug(TAG, "showRewardedVideoAd() userRewardRejected: " + adUnitId);
                    if(showListener != null) {
                        showListener.onAdShown(adUnitId);
                    }
                }

                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                    // A verified reward is only logged; showListener receives no reward callback
                    // from this adapter.
                    Logger.logDebug(TAG, "showRewardedVideoAd() userRewardVerified: " + adUnitId);
                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
                    // -600, which the code logs as the user closing the video, reports onAdShown.
                    // -500, -400 and -300 destroy the unit, which removes its loader. Any other
                    // code is ignored.
                    if (errorCode == -600) {
                        Logger.logInfo(TAG, "showRewardedVideoAd() validationRequestFailed: INCENTIVIZED_USER_CLOSED_VIDEO");
                        if(showListener != null) {
                            showListener.onAdShown(adUnitId);
                        }
                    } else if(errorCode == -500 || errorCode == -400) {
                        Logger.logInfo(TAG, "showRewardedVideoAd() validationRequestFailed: SERVER ERROR");
                        destroy(adUnitId);
                    } else if (errorCode == -300) {
                        Logger.logInfo(TAG, "showRewardedVideoAd() validationRequestFailed: SERVER INCENTIVIZED_NO_AD_PRELOADED");
                        destroy(adUnitId);
                    }
                }
            }, new AppLovinAdVideoPlaybackListener() {
                // Playback start needs no action; the display listener below reports onAdShown.
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                }

                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean isFullyWatched) {
                    // How much of the video was watched is only logged and does not affect the
                    // callbacks.
                    Logger.logDebug(TAG, "showRewardedVideoAd() videoPlaybackEnded() " + isFullyWatched);
                }
            }, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    Logger.logDebug(TAG, "showRewardedVideoAd() adDisplayed: " + adUnitId);
                    if(showListener != null) {
                        showListener.onAdShown(adUnitId);
                    }
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    Logger.logDebug(TAG, "showRewardedVideoAd() adHidden: " + adUnitId);

                    if(showListener != null) {
                        // adHidden is the point at which callers learn the full-screen rewarded ad
                        // has closed.
                        showListener.onAdClosed(adUnitId);
                    }
                }
            }, new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    Logger.logDebug(TAG, "showRewardedVideoAd() adClicked: " + adUnitId);
                    if(showListener != null) {
                        showListener.onAdClicked(adUnitId);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logError(TAG, "showRewardedVideoAd exception = " + ex.toString());
        }
    }
}
