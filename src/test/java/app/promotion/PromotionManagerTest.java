/*
 * Checks that PromotionManager hands out a placement's apps only once it has a host package name
 * from init and a config with placements. It also checks that the context-aware lookup leaves out
 * installed packages. setUp clears the singleton by reflection, so no test inherits another's init
 * or config. The static helpers build the small configs the tests need.
 */
package app.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.minovex.promotion.bean.AppModel;
import com.minovex.promotion.bean.Config;
import com.minovex.promotion.bean.PlacementItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionManagerTest {
    /**
     * Robolectric's application; the last test fills its package manager through a shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        newManager();
    }

    /**
     * Drops the singleton, so that each test starts from a manager that nothing has set up.
     */
    public static PromotionManager newManager() throws Exception {
        // Reads the private static field named instance. If it is renamed, every test fails with
        // NoSuchFieldException.
        Field instance = PromotionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target is null because the field is static.
        instance.set(null, null);
        // The next getInstance builds a fresh manager.
        return PromotionManager.getInstance();
    }

    public static AppModel app(String packageName, int priority) {
        AppModel app = new AppModel();
        app.packageName = packageName;
        app.url = "https://example.com/" + packageName;
        // A path to no file.
        app.image = "/none/" + packageName + ".png";
        app.priority = priority;
        return app;
    }

    public static Config config(String placement, AppModel... apps) {
        PlacementItem item = new PlacementItem();
        item.placement = placement;
        // Copied into ArrayLists because the beans hold ArrayList, which Arrays.asList does not
        // return.
        item.apps = new ArrayList<>(Arrays.asList(apps));
        Config config = new Config();
        config.placementItems = new ArrayList<>(Arrays.asList(item));
        return config;
    }

    @Test
    public void handsOutThePlacementsAppsOnceItHoldsAConfig() {
        PromotionManager manager = PromotionManager.getInstance();
        manager.init("host.app", new EventReporter());
        // No config yet, so there is nothing to hand out.
        assertNull(manager.getPromotions("market"));

        manager.setConfig(context, config("market", app("a.one", 1), app("a.two", 2)));

        ArrayList<AppModel> apps = manager.getPromotions("market");
        assertEquals(2, apps.size());
        // The second app, with priority 2, is still second.
        assertEquals("a.two", apps.get(1).packageName);
        // A placement that is not in the config gives null, not an empty list.
        assertNull(manager.getPromotions("banner"));
    }

    @Test
    public void nothingIsHandedOutWithoutInitPackageNameOrPlacements() {
        PromotionManager manager = PromotionManager.getInstance();
        // The config is set before init, so still nothing is handed out.
        manager.setConfig(context, config("market", app("a.one", 1)));
        assertNull(manager.getPromotions("market"));

        // An empty package name counts as not initialised.
        manager.init("", new EventReporter());
        assertNull(manager.getPromotions("market"));

        manager.init("host.app", new EventReporter());
        // A Config whose placementItems is null.
        manager.setConfig(context, new Config());
        assertNull(manager.getPromotionsForContext(context, "market"));
    }

    @Test
    public void theContextListLeavesOutInstalledApps() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "a.installed";
        // Installs the package in Robolectric's package manager, so the manager sees it as
        // installed.
        shadowOf(context.getPackageManager()).installPackage(installed);
        PromotionManager manager = PromotionManager.getInstance();
        manager.init("host.app", new EventReporter());
        manager.setConfig(context, config("banner", app("a.installed", 1), app("a.new", 2)));

        ArrayList<AppModel> apps = manager.getPromotionsForContext(context, "banner");

        assertEquals(1, apps.size());
        assertEquals("a.new", apps.get(0).packageName);
        // The plain lookup keeps the installed app; only the context-aware one filters it out.
        assertEquals(2, manager.getPromotions("banner").size());
    }
}
