/*
 * Container activity with a banner ad that shows either the home screen or the settings screen.
 * The int type extra, which defaults to 1, selects HomeFragment for 1 and SettingFragment for 2.
 * An intent with a data URI, or with any other type, gets an empty Fragment. onCreate initialises
 * the shared GuessGameManager before the first fragment is set up, and onDestroy destroys the
 * banner view.
 */
package com.minovex.learn.to.draw.home.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.ads.manager.BannerAd;
import app.guess.GuessGameManager;

import com.minovex.learn.to.draw.base.ContainerActivity;
import com.minovex.learn.to.draw.home.view.fragment.HomeFragment;
import com.minovex.learn.to.draw.home.view.fragment.SettingFragment;

import guess.lessons.sketch.how.to.draw.portrait.R;

public class HomeActivity extends ContainerActivity
{
    /**
     * Keeps its previous value when an intent has a data URI, since the extra is not read then.
     */
    private int fragmentType = 0;
    private Intent intent;
    private BannerAd adHelper;
    private FrameLayout bannerContainer;
    @Override
    protected Fragment createFragment(Intent intent)
    {

        if (intent == null)
        {
            finish();
            return null;
        }

        Fragment fragment;
        Uri data = intent.getData();
        if (data == null)
        {
            fragmentType = intent.getIntExtra("home_fragment_type", 1);
        }

        if (data == null && fragmentType == 1) {
            fragment = HomeFragment.newInstance();
        } else if (data == null && fragmentType == 2) {
            fragment = SettingFragment.newInstance();
        } else {
            fragment = new Fragment();
        }

        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bannerContainer = findViewById(R.id.banner);
        adHelper = new BannerAd(this, bannerContainer);
        adHelper.loadBanner();
        // This runs before manageFragment, so the manager is initialised before any fragment is
        // created here.
        GuessGameManager.getInstance().init();
        intent = getIntent();

        manageFragment(savedInstanceState, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adHelper.getBannerView() != null) {
            adHelper.getBannerView().destroy();
        }
    }

    public static void start(Context context) {
        startWithType(context, 1);
    }

    /**
     * Type 1 opens the home screen and 2 the settings screen; any other value gives an empty
     * Fragment.
     */
    public static void startWithType(Context context, int type)
    {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("home_fragment_type", type);
        context.startActivity(intent);
    }
}
