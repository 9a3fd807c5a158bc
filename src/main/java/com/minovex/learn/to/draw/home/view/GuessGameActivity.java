/*
 * Container activity with a banner ad that hosts the guess game fragment, chosen by the tag extra
 * that start sets. It overrides manageFragment. On a fresh start it builds the fragment with
 * createFragment and replaces the container synchronously; on a restore it reshows the fragment
 * the manager already holds. The tag field drives onBackPressed, where the game tag posts an
 * ExitFragmentPressedEvent instead of closing the activity. onStart swallows exceptions from the
 * framework start and finishes the activity.
 */
package com.minovex.learn.to.draw.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import base.util.StringUtils;
import app.ads.manager.BannerAd;

import com.minovex.learn.to.draw.base.ContainerActivity;
import com.minovex.learn.to.draw.event.ExitFragmentPressedEvent;
import com.minovex.learn.to.draw.home.view.fragment.GuessGameFragment;

import org.greenrobot.eventbus.EventBus;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.List;

public class GuessGameActivity extends ContainerActivity {
    /**
     * Set by createFragment on a fresh start and by manageFragment on a restore; when it is null
     * or empty, back uses the default.
     */
    private String fragmentTag;
    private BannerAd adHelper;
    private FrameLayout bannerContainer;

    @Override
    protected Fragment createFragment(Intent intent) {
        if (intent == null) {
            return null;
        }
        fragmentTag = intent.getStringExtra("fullscreen_fragment_tag");
        if (StringUtils.isEmpty(fragmentTag)) {
            return null;
        }

        // Only the game tag yields a fragment; any other tag yields null, and manageFragment then
        // adds nothing.
        switch (fragmentTag) {
            case "guessGameFragment":
                return GuessGameFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        if (StringUtils.isEmpty(fragmentTag)) {
            super.onBackPressed();
            return;
        }
        switch (fragmentTag) {
            case "guessGameFragment":
                // super.onBackPressed is skipped, so back does not close the activity here.
                EventBus.getDefault().post(new ExitFragmentPressedEvent());
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        bannerContainer = findViewById(R.id.banner);
        adHelper = new BannerAd(this, bannerContainer);
        adHelper.loadBanner();
        manageFragment(savedInstanceState, getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adHelper.getBannerView() != null) {
            adHelper.getBannerView().destroy();
        }
    }

    @Override
    protected void onStart()
    {
        try
        {
            super.onStart();
        }
        catch (Exception e)
        {
            if (!isFinishing())
            {
                finish();
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuessGameActivity.class);
        intent.putExtra("fullscreen_fragment_tag", "guessGameFragment");
        context.startActivity(intent);
    }

    @Override
    protected void manageFragment(Bundle savedInstanceState, Intent intent)
    {
        // An empty bundle counts as a fresh start, the same as null.
        if (savedInstanceState == null || savedInstanceState.isEmpty())
        {
            // createFragment also sets fragmentTag as a side effect, and onBackPressed depends on
            // that value.
            Fragment fragment = createFragment(intent);
            if (fragment == null)
            {
                return;
            }

            // The fragment is tagged with its class's simple name, and commitNow applies the
            // replace before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName()).commitNow();
        }
        else
        {
            // Restored state: show the existing fragment instead of creating it again. The tag is
            // read again, because back branches on it.
            fragmentTag = intent.getStringExtra("fullscreen_fragment_tag");
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null && fragmentList.size() > 0)
            {
                // Only the first fragment in the manager's list is shown; if the list is empty,
                // nothing happens.
                getSupportFragmentManager().beginTransaction().show(fragmentList.get(0)).commitNow();
            }
        }

    }
}
