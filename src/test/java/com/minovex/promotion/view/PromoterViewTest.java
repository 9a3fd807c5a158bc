/*
 * Shows a promoter banner for the home placement and checks when it loads. Before any config the
 * pager has no adapter. A config with the placement fills it with one page per app, and a page
 * click reports the app and opens its link. A config without the placement keeps the current
 * pages, and once the view leaves the activity's content a new config no longer reloads it.
 */
package com.minovex.promotion.view;

import static app.promotion.PromotionManagerTest.app;
import static app.promotion.PromotionManagerTest.config;
import static app.promotion.PromotionManagerTest.newManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.promotion.EventReporter;
import app.promotion.PromotionManager;

import com.minovex.promotion.bean.AppModel;
import com.youth.banner.loader.ImageLoader;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoterViewTest {

    @Test
    public void showsThePlacementsAppsAsABannerAndReloadsOnANewConfig() throws Exception {
        newManager().init("host.app", new EventReporter());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> shown = new ArrayList<>();
        List<AppModel> clicked = new ArrayList<>();
        PromoterView view = new PromoterView(activity, null, 0);
        view.setView(R.layout.view_promoter);
        // The loader only records each image path it is asked for, so the test needs no real
        // images.
        view.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(android.content.Context context, Object path, ImageView imageView) {
                shown.add(path);
            }
        });
        view.setPromotionClickListener(clicked::add);
        activity.setContentView(view);

        // No config has been set on the fresh manager, so nothing is loaded yet.
        view.loadPromotions("home");
        ViewPager pager = (ViewPager) view.getBanner().getChildAt(0);
        assertNull(pager.getAdapter());

        PromotionManager.getInstance().setConfig(activity,
                config("home", app("a.one", 1), app("a.two", 2)));
        // The reload reaches the view through the main looper, so the looper has to idle before
        // the pager is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("/none/a.one.png", shown.get(0));
        pager.getChildAt(0).performClick();
        assertEquals("a.one", clicked.get(0).packageName);
        // The click both tells the listener and starts an activity with the app's link.
        assertEquals("https://example.com/a.one", shadowOf(activity).getNextStartedActivity().getDataString());

        // A config without this placement leaves the banner and the apps its pages open.
        PromotionManager.getInstance().setConfig(activity, config("market", app("a.three", 1)));
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(0).performClick();
        assertEquals("a.one", clicked.get(1).packageName);

        // Once its screen drops the view, new configs no longer reload it.
        activity.setContentView(new View(activity));
        PromotionManager.getInstance().setConfig(activity, config("home", app("a.four", 1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
    }
}
