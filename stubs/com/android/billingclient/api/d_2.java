// Stand-in for Google Play Billing's purchase (com.android.billingclient.api.Purchase, named d_2 by
// its callers): a purchase of one product id.
package com.android.billingclient.api;

public class d_2 {
    private final String productId;

    public d_2(String productId) {
        this.productId = productId;
    }

    /** The purchased product id. */
    public String d() {
        return productId;
    }
}
