/*
 * Checks how AdsPurchaseManager turns BillingManager purchase lists into the no-ads flag and two
 * preferences. After init, a new purchase list on its own can grant but never revoke. restore()
 * makes the state match the current list and revokes what is missing.
 */
package app.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import base.util.AppContextHolder;
import base.util.PrefUtils;

import billing.BillingManager;

import com.android.billingclient.api.d_2;
import com.minovex.learn.to.draw.login.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsPurchaseManagerTest {
    /**
     * The singleton is taken once per test instance. setUp resets its purchases and runs init
     * again.
     */
    private final AdsPurchaseManager manager = AdsPurchaseManager.getInstance();

    @Before
    public void setUp() {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        // Starts from an empty list, so every test begins with nothing bought.
        BillingManager.getInstance().setPurchases(new ArrayList<>());
        manager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Wraps each id in a purchase object for setPurchases.
     */
    private static List<d_2> bought(String... ids) {
        List<d_2> purchases = new ArrayList<>();
        for (String id : ids) {
            purchases.add(new d_2(id));
        }
        return purchases;
    }

    private static String favoriteSku() {
        return PrefUtils.getString("user_favorite_sku");
    }

    @Test
    public void unpaidRestoreRevokesAndABoughtPurchaseGrants() {
        manager.restore();
        assertFalse(User.getInstance().isNoAds());
        assertEquals("no", favoriteSku());
        // With a default of false, this passes only if restore stored true.
        assertTrue(PrefUtils.getBoolean("key_is_show_guide_before", false));

        // No restore here: setting the list is expected to grant on its own.
        BillingManager.getInstance().setPurchases(bought("wishlist_space", "no_ads"));
        assertTrue(User.getInstance().isNoAds());
        assertEquals("wishlist_space", favoriteSku());
        // With a default of true, this passes only if false was stored.
        assertFalse(PrefUtils.getBoolean("key_is_show_guide_before", true));
    }

    @Test
    public void updatesNeverRevokeButRestoreSyncsWithThePurchaseList() {
        BillingManager.getInstance().setPurchases(bought("wishlist_space", "no_ads"));
        // Emptying the list after a purchase does not take the grant away.
        BillingManager.getInstance().setPurchases(new ArrayList<>());
        assertTrue(User.getInstance().isNoAds());

        BillingManager.getInstance().setPurchases(bought("no_ads", "150_scores"));
        manager.restore();
        assertTrue(User.getInstance().isNoAds());
        // wishlist_space is no longer in the list, so restore resets the favorite to "no". no_ads
        // keeps the no-ads flag on.
        assertEquals("no", favoriteSku());

        BillingManager.getInstance().setPurchases(new ArrayList<>());
        manager.restore();
        assertFalse(User.getInstance().isNoAds());
    }
}
