/*
 * Checks AdTimer.checkAndRefresh against the Robolectric clock. The test calls it once, then again
 * after 181 s, 182 s and 243 s, and reads the purchase list and the user's no-ads flag between
 * calls.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.guess.AdsPurchaseManager;

import billing.BillingManager;

import com.android.billingclient.api.d_2;
import com.minovex.learn.to.draw.login.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * instrumentedPackages lets app.util's clock reads follow ShadowSystemClock, so advanceBy moves
 * the timer's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.util")
public class AdTimerTest {

    @Test
    public void initAfterThreeMinutesThenRestoreOnTheNextCallAndEveryMinute() {
        // The purchase list holds a no_ads entry while the user flag starts false, so the two
        // disagree until a refresh brings them together.
        BillingManager.getInstance().setPurchases(List.of(new d_2("no_ads")));
        User.getInstance().setNoAds(false);

        // The first call starts the count. 181 s later is just past three minutes: that call
        // creates the AdsPurchaseManager but leaves the flag false.
        AdTimer.checkAndRefresh();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(181));
        AdTimer.checkAndRefresh();
        assertTrue(AdsPurchaseManager.hasInstance());
        assertFalse(User.getInstance().isNoAds());

        // The very next call, one second later, restores the flag from the no_ads purchase.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        AdTimer.checkAndRefresh();
        assertTrue(User.getInstance().isNoAds());

        // With the purchases emptied, 61 s passes the one-minute spacing, so this refresh clears
        // the flag.
        BillingManager.getInstance().setPurchases(new ArrayList<>());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        AdTimer.checkAndRefresh();
        assertFalse(User.getInstance().isNoAds());
    }
}
