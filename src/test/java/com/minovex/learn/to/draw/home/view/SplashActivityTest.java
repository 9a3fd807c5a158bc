/*
 * Checks the launch path. First the Application's setup: first-open time stored, rewarded and
 * interstitial ads ready, and the work store usable. Then SplashActivity's skip countdown, which
 * starts HomeActivity exactly once, whether it runs out or skip is tapped. Pressing back during
 * the countdown means home is never started.
 */
package com.minovex.learn.to.draw.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ads.manager.InterstitialAd;
import app.ads.manager.RewardedAd;
import app.ads.manager.WorkStore;
import base.util.PrefUtils;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void appSetsUpAndSplashCountsDownToHome() {
        // These hold before any activity is built, so they come from the Application that
        // Robolectric created for the test.
        assertTrue(PrefUtils.contains("key_first_open_time"));
        assertTrue(RewardedAd.isReady());
        assertTrue(InterstitialAd.isReady());
        WorkStore.getInstance().saveWork("1", "/x.png", "cat", "cat", "Cat");
        assertEquals("cat", WorkStore.getInstance().getAllWorks().get(0).getName());

        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Running the looper starts the countdown. The skip label then begins with 4 or 5,
        // depending on whether a tick has run.
        shadowOf(Looper.getMainLooper()).idle();
        TextView skip = splash.findViewById(R.id.splash_ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(skip.getText().toString().matches("[45] \\| 跳过"));
        // 4.1 s is not enough. One more second, 5.1 s in all, starts home and finishes the splash,
        // so the countdown ends between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipOpensHomeOnlyOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.splash_ad_skip).performClick();
        // The second tap and the rest of the countdown start nothing more, so a second poll of the
        // queue returns null.
        splash.findViewById(R.id.splash_ad_skip).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backingOutDuringTheCountdownOpensNoHome() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Back followed by destroy stops the countdown, so 6 s of looper time starts no home.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
