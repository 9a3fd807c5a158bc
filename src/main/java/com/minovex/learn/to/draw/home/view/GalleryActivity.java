/*
 * Container activity with a banner ad that shows the saved-works screen. createFragment picks
 * GameSaveFragment only when the intent has no data URI and the type extra, which defaults to 1,
 * is 1; start and startWithType build that intent. The banner is loaded in onCreate, and its view
 * is destroyed in onDestroy.
 */
package com.minovex.learn.to.draw.home.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.ads.manager.BannerAd;

import com.minovex.learn.to.draw.base.ContainerActivity;
import com.minovex.learn.to.draw.home.view.fragment.GameSaveFragment;

import guess.lessons.sketch.how.to.draw.portrait.R;

public class GalleryActivity extends ContainerActivity
{
    /**
     * This is the last type read from an intent; it keeps its previous value when an intent
     * carries a data URI, since the extra is not read then.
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
            // A null intent finishes the activity and yields no fragment.
            finish();
            return null;
        }

        Fragment fragment;
        Uri data = intent.getData();
        if (data == null)
        {
            fragmentType = intent.getIntExtra("gallery_fragment_type", 1);
        }

        if (data == null && fragmentType == 1) {
           fragment = GameSaveFragment.newInstance();
        } else {
            // Any other case gets an empty Fragment rather than null.
            fragment = new Fragment();
        }

        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        bannerContainer = findViewById(R.id.banner);
        adHelper = new BannerAd(this, bannerContainer);
        adHelper.loadBanner();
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

    public static void startWithType(Context context, int type)
    {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("gallery_fragment_type", type);
        context.startActivity(intent);
    }
}
