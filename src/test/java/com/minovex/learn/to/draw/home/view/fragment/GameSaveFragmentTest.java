/*
 * Robolectric tests for the saved drawings screen. Each test seeds preferences and the work store
 * through the GalleryTestSupport helpers, opens the gallery, and then checks the header, the list
 * the fragment builds, and the intents it starts. prepare() runs before every test and
 * closeScreens() after it, so screens and stored works from one test do not leak into the next.
 * The share test calls the presenter's upload directly and polls the looper until the resulting
 * send intent appears.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import static com.minovex.learn.to.draw.home.view.fragment.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import app.ads.manager.WorkStore;
import app.presenter.GameSavePresenter;
import app.util.FacebookShareHelper;
import base.util.PrefUtils;

import com.minovex.learn.to.draw.event.draw.GameSaveRefreshEvent;
import com.minovex.learn.to.draw.home.view.GalleryActivity;
import com.minovex.learn.to.draw.home.view.GuessGameActivity;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The saved drawings screen opened from the home screen's gallery button, with the backend
 * stand-in behind the app's API clients.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSaveFragmentTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void headerShowsLevelAndCountThenTheFailedDrawingAndTheSavedWorksAndStartOpensTheGame() {
        // The failed drawing is read from these two preference keys. With both set, the list gains
        // an item for it ahead of the saved works.
        PrefUtils.putString("key_last_failed_draw_path", drawing("wrong_image").getPath());
        PrefUtils.putString("key_last_failed_draw_name", "frog");
        saveWork("sun");
        saveWork("star");
        // Two saved works give a progress of 2 and a today count of 2, and the header stays
        // between level 1 and level 2.
        Activity gallery = openGallery();

        assertEquals("Lv.1", text(gallery, R.id.level_left_tv));
        assertEquals("Lv.2", text(gallery, R.id.level_right_tv));
        assertEquals(2, ((ProgressBar) gallery.findViewById(R.id.finish_progress_bar)).getProgress());
        assertEquals("2", text(gallery, R.id.today_guess_count_view));
        // Header, the failed drawing, then the works newest first.
        assertEquals(4, list(gallery).getAdapter().getItemCount());
        assertEquals(app().getString(R.string.frog), itemName(gallery, 1));
        assertEquals(app().getString(R.string.star), itemName(gallery, 2));
        assertEquals(app().getString(R.string.sun), itemName(gallery, 3));

        // Because saved items exist, the big start prompt stays hidden and the start_play button
        // is the way into the game.
        assertEquals(View.GONE, gallery.findViewById(R.id.big_start_iv).getVisibility());
        gallery.findViewById(R.id.start_play).performClick();
        assertEquals(GuessGameActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFilesAreDroppedAndWithNothingLeftTheStartPromptShows() {
        File kept = saveWork("sun");
        // The second work is registered under a path beside the kept file, but no file is ever
        // written there.
        WorkStore.getInstance().saveWork("1", new File(kept.getParentFile(), "gone.jpg").getPath(), "star", "star", "star");
        Activity gallery = openGallery();
        // Opening the gallery drops the missing entry from the list, leaving the header plus one
        // work, and also from the store itself, which is why its size is 1.
        assertEquals(2, list(gallery).getAdapter().getItemCount());
        assertEquals(1, WorkStore.getInstance().getAllWorks().size());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.start_play).getVisibility());

        // The last file is deleted and a refresh event is posted, so the fragment reloads. Only
        // the header is left, the big prompt replaces start_play, and the level stays at 1.
        assertTrue(kept.delete());
        EventBus.getDefault().post(new GameSaveRefreshEvent(0));
        assertEquals(1, list(gallery).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.big_start_iv).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.start_play).getVisibility());
        assertEquals("Lv.1", text(gallery, R.id.level_left_tv));
    }

    @Test
    public void shareSendsTheStoreLinkAndAnUploadedWorkGoesOutAsALink() {
        GalleryActivity gallery = openGallery();
        // The share button starts a chooser that wraps a send intent, and that intent's text
        // begins with the app's store page.
        gallery.findViewById(R.id.share_view).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "https://play.google.com/store/apps/details?id=drawing.lessons.sketch.how.to.draw.portrait"));

        // The fragment is found by the tag it was added under, so the presenter reports back into
        // the screen that is on display.
        GameSaveFragment fragment = (GameSaveFragment) gallery.getSupportFragmentManager()
                .findFragmentByTag("GameSaveFragment");
        new GameSavePresenter(fragment).upload(drawing("moon"), "myWork", "moon");
        Intent[] shared = new Intent[1];
        // The upload completes asynchronously, so this polls for up to 5 s until the share intent
        // has been started.
        runUntil(() -> (shared[0] = shadowOf(gallery).getNextStartedActivity()) != null, 5000);
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        String link = shared[0].getStringExtra(Intent.EXTRA_TEXT);
        // The uploaded file must sit under the myWork folder and be named digits, an underscore,
        // then the drawing name. Its address must be percent-encoded inside imgurl.
        assertTrue(link, link.matches("http://.*share15DayDraw_\\d+\\.html\\?imgurl=http%3A%2F%2F.*%2Ffiles%2FmyWork%2F\\d+_moon\\.jpg&imgName=EasyDraw&bgurl=null"));

        // The image path and the title each go to their own parameter, encoded.
        new FacebookShareHelper().shareLink(gallery, "Moon & sun", "myWork", "http://backend.example/files/a b.jpg", null);
        link = shadowOf(gallery).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.endsWith("?imgurl=http%3A%2F%2Fbackend.example%2Ffiles%2Fa%20b.jpg&imgName=Moon%20%26%20sun&bgurl=null"));
    }
}
