/*
 * Opens the app market screen against a fresh promotion manager and checks the list it builds from
 * the market placement of the config. Rows are sorted by priority, the installed badge shows on
 * the app the package manager knows, and the description image shows on the first row. A row click
 * opens the app's link and reports the app with its installed flag. Without a config the screen
 * shows only its empty text.
 */
package com.minovex.promotion.view;

import static app.promotion.PromotionManagerTest.app;
import static app.promotion.PromotionManagerTest.config;
import static app.promotion.PromotionManagerTest.newManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.promotion.EventReporter;
import app.promotion.PromotionManager;

import com.minovex.promotion.bean.AppModel;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppMarketActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new manager, so a config set in one test never reaches another.
        newManager().init("host.app", new EventReporter());
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void listsAppsByPriorityWithTheInstalledBadgeAndARowOpensItsApp() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "a.mid";
        shadowOf(context.getPackageManager()).installPackage(installed);
        PromotionManager.getInstance().setConfig(context,
                config("market", app("a.low", 3), app("a.top", 10), app("a.mid", 5)));
        List<Object[]> results = new ArrayList<>();
        // Records each click's app and installed flag in click order, which matches the row order.
        PromotionManager.getInstance().setResultListener((item, hasInstall) -> results.add(new Object[]{item, hasInstall}));

        AppMarketActivity activity = Robolectric.buildActivity(AppMarketActivity.class).setup().get();
        // Lets posted work run so the rows are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        String[] order = {"a.top", "a.mid", "a.low"};
        for (int i = 0; i < order.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.imgv_HasInstall).getVisibility());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.imgv_MarketDesc).getVisibility());
            row.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals("https://example.com/" + order[i], opened.getDataString());
            assertEquals(order[i], ((AppModel) results.get(i)[0]).packageName);
            // Only a.mid, installed above, is reported with true.
            assertEquals(i == 1, results.get(i)[1]);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTv).getVisibility());
    }

    @Test
    public void withoutAConfigOnlyTheEmptyTextShows() {
        AppMarketActivity activity = Robolectric.buildActivity(AppMarketActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTv).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
        assertEquals(activity.getString(R.string.more_apps), activity.getSupportActionBar().getTitle());
    }
}
