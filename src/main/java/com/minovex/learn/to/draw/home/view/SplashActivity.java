/*
 * Shows a full-screen splash ad and then opens the home screen exactly once. The activity is its
 * own ad listener: a failed ad or a closed ad sends the user home. An ad of type 22 also starts a
 * five-second countdown, and either its end or a tap on the skip label sends the user home too.
 * navigateToHome uses a flag so the first of these calls wins and the later ones do nothing.
 * onDestroy releases the ad loader and cancels the countdown.
 */
package com.minovex.learn.to.draw.home.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import lib.ads.core.model.AdError;
import lib.ads.core.model.AdInfo;
import lib.ads.splash.api.AdListener;
import lib.ads.splash.api.AdLoader;

import com.umeng.analytics.MobclickAgent;

import guess.lessons.sketch.how.to.draw.portrait.R;

public class SplashActivity extends FragmentActivity implements AdListener {

    AdLoader adLoader;
    private CountDownTimer timer;
    boolean navigated = false;

    @Override
    public void onAdFailed(AdError adError) {
        MobclickAgent.onEvent(this, "ad_splash_failure");
        navigateToHome();
    }

    @Override
    public void onAdStarted(AdInfo adInfo) {
        MobclickAgent.onEvent(this, "ad_splash_start");
        // Only ad type 22 gets the countdown and the skip label; other types rely on the close or
        // fail callbacks to move on.
        if (adInfo.getType() == 22) {
            startCountdown();
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        navigateToHome();
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobclickAgent.onEvent(this, "splash_show");
        FrameLayout adContainer = findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        // The ad container is sized to the full display in pixels before the loader is created
        // with it.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 1;
        // The activity is passed as the listener, so the callbacks above drive navigation.
        adLoader = new AdLoader(this, adContainer, "YOUR_SPLASH_PLACEMENT_ID", null, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
        // A countdown still running must not open the home screen for a closed splash.
        if (timer != null) {
            timer.cancel();
        }
    }

    // Opens the home screen only once, whichever callback arrives first
    public void navigateToHome() {
        if (!navigated) {
            navigated = true;
            // The splash finishes first, then HomeActivity is started using the splash as its
            // context.
            SplashActivity.this.finish();
            HomeActivity.start(SplashActivity.this);
        }
    }

    private void startCountdown() {
        TextView textView = findViewById(R.id.splash_ad_skip);
        // The countdown runs five seconds in one-second ticks, and the label shows whole seconds
        // left, truncated, so 3400ms shows 3.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished / 1000) + " | 跳过");
            }

            @Override
            public void onFinish() {
                navigateToHome();
            }
        };
        timer.start();
        // The label becomes visible only once the countdown runs, and tapping it goes home early.
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToHome();
            }
        });
    }
}
