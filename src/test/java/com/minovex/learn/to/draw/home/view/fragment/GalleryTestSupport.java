/*
 * Static helpers shared by the package's tests. prepare starts the local backend, grants storage,
 * loads the game list and empties the work store. open builds each screen, records its controller
 * in screens and runs the looper. closeScreens tears down every recorded screen not yet destroyed
 * and resets the Rx hooks, so a test that uses open or failRequests should end with it. runUntil
 * mixes real sleeps with looper time for network work, and upload builds on it.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.listener.RequestListener;
import app.ads.manager.WorkStore;
import app.database.entity.GameWorkDraw;
import app.guess.GuessGameManager;
import app.presenter.GameSavePresenter;
import backend.BackendServer;
import c.d.c.b.AdActivity;

import com.minovex.learn.to.draw.home.view.GalleryActivity;
import com.minovex.learn.to.draw.home.view.HomeActivity;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.Observable;
import rx.plugins.RxJavaHooks;

/**
 * Shared steps of the gallery, leaderboard and ad-showing tests: the backend stand-in, saved works,
 * the screens opened the way the app opens them and the ad screen closed.
 */
public class GalleryTestSupport {
    /**
     * Every controller built by open, in order. Being static, it carries over between tests until
     * closeScreens empties it.
     */
    static final List<ActivityController<?>> screens = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Backend stand-in, storage granted, the game list loaded and no saved works. */
    public static void prepare() throws IOException {
        BackendServer.startLocal();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        GuessGameManager.getInstance().init();
        // Every stored work is deleted, so counts in a test start from zero.
        for (GameWorkDraw work : WorkStore.getInstance().getAllWorks()) {
            WorkStore.getInstance().deleteWork(work);
        }
    }

    public static void closeScreens() {
        // Also clears hooks set by failRequests, so one test's offline requests do not reach the
        // next.
        RxJavaHooks.reset();
        for (ActivityController<?> screen : screens) {
            // Screens the test has already destroyed are skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        screens.clear();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent is a plain launch. setup takes the screen to resumed, and the idle after
        // it lets its posted work run before the screen is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The gallery as the home screen's gallery button opens it. */
    public static GalleryActivity openGallery() {
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.gallery_img).performClick();
        // The gallery is built from the intent the home click started, so its extras are the ones
        // the app sends.
        return open(GalleryActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** A drawing in the MyDraw folder, stored as a work under its name. */
    public static File saveWork(String name) {
        File file = drawing(name);
        // The id is System.nanoTime, so repeated saves of one name become separate works.
        WorkStore.getInstance().saveWork(String.valueOf(System.nanoTime()), file.getPath(), name, name, name);
        return file;
    }

    public static File drawing(String name) {
        // An 8x8 blank JPEG at the name's path. Writing the same name again overwrites that file.
        File file = new File(Environment.getExternalStorageDirectory(), "EasyDrawingV2/MyDraw/" + name + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // A write failure becomes unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
        return file;
    }

    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycleView);
    }

    static String itemName(Activity gallery, int position) {
        // The item at position must already be bound. findViewHolderForAdapterPosition returns
        // null otherwise, and the lookup then throws.
        return text(list(gallery).findViewHolderForAdapterPosition(position).itemView, R.id.item_guess_name);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Real time for the network, looper time for what it posts back. */
    public static void runUntil(BooleanSupplier condition, long maxMillis) {
        // Each round checks the condition and fails once waited reaches maxMillis. It then sleeps
        // 20 ms of wall time and advances the looper 20 ms. For 10000 ms that allows at most 500
        // rounds.
        for (long waited = 0; !condition.getAsBoolean(); waited += 20) {
            assertTrue("condition not met in " + maxMillis + " ms", waited < maxMillis);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Uploads drawings of a name through the app's upload presenter, as a finished game does. */
    public static void upload(String name, int count) {
        // A one-element array lets the anonymous listener count completions.
        int[] done = new int[1];
        RequestListener listener = new RequestListener() {
            @Override
            public void onResult(String result, String id) {
            }

            @Override
            public void onComplete() {
                done[0]++;
            }
        };
        File file = drawing(name);
        for (int i = 0; i < count; i++) {
            // Each upload gets its own presenter, all sharing one listener. Only onComplete
            // counts, so the wait ends when all count uploads have completed.
            new GameSavePresenter(listener).upload(file, "guess", name);
        }
        runUntil(() -> done[0] == count, 10000);
    }

    /**
     * The ad screen that an ad stand-in started over the host: opened, closed with back, and the
     * host paused and resumed around it, as on a device.
     */
    public static void closeAdScreen(ActivityController<?> host) {
        // The next started intent must be the ad screen. Any other start queued before it fails
        // the assertion.
        Intent ad = shadowOf(app()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // The host is paused before the ad screen is set up and resumed after back, so lifecycle
        // code in the host sees the ad cover it. The ad screen is torn down only after that.
        host.pause();
        ActivityController<AdActivity> screen = Robolectric.buildActivity(AdActivity.class, ad).setup();
        screen.get().onBackPressed();
        host.resume();
        screen.pause().stop().destroy();
    }

    /** Every request fails as it would without a network. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void failRequests() {
        // While this hook is set, every Observable subscribed replaces its own subscription with
        // an immediate onError. Requests therefore fail synchronously on the subscribing thread.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) ->
                (Observable.OnSubscribe) subscriber -> ((rx.Subscriber) subscriber).onError(new IOException("offline")));
    }

    public static void resetRequests() {
        // Later requests run normally again. closeScreens resets the hooks as well.
        RxJavaHooks.reset();
    }
}
