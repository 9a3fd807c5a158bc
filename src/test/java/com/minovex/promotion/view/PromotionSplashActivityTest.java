/*
 * Starts the promotion splash screen for one app and checks the order of what it reports through
 * the manager's listener and event reporter: show, then a splash report, then click or close. With
 * clickable area 5, only actionBtn5 opens the app and actionBtn0 does nothing. An app with no
 * written image file reports only an error, and every ending finishes the activity.
 */
package com.minovex.promotion.view;

import static app.promotion.PromotionManagerTest.app;
import static app.promotion.PromotionManagerTest.newManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.promotion.EventReporter;
import app.promotion.PromotionManager;

import com.minovex.promotion.bean.AppModel;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PromotionSplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every listener callback and reporter call lands here as one string, in order. start waits
     * until this list is non-empty.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PromotionManager manager = newManager();
        // The reporter keeps only the table and the event; the data argument is dropped.
        manager.init("host.app", new EventReporter() {
            @Override
            public void report(String table, String event, String data) {
                events.add("report " + table + " " + event);
            }
        });
        manager.setListener(new PromotionManager.PromotionListener() {
            public void onShow(AppModel showItem) { events.add("show " + showItem.packageName); }
            public void onClick(AppModel clickItem) { events.add("click " + clickItem.packageName); }
            public void onClose() { events.add("close"); }
            public void onError(Throwable error) { events.add("error"); }
        });
    }

    /**
     * The app model and clickable area go in as intent extras. setup takes the activity through
     * creation to resumed and visible.
     */
    private PromotionSplashActivity start(AppModel app, int area) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionSplashActivity.class)
                .putExtra("app_model", app).putExtra("clickable_area", area);
        ActivityController<PromotionSplashActivity> controller =
                Robolectric.buildActivity(PromotionSplashActivity.class, intent).setup();
        // Glide decodes on its own threads and answers on the main looper.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        return controller.get();
    }

    /**
     * Writes a blank 40x60 PNG to a temporary file and points the app's image at it, so the load
     * has a real file to decode.
     */
    private AppModel withImage() throws Exception {
        File image = folder.newFile();
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", image);
        AppModel app = app("a.game", 1);
        app.image = image.getPath();
        return app;
    }

    @Test
    public void showsTheImageThenTheActionButtonOpensTheApp() throws Exception {
        PromotionSplashActivity activity = start(withImage(), 5);

        assertEquals(List.of("show a.game", "report splash https://example.com/a.game"), events);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.closeImg).getVisibility());
        // This button is outside the clickable area, so no event is added.
        activity.findViewById(R.id.actionBtn0).performClick();
        assertEquals(2, events.size());
        activity.findViewById(R.id.actionBtn5).performClick();
        assertEquals("click a.game", events.get(2));
        assertEquals("https://example.com/a.game", shadowOf(activity).getNextStartedActivity().getDataString());
        // Opening the app also finishes the splash.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeReportsCloseAndAMissingImageReportsAnError() throws Exception {
        PromotionSplashActivity shown = start(withImage(), 5);
        shown.findViewById(R.id.closeImg).performClick();
        // Close comes third, after the show and the splash report.
        assertEquals("close", events.get(2));
        assertTrue(shown.isFinishing());

        events.clear();
        // This model gets no written image, so loading fails. Error is the only event, and the
        // screen still finishes.
        PromotionSplashActivity failed = start(app("a.gone", 1), 5);
        assertEquals(List.of("error"), events);
        assertTrue(failed.isFinishing());
    }
}
