/*
 * Keeps two purchase-based perks on the shared User in step with billing: ad removal and the
 * wishlist space. init registers this object as the product id source and adds a listener that
 * only grants perks as purchases arrive. restore rereads every owned purchase and both grants and
 * revokes, so it is the only path here that takes a perk away. Ids other than the two handled
 * ones, such as the score and reward packs, are offered to billing but change nothing in this
 * class.
 */
package app.guess;

import android.content.Context;
import android.util.Log;

import base.util.CollectionUtils;
import base.util.PrefUtils;

import billing.BillingManager;
import billing.callback.PurchaseListener;
import billing.callback.SkuProvider;

import com.android.billingclient.api.d_2;
import com.minovex.learn.to.draw.login.User;

import java.util.ArrayList;
import java.util.List;

public class AdsPurchaseManager implements SkuProvider {
    private static AdsPurchaseManager instance;

    private AdsPurchaseManager() {

    }

    public static AdsPurchaseManager getInstance() {
        if (instance == null) {
            instance = new AdsPurchaseManager();
        }
        return instance;
    }

    /**
     * The preference is written false on grant and true on revoke, so these two writes keep it
     * opposite to the no-ads value they set.
     */
    private void grantNoAds() {
        User.getInstance().setNoAds(true);
        PrefUtils.putBoolean("key_is_show_guide_before", false);
        Log.e("aaaaaaaaaaaaaa","no ads");
    }

    private void grantWishlist() {
        User.getInstance().setFavoriteSku("wishlist_space");
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Reached only when the purchase list is empty, so owning nothing clears both perks.
     */
    private void resetPurchases() {
        revokeWishlist();
        revokeNoAds();
    }

    private void revokeNoAds() {
        Log.e("aaaaaaaaaaaaaa","have  ads");
        User.getInstance().setNoAds(false);
        PrefUtils.putBoolean("key_is_show_guide_before", true);
    }

    private void revokeWishlist() {
        User.getInstance().setFavoriteSku("no");
    }

    /**
     * Any exception while reading purchases is printed and swallowed, leaving the User's perks as
     * they were.
     */
    public void restore() {
        try {
            applyPurchases(BillingManager.getInstance().getPurchases());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void init(Context context) {
        BillingManager.getInstance().init(context, this);
        BillingManager.getInstance().addListener(new PurchaseListener() {
            @Override
            public void onPurchasesUpdated(List<d_2> purchases) {
                if (CollectionUtils.isEmpty(purchases)) {
                    return;
                }
                for (int i = 0; i < purchases.size(); i++) {
                    // Each purchase's d() value is matched exactly; a repeated id just grants
                    // again, and an unmatched id falls through with no change.
                    switch (purchases.get(i).d()) {
                        case "wishlist_space":
                            grantWishlist();
                            break;
                        case "no_ads":
                            grantNoAds();
                            Log.e("aaaaaaaaaaa","no ads buy success");
                            break;
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * With purchases for only "no_ads", skus becomes ["no_ads"], so the wishlist is revoked
     * (favorite sku set to "no") and no-ads is granted.
     */
    private void applyPurchases(List<d_2> purchases) {
        if (CollectionUtils.isEmpty(purchases)) {
            resetPurchases();
            return;
        }

        List<String> skus = new ArrayList<>();
        for (int i = 0; i < purchases.size(); i++) {
            skus.add(purchases.get(i).d());
        }
        if (skus.contains("wishlist_space")) {
            grantWishlist();
        } else {
            revokeWishlist();
        }
        if (skus.contains("no_ads")) {
            grantNoAds();
        } else {
            revokeNoAds();
        }
    }

    @Override
    public List<String> getSkus() {
        List<String> skuList = new ArrayList<>();
        skuList.add("150_scores");
        skuList.add("400_scores");
        skuList.add("600_scores");
        skuList.add("1000_scores");
        skuList.add("wishlist_space");
        skuList.add("reward_low");
        skuList.add("reward_med");
        skuList.add("reward_hi");
        skuList.add("no_ads");
        return skuList;
    }

    @Override
    public List<String> getSubscriptions() {
        return null;
    }
}
