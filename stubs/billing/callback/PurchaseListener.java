// Stand-in for the billing library's purchase listener (billing.callback.PurchaseListener).
package billing.callback;

import com.android.billingclient.api.d_2;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(List<d_2> purchases);

    void onCancel();
}
