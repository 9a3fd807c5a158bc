// Stand-in for the billing library's manager (billing.BillingManager): no store is reached and
// nothing is bought, so it answers unpaid (no purchases). Only a test's own call to setPurchases
// gives it purchases, which it also reports to its listeners as an update.
package billing;

import android.content.Context;

import billing.callback.PurchaseListener;
import billing.callback.SkuProvider;

import com.android.billingclient.api.d_2;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {
    private static final BillingManager instance = new BillingManager();

    private final List<PurchaseListener> listeners = new ArrayList<>();
    private List<d_2> purchases = new ArrayList<>();

    public static BillingManager getInstance() {
        return instance;
    }

    public void init(Context context, SkuProvider skuProvider) {
    }

    public void addListener(PurchaseListener listener) {
        listeners.add(listener);
    }

    public List<d_2> getPurchases() {
        return purchases;
    }

    public void setPurchases(List<d_2> purchases) {
        this.purchases = purchases;
        for (PurchaseListener listener : listeners) {
            listener.onPurchasesUpdated(purchases);
        }
    }
}
