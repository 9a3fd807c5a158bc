/*
 * Drives ApplovinAdapter through the AdNetworkAdapter interface. setUp inits the adapter and runs
 * the main looper until its ready callback has fired. Each test then loads or shows ads by
 * placement id, runs the looper to deliver results, and compares what reached the callbacks:
 * ordered "event:id" strings, plus the AdError of each failure. Results come through the looper,
 * so loaded and shown events can only be asserted after idle(). Expiry is measured on
 * ShadowSystemClock.
 */
package com.minovex.adsdk.mediation.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import ads.core.AdNetworkAdapter;
import ads.core.BannerSize;
import ads.core.log.AdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
// ads.core is instrumented so that AdHolder's clock follows ShadowSystemClock.
@Config(application = Application.class, instrumentedPackages = "ads.core")
public class ApplovinAdapterTest {
    /**
     * Both callbacks write here. Tests clear it between phases so each assertion sees only that
     * phase's events.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Failure errors in order, kept apart from events so the exact AdError instance can be
     * compared.
     */
    private final List<AdError> errors = new ArrayList<>();
    private Activity activity;
    private AdNetworkAdapter adapter;

    /** Records what the adapter tells the host, as "event:placement". */
    private final AdNetworkAdapter.LoadCallback host = new AdNetworkAdapter.LoadCallback() {
        @Override public void onAdLoaded(String id) { events.add("loaded:" + id); }
        @Override public void onAdLoadFailed(String id, AdError error) { events.add("failed:" + id); errors.add(error); }
        @Override public void onAdShown(String id) { events.add("shown:" + id); }
        @Override public void onAdClicked(String id) { events.add("clicked:" + id); }
        @Override public void onAdClosed(String id) { events.add("closed:" + id); }
    };
    /**
     * A load listener that forwards to host, so load outcomes and show outcomes land in the same
     * events list.
     */
    private final AdNetworkAdapter.AdListener loads = new AdNetworkAdapter.AdListener() {
        @Override public void onAdLoaded(String id) { host.onAdLoaded(id); }
        @Override public void onAdLoadFailed(String id, AdError error) { host.onAdLoadFailed(id, error); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new ApplovinAdapter();
        // A one-element array lets the lambda set a flag. Readiness is checked only after the
        // looper has run.
        final boolean[] ready = new boolean[1];
        adapter.init(RuntimeEnvironment.getApplication(), "key", () -> ready[0] = true, null);
        idle();
        assertTrue(ready[0]);
    }

    /**
     * Runs every task posted to the main looper, which is how adapter results reach the callbacks.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostLoadsShowsAndDestroysEachFormat() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        adapter.loadBannerAd("b", activity, BannerSize.HEIGHT_SMALL, loads);
        adapter.loadInterstitialAd("i", activity, loads);
        adapter.loadRewardedVideoAd("r", activity, loads);
        idle();
        assertEquals(List.of("loaded:b", "loaded:i", "loaded:r"), events);
        assertTrue(adapter.isValid("b") && adapter.isValid("i") && adapter.isValid("r"));

        events.clear();
        // Showing attaches a banner view to the container, and clicking its first child raises the
        // click. Removing and destroying the banner afterwards adds no event.
        adapter.showBannerAd("b", container, host);
        idle();
        container.getChildAt(0).performClick();
        container.removeAllViews();
        adapter.destroyShowedBanner("b");
        // The SDK's displayed / clicked / hidden reach the host as onAdShown / onAdClicked /
        // onAdClosed; a banner's hidden only logs.
        assertEquals(List.of("shown:b", "clicked:b"), events);

        events.clear();
        adapter.showInterstitialAd("i", host);
        adapter.showRewardedVideoAd("r", host);
        // Showing an interstitial or rewarded ad takes it out of the adapter at once, before the
        // looper runs, so neither id is valid from then on.
        assertFalse(adapter.isValid("i") || adapter.isValid("r"));
        idle();
        // Each full-screen show delivers shown, clicked and closed in turn, with the
        // interstitial's events before the rewarded ad's.
        assertEquals(List.of("shown:i", "clicked:i", "closed:i",
                "shown:r", "clicked:r", "closed:r"), events);

        adapter.loadRewardedVideoAd("r", activity, loads);
        idle();
        // destroy drops the held ad, and canLoad then allows a new load for that id.
        adapter.destroy("r");
        assertFalse(adapter.isValid("r"));
        assertTrue(adapter.canLoad("r", loads));
    }

    @Test
    public void loadingTwiceAnswersLoadingThenTheHeldAd() {
        // The second call, made while the first is in flight, fails with the shared AD_LOADING
        // instance and starts no second load.
        adapter.loadInterstitialAd("i", activity, loads);
        adapter.loadInterstitialAd("i", activity, loads);
        assertEquals(List.of("failed:i"), events);
        assertSame(AdError.AD_LOADING, errors.get(0));
        idle();
        // The first load completed during idle, giving loaded:i. This third call answers loaded:i
        // straight away from the held ad, without waiting on the looper.
        adapter.loadInterstitialAd("i", activity, loads);
        assertEquals(List.of("failed:i", "loaded:i", "loaded:i"), events);
    }

    @Test
    public void showFailsForMissingOrOtherTypeAndNativeIsUnsupported() {
        // Errors arrive in call order: an unknown id gives INVALID_AD, and showing a rewarded ad
        // as an interstitial gives AD_TYPE_MISMATCH. Native load and native show each give
        // NOT_SUPPORTED.
        adapter.showInterstitialAd("none", host);
        adapter.loadRewardedVideoAd("r", activity, loads);
        idle();
        adapter.showInterstitialAd("r", host);
        adapter.loadNativeAd("n", activity, loads);
        adapter.showNativeAd("n", null, 0, host);
        assertEquals(List.of(AdError.INVALID_AD, AdError.AD_TYPE_MISMATCH,
                AdError.NOT_SUPPORTED, AdError.NOT_SUPPORTED), errors);
        // The mismatched show leaves the rewarded ad held and valid.
        assertTrue(adapter.isValid("r"));
    }

    @Test
    public void anAdExpiresAnHourAfterItsLoadBegan() {
        adapter.loadInterstitialAd("i", activity, loads);
        idle();
        // 59 minutes after the load began the ad is still valid. Two more minutes makes 61, past
        // the hour, so the ad expires and a new load is allowed.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(59));
        assertTrue(adapter.isValid("i"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        assertFalse(adapter.isValid("i"));
        assertTrue(adapter.canLoad("i", loads));
    }

    @Test
    public void loadBeforeInitFailsWithInternalError() {
        // init is never called on this adapter, so the load fails at once. The error has
        // INTERNAL_ERROR's code and a message naming the method; code and message are compared,
        // not the instance.
        AdNetworkAdapter fresh = new ApplovinAdapter();
        fresh.loadInterstitialAd("i", activity, loads);
        assertEquals(AdError.INTERNAL_ERROR.getCode(), errors.get(0).getCode());
        assertEquals("not init success, can not loadInterstitialAd", errors.get(0).getMessage());
    }
}
