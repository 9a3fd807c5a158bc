/*
 * start follows the chain of started intents from the launcher intent. shot renders each screen's
 * decor view into a PNG. They share only the output folder; start also keeps a list of the names
 * it reached.
 */
package com.minovex.learn.to.draw.home.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: Robolectric creates the manifest's Application, the launcher
 * activity is opened from the launch intent, and every activity the app starts is opened in turn.
 * The main looper runs until each screen settles (the clock moves on a second at a time while a
 * screen waits, up to a minute), and a PNG of each screen is written to the build directory's
 * screens/ folder. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder is found from the class file's path, which must contain /test-classes/.
        // Otherwise indexOf gives -1 and substring throws.
        String classFile = StartApp.class.getResource("StartApp.class").getPath();
        File dir = new File(classFile.substring(0, classFile.indexOf("/test-classes/")), "screens");
        dir.mkdirs();
        List<String> reached = new ArrayList<>();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = null;
        // The loop stops when a screen starts nothing within 60 s, or after 10 screens, so a chain
        // that loops between screens still ends.
        while (next != null && reached.size() < 10) {
            // Only intents naming a component can be followed, since the class to build comes from
            // that name.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(cls, next).setup();
            // The new screen is set up before the old one is torn down. A screen that is not
            // finishing stays alive under the new one.
            if (current != null && current.get().isFinishing()) {
                current.pause().stop().destroy();
            }
            current = opened;
            shadowOf(Looper.getMainLooper()).idle();
            // Names count from 1; the second screen, if it is HomeActivity, becomes
            // 2-HomeActivity.png.
            String name = (reached.size() + 1) + "-" + cls.getSimpleName();
            shot(current.get(), new File(dir, name + ".png"));
            reached.add(name);
            next = null;
            // The queue is polled before each one-second step, so a start posted at once costs no
            // clock time. At most 60 s are waited per screen.
            for (int s = 0; s < 60 && next == null; s++) {
                next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
            }
        }
        System.out.println("Screens reached: " + reached + " (PNGs in " + dir + ")");
        // Passing needs at least one screen after the launcher.
        assertTrue(reached.size() > 1);
    }

    private static void shot(Activity activity, File file) throws Exception {
        View v = activity.getWindow().getDecorView();
        // The decor view is drawn at its laid-out size. Native graphics mode gives the bitmap real
        // pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
