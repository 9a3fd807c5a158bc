/*
 * Robolectric tests for the gallery of other users' drawings of one name, shown in
 * FullScreenActivity under the guessGalleryFragment tag. Pages come from the backend
 * asynchronously, so the tests poll with runUntil and trigger further pages by dragging the
 * RecyclerView past its end. failRequests and resetRequests switch request failure on and off for
 * the retry case. One test uses RxJavaHooks to hold every subscription, so a request can be failed
 * at a chosen moment in the fragment's lifecycle.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import static com.minovex.learn.to.draw.home.view.fragment.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minovex.learn.to.draw.home.view.FullScreenActivity;
import com.minovex.learn.to.draw.home.view.GalleryActivity;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.Subscriber;
import rx.plugins.RxJavaHooks;

/**
 * Others' drawings of a saved drawing's name, opened from the saved drawings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessGalleryFragmentTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void savedDrawingOpensItsNameGalleryPageByPageAndBackCloses() {
        // 21 uploads is one more than a page, so the first load leaves exactly one drawing for a
        // second page.
        upload("square", 21);
        saveWork("square");
        GalleryActivity gallery = openGallery();
        // Position 0 is the header, so position 1 is the saved drawing.
        list(gallery).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The interstitial stand-in is ready, so the gallery opens when its screen is closed.
        closeAdScreen(screens.get(screens.size() - 1));
        // The intent the gallery started is replayed into a real FullScreenActivity, so the
        // gallery fragment actually runs.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        FullScreenActivity activity = open(FullScreenActivity.class, intent);

        String name = app().getString(R.string.square);
        assertEquals(name, text(activity, R.id.image_name));
        assertEquals(app().getString(R.string.fragment_game_gallery_title) + " " + name, text(activity, R.id.guess_gallery_title));
        RecyclerView others = activity.findViewById(R.id.recycleView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) others.getAdapter();
        // The first 20 drawings and the loading footer, while more remain.
        runUntil(() -> adapter.getItemCount() > 0, 5000);
        assertEquals(21, adapter.getItemCount());
        assertEquals(View.VISIBLE, adapter.getFooterLayout().getVisibility());

        dragToEnd(others);
        // 22 is all 21 drawings plus the footer item. The footer is now hidden because the backend
        // had nothing more to send.
        runUntil(() -> adapter.getItemCount() == 22, 5000);
        assertEquals(View.GONE, adapter.getFooterLayout().getVisibility());
        // Nothing is left, so reaching the end again loads nothing.
        dragToEnd(others);
        // Idling lets any load that the second drag might have queued run before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22, adapter.getItemCount());

        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFirstPageShowsRetryAndRetryLoadsIt() {
        upload("sun", 1);
        // With requests failing, the first page never arrives and the retry view shows in place of
        // the list.
        failRequests();
        FullScreenActivity activity = open(FullScreenActivity.class, new Intent(app(), FullScreenActivity.class)
                .putExtra("fullscreen_fragment_tag", "guessGalleryFragment").putExtra("key_image_name", "sun"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retry).getVisibility());

        // Requests succeed again before retry is pressed, so the click has to issue a fresh load
        // for the list to fill.
        resetRequests();
        activity.findViewById(R.id.retry).performClick();
        RecyclerView others = activity.findViewById(R.id.recycleView);
        runUntil(() -> others.getAdapter().getItemCount() > 0, 5000);
        assertEquals(View.GONE, activity.findViewById(R.id.retry).getVisibility());
    }


    @Test
    public void aSavedDrawingWithoutALocalizedNameOpensItsGalleryToo() {
        saveWork("doodle");
        GalleryActivity gallery = openGallery();
        list(gallery).findViewHolderForAdapterPosition(1).itemView.performClick();
        closeAdScreen(screens.get(screens.size() - 1));
        // The started intent must carry the saved name exactly as stored.
        assertEquals("doodle", shadowOf(gallery).getNextStartedActivity().getStringExtra("key_image_name"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aLoadFailingWhileDetachedLetsTheListLoadWhenShownAgain() {
        upload("moon", 1);
        // Requests are held until the test answers them.
        List<Subscriber> pending = new ArrayList<>();
        // Each observable's subscriber is captured into pending instead of subscribing, so nothing
        // is sent until the test answers a subscriber by hand.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> (Observable.OnSubscribe) subscriber -> pending.add((Subscriber) subscriber));
        FullScreenActivity activity = open(FullScreenActivity.class, new Intent(app(), FullScreenActivity.class)
                .putExtra("fullscreen_fragment_tag", "guessGalleryFragment").putExtra("key_image_name", "moon"));
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("GuessGalleryFragment");
        // The fragment is detached before the error arrives, so the failure is delivered while the
        // fragment has no view.
        manager.beginTransaction().detach(fragment).commitNow();
        // Requests are let through again before the held one fails, so the load made after
        // reattaching can complete.
        resetRequests();
        // Only the most recently held request is failed.
        pending.get(pending.size() - 1).onError(new IOException("offline"));

        manager.beginTransaction().attach(fragment).commitNow();
        RecyclerView others = activity.findViewById(R.id.recycleView);
        // If the failure during detachment stopped the list from loading again, it would stay
        // empty and this wait would time out.
        runUntil(() -> others.getAdapter().getItemCount() > 0, 5000);
    }

    /** A slow drag up past the end, which leaves the list idle at its last row. */
    private static void dragToEnd(RecyclerView view) {
        // Jumping to the last row first means the drag only has to move past the end. Idling lets
        // layout finish so the width and height below are real.
        view.scrollToPosition(view.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The gesture is a down near the bottom, a move to mid-height a second later, and an up a
        // second after that. Because it is this slow, no fling follows and the list comes to rest
        // idle at its last row.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
