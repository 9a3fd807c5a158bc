/*
 * Full-screen container activity that picks its fragment from a string tag in the launching
 * intent. startGuessGallery builds that intent with the work's name, id and local path. onCreate
 * and onNewIntent hand the intent to the inherited manageFragment, and createFragment is the
 * override that turns the tag into a fragment. The tag is kept in a field so onBackPressed can
 * route back presses: several tags post an ExitFragmentPressedEvent, one ignores back, and the
 * rest use the default.
 */
package com.minovex.learn.to.draw.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import base.util.StringUtils;
import app.log.DebugLog;

import com.minovex.learn.to.draw.base.ContainerActivity;
import com.minovex.learn.to.draw.event.ExitFragmentPressedEvent;
import com.minovex.learn.to.draw.home.view.fragment.GuessGalleryFragment;

import org.greenrobot.eventbus.EventBus;

import guess.lessons.sketch.how.to.draw.portrait.R;

public class FullScreenActivity extends ContainerActivity
{
    /**
     * Set from the intent in createFragment and read by onBackPressed; while it is null or empty,
     * back uses the default behaviour.
     */
    protected String fragmentTag;

    @Override
    protected Fragment createFragment(Intent intent)
    {
        if (intent == null)
        {
            return null;
        }

        fragmentTag = intent.getStringExtra("fullscreen_fragment_tag");

        DebugLog.debug("test", "mFragmentTag: " + fragmentTag);
        if (StringUtils.isEmpty(fragmentTag))
        {
            return null;
        }

        Fragment fragment = null;
        // Only the guess gallery tag produces a fragment here; any other tag, including those
        // handled in onBackPressed, leaves fragment null.
        switch (fragmentTag)
        {
            case "guessGalleryFragment":
            {
                String name, imgId, imgPath;
                name = intent.getStringExtra("key_image_name");
                imgPath = intent.getStringExtra("key_local_path");
                imgId = intent.getStringExtra("key_image_id");
                if (!StringUtils.isEmpty(name)) {
                    setTitle(name);
                }
                // The arguments go in the order name, local path, id, which differs from
                // startGuessGallery's order of name, id, path, so keep each extra key paired with
                // the right argument when changing either.
                fragment = GuessGalleryFragment.newInstance(name, imgPath, imgId);
                break;
            }
        }

        return fragment;
    }

    @Override
    public void onBackPressed()
    {
        if (StringUtils.isEmpty(fragmentTag))
        {
            super.onBackPressed();
            return;
        }
        switch (fragmentTag)
        {
            case "exitPromoterFragment":
            case "imageEditFragment":
            case "guessGameFragment":
            case "drawingGuideFragment":
            case "resultPhotoShareFragment":
            case "drawOnScreenResultFragment":
            {
                // super.onBackPressed is not called for these tags, so the activity stays open
                // unless a subscriber of the event closes it.
                EventBus.getDefault().post(new ExitFragmentPressedEvent());
                break;
            }
            case "drawOnScreenGuideFragment":
            {
                // Back is ignored while the on-screen guide is shown
                break;
            }
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);
        getWindow().setBackgroundDrawable(null);

        manageFragment(savedInstanceState, getIntent());

    }


    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Passes null saved state with the new intent, the same call onCreate makes on a first
        // launch.
        manageFragment(null, intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        // An exception from the framework start is swallowed, and the activity then finishes
        // unless it already is finishing.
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

    /**
     * The extra keys must match the ones createFragment reads, and the tag selects its guess
     * gallery branch.
     */
    public static void startGuessGallery(Context context, String imageName, String imageId, String imageLocal) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.putExtra("fullscreen_fragment_tag", "guessGalleryFragment");
        intent.putExtra("key_image_name", imageName);
        intent.putExtra("key_image_id", imageId);
        intent.putExtra("key_local_path", imageLocal);
        context.startActivity(intent);
    }

}
